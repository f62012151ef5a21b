/*
 * For type code "1", shows every item as its own row with an image, a title and two prices, uses
 * the raw data size as the count, and turns item clicks on. Any other code defers to
 * ImageListAdapter for the count, the click setting and the row.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.adapter.ImageListAdapter;
import tsou.panjinshenghuowang2.activity.R;
import tsou.widget.XImageView;

public class MyGroupAdapter extends ImageListAdapter {

	public MyGroupAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getCount() {
		if ("1".equals(mTypeID)) {
			return mData.size();
		}
		return super.getCount();
	}
	
	@Override
	public boolean isNeedOnItemClick() {
		if("1".equals(mTypeID)) {
			return true;
		} else {
			return super.isNeedOnItemClick();
		}
	}

	class Holder {
		XImageView image;
		TextView price;
		TextView price1;
		TextView title;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if("1".equals(mTypeID)) {
			return getView1(position, convertView, parent);
		} else {
			return super.getView(position, convertView, parent);
		}
	}
	
	private View getView1(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.group_list_item_1, null);
			holder = new Holder();
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.price = (TextView) convertView.findViewById(R.id.item_price);
			holder.price1 = (TextView) convertView.findViewById(R.id.item_price1);
			convertView.setTag(holder);
		} else {
			// The cast relies on the tag set when this row was inflated with group_list_item_1.
			holder = (Holder) convertView.getTag();
		}
		holder.title.setText(getItem(position).getTitle());
		holder.image.setImageURL(getItem(position).getLogo(), true);
		// item_price shows getPrice1 and item_price1 shows getPrice2, each prefixed with the
		// full-width yen sign.
		holder.price.setText("￥" + getItem(position).getPrice1());
		holder.price1.setText("￥" + getItem(position).getPrice2());
		// setFlags replaces all of the paint's flags, so ANTI_ALIAS_FLAG is included next to the
		// strike-through to keep text smoothing. This runs on every bind, so recycled rows are
		// handled too.
		holder.price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}
}
