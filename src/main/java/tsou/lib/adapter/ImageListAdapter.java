/*
 * Adapts image beans to a list with two items per row, each with an image, a title and a price,
 * using the same row layout as the two-column mode of ImageAdapter. getCount rounds the item count
 * up to whole rows, and getView fills each row from two consecutive items. Every image carries its
 * data index as a tag that onClick turns back into a bean to open through Skip. Taps on the row
 * itself are turned off, so only the images respond.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class ImageListAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {

	public ImageListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 5 items give 2 + 1 = 3 rows, and 4 items give 2.
		return mData.size()%2 == 0 ? mData.size()/2 : mData.size()/2 + 1;
	}

	@Override
	public boolean isNeedOnItemClick() {
		// Row taps are ignored because each image sets this adapter as its own click listener.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			holderView.imageViewList = (XImageView) convertView.findViewById(R.id.item_image);
			holderView.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderView.imageViewList.getLayoutParams();
			// Half the screen width less 40 px of margins, minus 10: with sWidth 720 the width is
			// 330, and the height is 680/8*3 = 255 after integer division.
			params.width = (StaticConstant.sWidth - 40) / 2 - 10;
			params.height = (StaticConstant.sWidth - 40) / 8 * 3;
			holderView.imageViewList.setLayoutParams(params);
			holderView.imageViewList1.setLayoutParams(params);
			holderView.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
			holderView.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holderView.textViewList.getLayoutParams();
			params1.width = (StaticConstant.sWidth - 40) / 2 - 10;
			holderView.textViewList.setLayoutParams(params1);
			holderView.textViewList1.setLayoutParams(params1);
			holderView.price = (TextView) convertView.findViewById(R.id.price);
			holderView.price1 = (TextView) convertView.findViewById(R.id.price1);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Row n shows items 2n and 2n+1; row 2 shows items 4 and 5.
		int position2 = position * 2;
		// Undoes an INVISIBLE left on this recycled row by an earlier fill with a missing item.
		try {
			((View) holderView.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holderView.textViewList1.getParent())
					.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		try {
			holderView.textViewList.setText(mData.get(position2).getTitle());
			String image_url = mData.get(position2).getLogo();
			String Price = mData.get(position2).getPrice2();
			// A null price hides the view, which a recycled row may still show. The literal "0.0"
			// shows the no-quote text.
			if (Price != null && !Price.equals(null)) {
				holderView.price.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price))
					holderView.price.setText("暂无报价");
				else
					holderView.price.setText("￥" + Price);
			} else {
				holderView.price.setVisibility(View.GONE);
			}
			holderView.imageViewList.setImageURL(image_url);
			holderView.imageViewList.setTag(position2);
			holderView.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holderView.textViewList.getParent())
						.setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}
		// With an odd item count the last row's right index is past the end. The get throws, and
		// the right cell's parent turns INVISIBLE so the left cell keeps its half.
		try {
			holderView.textViewList1.setText(mData.get(position2 + 1).getTitle());
			String Price1 = mData.get(position2 + 1).getPrice2();
			if (Price1 != null && !Price1.equals(null)) {
				holderView.price1.setVisibility(View.VISIBLE);
				if ("0.0".equals(Price1))
					holderView.price1.setText("暂无报价");
				else
					holderView.price1.setText("￥" + Price1);
			} else {
				holderView.price1.setVisibility(View.GONE);
			}
			String image_url1 = mData.get(position2 + 1).getLogo();
			holderView.imageViewList1.setImageURL(image_url1);
			holderView.imageViewList1.setTag(position2 + 1);
			holderView.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holderView.textViewList1.getParent())
						.setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}
		// ID_1 image lists hide both titles once the row is filled.
		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
			holderView.textViewList1.setVisibility(View.GONE);
			holderView.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	class HolderView {
		public XImageView imageViewList,imageViewList1;
		public TextView textViewList,textViewList1;
		public TextView price;
		public TextView price1;
	}

	@Override
	public void onClick(View view) {
		// Reads the index tagged onto the image in getView and opens that bean's content screen
		// with the current type and type id.
		int position = (Integer) view.getTag();
		ImageListBean bean = mData.get(position);
		Skip skip = new Skip(mContext);		
		skip.skipToContentActivity(mType, mTypeID, bean);
	}

}
