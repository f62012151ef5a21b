/*
 * Adapts channel beans to a column list whose layout depends on the inherited type id. ID_2 and
 * ID_3 pack three image cells into each row with optional titles, while ID_1 shows one title per
 * row. getCount and getView branch on the same ids. onClick maps a tapped cell's tagged index back
 * to its channel and opens a list screen for ID_2 and ID_3 or a content screen for ID_1.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class ListColumnAdapter extends TsouAdapter<ChannelBean>  implements View.OnClickListener{

	public ListColumnAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// ID_2 and ID_3 round up to rows of three: 7 items give 2 + 1 = 3 rows. ID_1 and every
		// other id count one row per item.
		int count = mData.size();
		if(TypeConstant.ID_2.equals(mTypeID) || TypeConstant.ID_3.equals(mTypeID)){
			if (mData.size()%3 == 0) {
				count = mData.size()/3;
			} else {
				count = mData.size()/3 + 1;
			}
		}else if(TypeConstant.ID_1.equals(mTypeID)){
			count = mData.size();
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For any id other than ID_1, ID_2 or ID_3, convertView is returned as it was passed in,
		// without inflating a row.
		if(TypeConstant.ID_2.equals(mTypeID) || TypeConstant.ID_3.equals(mTypeID)){
			convertView = getView3(position, convertView, parent);
		}else if(TypeConstant.ID_1.equals(mTypeID)){
			convertView = getView2(position, convertView, parent);
		}
		return convertView;
	}
	
	/**
	 * Shows one title per row for ID_1, with the text view looked up once and reused through the
	 * holder.
	 */
	private View getView2(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = View.inflate(mContext, R.layout.column_classification_item, null);
			holderView.title = (TextView) convertView.findViewById(R.id.list_item_title);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.title.setText(mData.get(position).getTitle());
		return convertView;
	}
	
	/**
	 * Row n shows items 3n to 3n+2, e.g. row 1 shows items 3, 4 and 5. Image heights are set only
	 * on first inflate, to a third of the screen width: 720/3 = 240.
	 */
	private View getView3(int position, View convertView, ViewGroup parent) {
		HolderView3 holderView3;

		if (convertView == null) {
			holderView3 = new HolderView3();
			convertView = View.inflate(mContext,  R.layout.image_company_list_item, null);
			holderView3.imageViewList = (XImageView) convertView.findViewById(R.id.item_image);
			holderView3.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holderView3.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holderView3.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			holderView3.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
			holderView3.textViewList2 = (TextView) convertView.findViewById(R.id.textViewList2);
			holderView3.imageViewList.getLayoutParams().height = StaticConstant.sWidth / 3;
			holderView3.imageViewList1.getLayoutParams().height = StaticConstant.sWidth / 3;
			holderView3.imageViewList2.getLayoutParams().height = StaticConstant.sWidth / 3;
			convertView.setTag(holderView3);
		} else {
			holderView3 = (HolderView3) convertView.getTag();
		}
		
		// Read once per row so all three cells follow the same setting. When it is false, each
		// title is GONE.
		boolean isNeedTitle = TsouConfig.HAS_LIST_COLUMN_TITLE;
		
		int position3 = position * 3;
		// The first cell has no try. The rounding up in getCount keeps 3*(rows-1) below the item
		// count, so every row's first index exists: 7 items give 3 rows, and row 2 starts at index
		// 6.
		String image_url = mData.get(position3).getLogo();
		holderView3.imageViewList.setVisibility(View.VISIBLE);
		holderView3.imageViewList.setImageURL(image_url,true);
		holderView3.imageViewList.setTag(position3);
		holderView3.imageViewList.setOnClickListener(this);
		
		if (isNeedTitle) {
			holderView3.textViewList.setVisibility(View.VISIBLE);
			holderView3.textViewList.setText(mData.get(position3).getTitle());
		}else {
			holderView3.textViewList.setVisibility(View.GONE);
		}
		
		// A missing item throws before its title is set; its image is hidden and its title
		// emptied, so a recycled row shows no stale title. INVISIBLE lets the remaining cells keep
		// their place.
		try {
			String image_url1 = mData.get(position3 + 1).getLogo();
			holderView3.imageViewList1.setVisibility(View.VISIBLE);
			holderView3.imageViewList1.setImageURL(image_url1,true);
			holderView3.imageViewList1.setTag(position3+ 1);
			holderView3.imageViewList1.setOnClickListener(this);
			if (isNeedTitle) {
				holderView3.textViewList1.setVisibility(View.VISIBLE);
				holderView3.textViewList1.setText(mData.get(position3 + 1).getTitle());
			}else {
				holderView3.textViewList1.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holderView3.imageViewList1.setVisibility(View.INVISIBLE);
			holderView3.textViewList1.setText("");
		}
		
		try {
			String image_url2 = mData.get(position3 + 2).getLogo();
			holderView3.imageViewList2.setVisibility(View.VISIBLE);
			holderView3.imageViewList2.setImageURL(image_url2,true);
			holderView3.imageViewList2.setTag(position3 + 2);
			holderView3.imageViewList2.setOnClickListener(this);
			if (isNeedTitle) {
				holderView3.textViewList2.setVisibility(View.VISIBLE);
				holderView3.textViewList2.setText(mData.get(position3 + 2).getTitle());
			}else {
				holderView3.textViewList2.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holderView3.imageViewList2.setVisibility(View.INVISIBLE);
			holderView3.textViewList2.setText("");
		}
		return convertView;
	}
	
	/**
	 * Holder for the three-cell row: image and title pairs for the left, middle and right cells.
	 */
	class HolderView3 {
		public XImageView imageViewList,imageViewList1,imageViewList2;
		public TextView textViewList,textViewList1,textViewList2;
	}
	
	class HolderView {
		TextView title;
	}

	@Override
	public void onClick(View view) {
		// The tag is the channel index set on the image in getView3.
		int position = (Integer) view.getTag();
		ChannelBean bean = mData.get(position);
		Skip skip = new Skip(mContext);		
		// ID_2 and ID_3 cells open a list screen for the tapped channel, and ID_1 opens its
		// content screen with the current type and type id. Other ids do nothing.
		if (TypeConstant.ID_2.equals(mTypeID) || TypeConstant.ID_3.equals(mTypeID)) {
			skip.skipToListActivity(bean);
		} else if (TypeConstant.ID_1.equals(mTypeID)){
			skip.skipToContentActivity(mType, mTypeID, bean);
		}
	}
}
