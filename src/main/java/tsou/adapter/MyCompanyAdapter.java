/*
 * Renders company lists with a layout chosen by mTypeID: "4", "5", "6" and "8" each have a private
 * row builder, and other codes use the inherited CompanyAdapter rows. For "4", "5" and "8" the
 * count is the full data size and item clicks are enabled. Code "6" keeps the inherited count and
 * click setting but packs two items into each row, wiring a click listener on each half with this
 * adapter as the listener. Every bean returned by getItem is stamped with TypeConstant.COMPANY,
 * and getView6 stamps the beans it reads straight from mData the same way.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.adapter.CompanyAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.panjinshenghuowang2.activity.R;
import tsou.widget.XImageView;

public class MyCompanyAdapter extends CompanyAdapter {

	public MyCompanyAdapter(Context context) {
		super(context);
	}

	
	@Override
	public int getCount() {
		// Each of these codes shows one item per row, so the count is the raw list size rather
		// than the parent's value.
		if(HelpClass.isEqual(mTypeID, "4","8","5")) {
			return mData.size();
		} else {
			return super.getCount();
		}
	}

	/**
	 * Left empty, so the parent's image-configuration hook does nothing in this adapter.
	 */
	@Override
	protected void configImage(XImageView image) {
	}

	@Override
	public ImageListBean getItem(int position) {
		// The type is set on every bean returned, whatever mTypeID is. getView4 and getView8 call
		// getItem several times per row, and each call sets it again.
		ImageListBean bean =  super.getItem(position);
		bean.setType(TypeConstant.COMPANY);
		return bean;
	}

	class Holder {
		XImageView image;
		TextView title;
		TextView describe;
	}
	
	
	@Override
	public boolean isNeedOnItemClick() {
		if(HelpClass.isEqual(mTypeID, "4","8","5")) {
			return true;
		} else {
			return super.isNeedOnItemClick();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Code "6" has its own row but is not in the getCount or isNeedOnItemClick overrides. Its
		// count and item-click setting therefore stay the parent's, and its clicks come from the
		// listeners set in getView6.
		if("4".equals(mTypeID)) {
			return getView4(position, convertView, parent);
		} else if("8".equals(mTypeID)) {
			return getView8(position, convertView, parent);
		} else if("5".equals(mTypeID)) {
			return getView5(position, convertView, parent);
		} else if("6".equals(mTypeID)) {
			return getView6(position, convertView, parent);
		} else {
			return super.getView(position, convertView, parent);
		}
	}
	
	class Holder5 {
		XImageView image;
		TextView title;
		TextView address;
		TextView tel;
	}
	
	private View getView5(int position, View convertView, ViewGroup parent) {
		Holder5 holder;
		if (convertView == null) {
			holder = new Holder5();
			convertView = View.inflate(mContext, R.layout.company_list_item_5,
					null);
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.address = (TextView) convertView
					.findViewById(R.id.item_address);
			holder.tel = (TextView) convertView.findViewById(R.id.item_tel);

			// The image height is three quarters of a quarter of StaticConstant.sWidth: with
			// sWidth 720 that is 720 / 4 * 3 / 4 = 135. It is set only when the row is inflated,
			// and recycled rows keep it.
			ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
			layoutParams.height = (int) (StaticConstant.sWidth / 4f * 3 / 4f);
			holder.image.invalidate();
			convertView.setTag(holder);
		} else {
			holder = (Holder5) convertView.getTag();
		}
		// Reads mData directly rather than through getItem, so this bean is not stamped with the
		// COMPANY type.
		ImageListBean bean = mData.get(position);
		holder.image.setRound(true, -12154716);
		holder.image.setImageURL(bean.getLogo());
		holder.title.setText(bean.getTitle());
		// An empty address or phone becomes a single full-width space instead of an empty string.
		// Otherwise the value gets its label prefix.
		holder.address.setText(HelpClass.isEmpty(bean.getAddress()) ? "　"
				: "地址：" + bean.getAddress());
		holder.tel.setText(HelpClass.isEmpty(bean.getTel()) ? "　"
				: "电话：" + bean.getTel());
		return convertView;
	}
	
	class Holder8 {
		XImageView icon;
		TextView title;
		TextView describe;
		ImageView arraw;
	}
	
	private View getView8(int position, View convertView, ViewGroup parent) {
		Holder8 holder;
		if (convertView == null) {
			holder = new Holder8();
			convertView = View.inflate(mContext, R.layout.news_list_item_8,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.describe = (TextView) convertView
					.findViewById(R.id.item_describe);
			holder.icon = (XImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder8) convertView.getTag();
		}
		holder.title.setText(getItem(position).getTitle());
		holder.describe.setText(getItem(position).getRegtime());
		holder.icon.setImageURL(getItem(position).getLogo());
		return convertView;
	}
	
	
	
	private View getView4(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.company_list_item_4, null);
			holder = new Holder();
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.describe = (TextView) convertView.findViewById(R.id.item_describe);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The logo goes in through setBackgroundURL, as the view's background rather than its
		// image content.
		holder.image.setBackgroundURL(getItem(position).getLogo(), true);
		holder.title.setText(getItem(position).getTitle());
		holder.describe.setText(getItem(position).getDes());
		return convertView;
	}
	
	class Holder6 {
		XImageView image;
		TextView title;
		XImageView image2;
		TextView title2;
	}
	
	private View getView6(int position, View convertView, ViewGroup parent) {
		Holder6 holder;
		if (convertView == null) {
			holder = new Holder6();
			convertView = View.inflate(mContext,
					R.layout.company_list_item_6, null);
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.image2 = (XImageView) convertView.findViewById(R.id.item_image2);
			holder.title2 = (TextView) convertView.findViewById(R.id.item_title2);

			// Each half gets a height of three quarters of half of sWidth: with sWidth 720 that is
			// 720 / 2 / 4 * 3 = 270. The same value is applied to both halves.
			holder.image.getLayoutParams().height = (int) (StaticConstant.sWidth / 2f / 4f * 3);
			holder.image.invalidate();
			
			holder.image2.getLayoutParams().height = (int) (StaticConstant.sWidth / 2f / 4f * 3);
			holder.image2.invalidate();
			convertView.setTag(holder);
		} else {
			holder = (Holder6) convertView.getTag();
		}
		
		// Each row shows two items side by side
		int index = position*2;
		// Row position p maps to items 2p and 2p+1; for example, position 3 reads items 6 and 7.
		// The index++ is evaluated before get, so index is 2p+1 for the second half even if this
		// get throws. Visibility is reset to VISIBLE first because a recycled row may have had
		// this half hidden. Any exception hides the half by setting its parent to GONE.
		try {
			((View) holder.image.getParent()).setVisibility(View.VISIBLE);
			ImageListBean bean = mData.get(index++);
			bean.setType(TypeConstant.COMPANY);
			holder.image.setImageURL(bean.getLogo());
			holder.title.setText(bean.getTitle());
			((View) holder.image.getParent()).setTag(bean);
			((View) holder.image.getParent()).setOnClickListener(this);
		} catch (Exception e) {
			((View) holder.image.getParent()).setVisibility(View.GONE);
		}
		

		try {
			((View) holder.image2.getParent()).setVisibility(View.VISIBLE);
			// With 7 items, row 3 asks for item 7, which is past the last index of 6. The get
			// throws and only the right half is hidden. Each visible half's parent carries its
			// bean as the tag for the adapter's click handling.
			ImageListBean bean = mData.get(index);
			bean.setType(TypeConstant.COMPANY);
			holder.image2.setImageURL(bean.getLogo());
			holder.title2.setText(bean.getTitle());
			((View) holder.image2.getParent()).setTag(bean);
			((View) holder.image2.getParent()).setOnClickListener(this);
		} catch (Exception e) {
			((View) holder.image2.getParent()).setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
