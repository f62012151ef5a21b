/*
 * Hosts a list activity inside this ActivityGroup and reloads that list's data each time the
 * screen resumes. onCreate starts the list Intent built for MainHomeActivity.sOtherBottom under
 * the id "1", with no back button and a fixed title, and adds its window's decor view to the
 * container. onResume looks the embedded activity up again by that same id.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.Window;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.util.Skip;
import tsou.widget.XListView;

/**
 * 聚焦首页，目前只有一种形式，就是列表
 */
public class TypeOtherActivity extends ActivityGroup {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, otherwise Android throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
		
		setContentView(R.layout.type_other);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.container);
        final Window window = getLocalActivityManager().startActivity("1",
                new Skip(this).getListIntent(MainHomeActivity.sOtherBottom).
                        putExtra("ExtraHasBack", false).
                        putExtra("ExtraTitle", "论坛")
        );
        layout.addView(window.getDecorView());
	}

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // 内嵌窗口的控件要在内嵌的Activity里查找
            XListView listView = (XListView) getLocalActivityManager().getActivity("1").findViewById(R.id.xListView);
            Adapter adapter = listView.getAdapter();
            // 带头尾的列表需取出内部适配器
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            // Once the inner adapter is unwrapped, existing rows are cleared before startLoadMore
            // so the reload does not append to stale items; any failure along the way is only
            // logged.
            TsouAdapter ada = (TsouAdapter) adapter;
            ada.clear();
            listView.startLoadMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
