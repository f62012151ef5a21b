/*
 * Binds shows to rows of poster, title and time, caching child views in a HolderView tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ShowBean;
import tsou.widget.XImageView;

/**
 * 演出列表：海报、标题和时间
 */
public class ShowAdapter extends TsouAdapter<ShowBean> {

	public ShowAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.show_list_item, null);
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		ShowBean bean = getItem(position);
		holder.title.setText(bean.getTitle());
		holder.time.setText(bean.getRegtime());
		// Unlike the other adapters here, the image is never hidden; every row loads its logo URL.
		holder.image.setImageURL(bean.getLogo());
		return convertView;
	}

	class HolderView {
		XImageView image;
		TextView title;
		TextView time;
	}
}
