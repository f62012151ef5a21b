/*
 * Binds popular search terms to rows of rank number and term. Child views are cached in a
 * HolderView tag for reuse.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;

/**
 * 热门搜索词：序号和搜索词
 */
public class GrabbleHoodAdapter extends TsouAdapter<NewsListBean> {

	public GrabbleHoodAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.grabble_hood_item, null);
			holder.num = (TextView) convertView.findViewById(R.id.hood_num);
			holder.str = (TextView) convertView.findViewById(R.id.hood_str);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The rank is 1-based list position, not a bean field; for example, position 0 shows 1.
		holder.num.setText(String.valueOf(position + 1));
		holder.str.setText(getItem(position).getStr());
		return convertView;
	}

	class HolderView {
		TextView num;
		TextView str;
	}
}
