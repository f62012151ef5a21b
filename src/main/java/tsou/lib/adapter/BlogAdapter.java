/*
 * Binds forum posts to list rows using a view holder. Each row is inflated once and its child
 * views are cached in a HolderView stored as its tag. Recycled rows are then rebound from that
 * cache.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.BlogBean;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * 论坛帖子列表：标题和发表时间，有图时显示图片
 */
public class BlogAdapter extends TsouAdapter<BlogBean> {

	public BlogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.blog_list_item_0, null);
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.describe = (TextView) convertView.findViewById(R.id.item_describe);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		BlogBean bean = getItem(position);
		holder.title.setText(bean.getTitle());
		holder.describe.setText(bean.getRegtime());
		// Visibility is set in both branches because a recycled row may have been hidden for an
		// earlier item that had no logo.
		if (HelpClass.isEmpty(bean.getLogo())) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageURL(bean.getLogo());
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when the row is first inflated.
	 */
	class HolderView {
		XImageView image;
		TextView title;
		TextView describe;
	}
}
