/*
 * Binds the user's shared items to news-style rows with logo, title and share time. Child views
 * are cached in a HolderView tag so recycled rows are rebound without lookups.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ShareBean;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * 我的分享：图片、标题和分享时间
 */
public class MyShareListAdapter extends TsouAdapter<ShareBean> {

	public MyShareListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_adapter, null);
			holder.image = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.news_item_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		ShareBean bean = getItem(position);
		holder.title.setText(bean.getTitle());
		holder.time.setText(bean.getRegtime());
		// Both branches set visibility because a recycled row may have hidden its image for an
		// earlier item without a logo.
		if (HelpClass.isEmpty(bean.getLogo())) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageURL(bean.getLogo());
		}
		return convertView;
	}

	/**
	 * Holds the image and two text views of one row.
	 */
	class HolderView {
		XImageView image;
		TextView title;
		TextView time;
	}
}
