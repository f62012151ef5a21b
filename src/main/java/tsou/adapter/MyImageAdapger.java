/*
 * Chooses image-list rows by mTypeID: "300", "4" and "5" get their own layouts, and all other
 * codes use the inherited ImageAdapter row. For "4" and "5" the count is the list size and item
 * clicks are on. For "10" the count comes from the parent's getCountX(2), and after the row is
 * built the views textViewList and textViewList1 are hidden wherever the row contains them. Each
 * private builder inflates its layout once and caches the views in a holder stored as the row's
 * tag.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.adapter.ImageAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.HelpClass;
import tsou.panjinshenghuowang2.activity.R;
import tsou.widget.XImageView;

public class MyImageAdapger extends ImageAdapter {

	public MyImageAdapger(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		if(HelpClass.isEqual(mTypeID, "4","5")){
			return mData.size();
		} else if(HelpClass.isEqual(mTypeID, "10")){
			return getCountX(2);
		} else {
			return super.getCount();
		}
	}
	
	@Override
	public boolean isNeedOnItemClick() {
		if(HelpClass.isEqual(mTypeID, "4","5")) {
			return true;
		} else {
			return super.isNeedOnItemClick();
		}
	}

	class Holder {
		XImageView image;
		TextView title;
	}

	class Holder1 {
		XImageView image;
		TextView title;
		TextView describe;
	}
	
	class Holder5 {
		XImageView image;
		TextView title;
		TextView describe;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result;
		if ("300".equals(mTypeID)) {
			result = getView300(position, convertView, parent);
		} else if("4".equals(mTypeID)||"5".equals(mTypeID)) {
			if("4".equals(mTypeID)) {
				result = getView4(position, convertView, parent);
			} else {
				result = getView5(position, convertView, parent);
			}
		} else {
			result = super.getView(position, convertView, parent);
		}
		
		// Code "10" always takes the super branch above, so this post-step only touches the
		// parent's row. Each lookup is null-checked so that a row lacking either id is returned
		// unchanged.
		if(HelpClass.isEqual(mTypeID, "10")) {
			View left = result.findViewById(R.id.textViewList);
			if(left != null) {
				left.setVisibility(View.GONE);
			}
			
			View right = result.findViewById(R.id.textViewList1);
			if(right != null) {
				right.setVisibility(View.GONE);
			}
		}
		return result;
	}
	
	/**
	 * Reuses company_list_item_5 but binds the description into the item_address view. The
	 * item_tel view is never filled here.
	 */
	private View getView5(int position, View convertView, ViewGroup parent) {
		Holder5 holder;
		if (convertView == null) {
			holder = new Holder5();
			convertView = View.inflate(mContext, R.layout.company_list_item_5,
					null);
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.describe = (TextView) convertView
					.findViewById(R.id.item_address);

			ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
			// Same height rule as the company rows: three quarters of a quarter of sWidth, so 720
			// gives 135.
			layoutParams.height = (int) (StaticConstant.sWidth / 4f * 3 / 4f);
			holder.image.invalidate();
			convertView.setTag(holder);
		} else {
			holder = (Holder5) convertView.getTag();
		}
		// Reads mData directly by position, which matches getCount returning the raw list size for
		// this code.
		ImageListBean bean = mData.get(position);
		holder.image.setRound(true, -12154716);
		holder.image.setImageURL(bean.getLogo());
		holder.title.setText(bean.getTitle());
		holder.describe.setText(bean.getDes());
		return convertView;
	}

	private View getView300(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.image_list_item_300, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.title.setText(getItem(position).getTitle());
		holder.image.setImageURL(getItem(position).getLogo(), true);
		return convertView;
	}

	private View getView4(int position, View convertView, ViewGroup parent) {
		Holder1 holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.image_list_item4, null);
			holder = new Holder1();
			holder.image = (XImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.describe = (TextView) convertView.findViewById(R.id.item_describe);
			convertView.setTag(holder);
		} else {
			holder = (Holder1) convertView.getTag();
		}
		// The logo is set as the view's background via setBackgroundURL, not as its image content.
		holder.image.setBackgroundURL(getItem(position).getLogo(), true);
		holder.title.setText(getItem(position).getTitle());
		holder.describe.setText(getItem(position).getDes());
		return convertView;
	}

}
