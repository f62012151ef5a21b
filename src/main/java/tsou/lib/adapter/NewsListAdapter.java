/*
 * Binds news items to rows with image, title, description and time. Child views are cached in a
 * HolderView tag. Whether the image shows depends on both the adapter's type id and each item's
 * logo.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

/**
 * 新闻列表：图片、标题、描述和时间；文字列表(ID_0)或无图时不显示图片
 */
public class NewsListAdapter extends TsouAdapter<NewsListBean> {

	public NewsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_item, null);
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.describe = (TextView) convertView.findViewById(R.id.item_describe);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		NewsListBean bean = getItem(position);
		holder.title.setText(bean.getTitle());
		holder.describe.setText(bean.getDes());
		holder.time.setText(bean.getRegtime());
		// When mTypeID is ID_0, every row hides its image, logo or not; otherwise only rows
		// without a logo hide it. For example, ID_0 with a logo is still hidden.
		if (TypeConstant.ID_0.equals(mTypeID) || HelpClass.isEmpty(bean.getLogo())) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageURL(bean.getLogo());
		}
		return convertView;
	}

	/**
	 * Holds the image and three text views of one news row.
	 */
	class HolderView {
		XImageView image;
		TextView title;
		TextView describe;
		TextView time;
	}
}
