/*
 * Fills the children of a fixed layout with channel logos, one child per channel in order, and
 * tags each child with its channel so BaseView's click handling opens that channel's list.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouRescourse;
import tsou.widget.XImageView;

public class LineView extends BaseView {

    public LineView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.line_item, null);
        mContainer.setBackgroundResource(TsouRescourse.drawable.line_view_bg);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
        List<ChannelBean> list = BaseView.<ChannelBean> sArray(result.list);
        if (mContainer != null) {
            ViewGroup vg = (ViewGroup) mContainer;
            // Every child is cast to XImageView; with fewer channels than children, e.g. 3
            // channels and 4 children, the fourth child keeps its layout state and gets no
            // listener.
            for (int i = 0; i < vg.getChildCount(); i++) {
                XImageView imageView = (XImageView) vg.getChildAt(i);
                if (i < list.size()) {
                    imageView.setImageURL(list.get(i).getLogo(), true);
                    imageView.setTag(list.get(i));
                    imageView.setOnClickListener(this);
                }
            }
        }
    }
}
