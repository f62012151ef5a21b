/*
 * Shows the user's favourites as a paged list. onLoadMore builds a Fav_List path for the adapter's
 * current page, then fetches and parses it in a TaskManager background task. The result goes to
 * onResult on the UI thread. There, null counts as a failed load and an empty list as the end of
 * the data, which shows the help text if nothing was ever loaded. Any other list is added through
 * the adapter. Tapping a row opens the favourite through Skip.
 */
package tsou.lib.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.CollectBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.XListView;

/**
 * 我的收藏（Fav_List），分页加载，点击打开收藏的内容
 */
public class MainCollectionActivity extends TsouProtocolActivity implements XListView.IXListViewListener {
	private XListView mListView;
	private TextView mHelpView;
	private CollectAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_collection);
		if (mTitle.length() == 0) {
			mMainTitleView.setText(R.string.my_collect);
		}
		mHelpView = (TextView) findViewById(R.id.listHelpText);
		mListView = (XListView) findViewById(R.id.xListView);
		mAdapter = new CollectAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		// Loads the first page right away; later pages come from the list's load-more callback.
		onLoadMore();
	}

	@Override
	public void onLoadMore() {
		// The page number comes from the adapter at the moment the path is built, along with the
		// user id, CID and PAGE_SIZE.
		final String path = "Fav_List?id=" + AppShareData.userId + "&cid=" + TsouConfig.CID + "&size="
				+ ServersPort.PAGE_SIZE + "&page=" + mAdapter.getPageIndex();
		TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_HEIGHT) {
			@Override
			protected void doTask() {
				List<CollectBean> list = null;
				// Network and parse errors both leave list null, which onResult reports as a
				// failed load.
				try {
					list = new Gson().fromJson(mProtocol.getJsonData(path), new TypeToken<List<CollectBean>>() {
					}.getType());
				} catch (Exception e) {
				}
				// Copied to a final variable so the Runnable can capture it.
				final List<CollectBean> result = list;
				// Views may only be changed on the UI thread, so the result is posted back there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onResult(result);
					}
				});
			}
		});
	}

	private void onResult(List<CollectBean> list) {
		if (list == null) {
			mListView.stopLoadMore();
			mToastShow.show();
		} else if (list.isEmpty()) {
			mListView.stopLoadMoreEnd();
			// The help text appears only when the very first page comes back empty, not when a
			// later page does.
			if (mAdapter.getCount() == 0) {
				mHelpView.setVisibility(VISIBLE);
			}
		} else {
			mAdapter.refresh(list);
			mListView.stopLoadMore();
		}
	}

	/**
	 * Static, so it holds no reference to the activity. It reuses the home list item with the
	 * image hidden, showing the title and the time.
	 */
	static class CollectAdapter extends TsouAdapter<CollectBean> {
		CollectAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.home_list_item, null);
				convertView.findViewById(R.id.item_image).setVisibility(View.GONE);
				// The listener is set once per new row. The bean is read from the tag at click
				// time, so a recycled row opens the item it shows now.
				convertView.setOnClickListener(this);
			}
			CollectBean bean = getItem(position);
			((TextView) convertView.findViewById(R.id.item_title)).setText(bean.getTitle());
			((TextView) convertView.findViewById(R.id.item_describe)).setText(bean.getRegtime());
			convertView.setTag(bean);
			return convertView;
		}

		@Override
		public void onClick(View v) {
			CollectBean bean = (CollectBean) v.getTag();
			// The type comes from the favourite itself, since one list holds favourites of several
			// content types.
			new Skip(mContext).skipToContentActivity(bean.getType(), "", bean);
		}
	}
}
