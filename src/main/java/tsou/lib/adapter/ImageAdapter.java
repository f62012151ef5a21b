/*
 * Adapts a list of image beans to list rows in one of three layouts, chosen by the inherited type
 * id. ID_0 and ID_400 give one item per row with a title, a description and an image on the left
 * or on alternating sides. ID_3 gives three square images per row, and any other id gives two
 * images with title and price per row. getCount and getView branch on the same id, so the row
 * count matches how many items each layout packs into a row. Each image cell stores its data index
 * as its view tag, and onClick reads that tag back to open the content screen for that bean
 * through Skip.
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

public class ImageAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {

	/**
	 * Layout choice for the single-item rows. 0 shows each image on the left, and any other value
	 * alternates sides by row parity. Only getView0 reads it.
	 */
	private int mShowType;
	public ImageAdapter(Context context) {
		super(context);
	}
	
	@Override
	public int getCount() {
		// ID_0 and ID_400 give one row per item. ID_3 passes 3 items per row to getCountX, and
		// every other id passes 2.
		int count;
		if(TypeConstant.ID_0.equals(mTypeID)){
			count = mData.size();
		}else if(TypeConstant.ID_400.equals(mTypeID)){
			// Taking the count of an ID_400 list forces alternating sides, so for that id any
			// earlier setShowType value is replaced each time the count is read.
			setShowType(1);
			count = mData.size();
		}
		else {
			if(TypeConstant.ID_3.equals(mTypeID)){
				count = getCountX(3);
			}else {
				count = getCountX(2);
			}
		}
		return count;
	}
	
	/**
	 * 仅对类型Id为0或400的列表有效
	 * @param showType 0单张图片，其他值图片左右交替显示
	 */
	public ImageAdapter setShowType(int showType){
		mShowType = showType;
		return this;
	}
	
	@Override
	public boolean isNeedOnItemClick() {
		// Only ID_0 lists report true. The empty ID_1 and ID_3 branches leave it false, as does
		// every other id. The multi-item layouts handle taps per image through onClick instead.
		boolean flag = false;
		if(TypeConstant.ID_0.equals(mTypeID)){	
			flag = true;
		}else if(TypeConstant.ID_1.equals(mTypeID)){
			
		}else if(TypeConstant.ID_3.equals(mTypeID)){
			
		}
		return flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// ID_0 and ID_400 share the single-item layout, matching the grouping in getCount, so
		// adding an id means changing both methods in step.
		if(TypeConstant.ID_0.equals(mTypeID) || TypeConstant.ID_400.equals(mTypeID)){
			view = getView0(position,convertView,parent);
		}else{
			if(TypeConstant.ID_3.equals(mTypeID)){
				view = getView3(position,convertView,parent);
			}else{
				view = getViewOther(position, convertView, parent);
			}
		}
		return view;
	}
	
	/**
	 * Fills one row with items position*2 and position*2+1, e.g. row 3 shows items 6 and 7. The
	 * holder caches the view lookups, and sizes are set only when the row is first inflated, so
	 * recycled rows keep them.
	 */
	protected View getViewOther(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			holderView.imageViewList = (XImageView) convertView.findViewById(R.id.item_image);
			holderView.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderView.imageViewList.getLayoutParams();
			// Each cell gets half the screen width less 40 px of margins, minus 10: with sWidth
			// 720, (720-40)/2-10 = 330. The height divides before multiplying in integers: 680/8*3
			// = 85*3 = 255. Both images share this one params object.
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
		int position2 = position * 2;
		// A recycled row may have had a cell's parent set INVISIBLE when its item was missing, so
		// both cells are made visible again before filling.
		try {
			((View) holderView.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holderView.textViewList1.getParent())
					.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		// If reading the left item throws, the catch hides that cell's parent container so the row
		// shows no stale content from an earlier fill.
		try {
			holderView.textViewList.setText(mData.get(position2).getTitle());
			String image_url = mData.get(position2).getLogo();
			String Price = mData.get(position2).getPrice2();
			// A null price hides the price view, which a recycled row may still show. The literal
			// "0.0" shows the no-quote text instead of a zero amount.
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
			// The tag carries the data index that onClick reads back to pick the bean.
			holderView.imageViewList.setTag(position2);
			holderView.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holderView.textViewList.getParent())
						.setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}
		// With an odd item count the last row's right index is past the end, e.g. 5 items make row
		// 2 read index 5. The get throws and the right cell's parent turns INVISIBLE, so the left
		// cell keeps its half of the row.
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
		// ID_1 image lists hide both titles after the cells are filled, so the row shows images
		// without titles.
		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
			holderView.textViewList1.setVisibility(View.GONE);
			holderView.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Fills a row with items position*3 to position*3+2, e.g. row 2 shows items 6, 7 and 8. Each
	 * image is a square a third of the screen width wide: 720/3 = 240.
	 */
	protected View getView3(int position, View convertView, ViewGroup parent) {
		HolderView3 holderView3;
		if (convertView == null) {
			holderView3 = new HolderView3();
			convertView = View.inflate(mContext, R.layout.image_company_list_item,null);
			holderView3.imageViewList = (XImageView) convertView.findViewById(R.id.item_image);
			holderView3.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holderView3.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderView3.imageViewList.getLayoutParams();
			params.width = StaticConstant.sWidth / 3;
			params.height = StaticConstant.sWidth / 3;
			holderView3.imageViewList.setLayoutParams(params);
			holderView3.imageViewList1.setLayoutParams(params);
			holderView3.imageViewList2.setLayoutParams(params);
			convertView.setTag(holderView3);
		} else {
			holderView3 = (HolderView3) convertView.getTag();
		}
		
		int position3 = position * 3;
		// The first cell is read outside any try, so every row drawn here needs at least its first
		// item to exist.
		String image_url = mData.get(position3).getLogo();
		
		holderView3.imageViewList.setVisibility(View.VISIBLE);
		holderView3.imageViewList.setImageURL(image_url);
		holderView3.imageViewList.setTag(position3);
		holderView3.imageViewList.setOnClickListener(this);
		
		// Missing second or third items leave their cells INVISIBLE so the filled cells keep their
		// thirds of the row. The VISIBLE calls undo that on recycled rows.
		try {
			String image_url1 = mData.get(position3 + 1).getLogo();
			holderView3.imageViewList1.setVisibility(View.VISIBLE);
			holderView3.imageViewList1.setImageURL(image_url1);
			holderView3.imageViewList1.setTag(position3 + 1);
			holderView3.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			holderView3.imageViewList1.setVisibility(View.INVISIBLE);
		}
		
		try {
			String image_url2 = mData.get(position3 + 2).getLogo();
			holderView3.imageViewList2.setVisibility(View.VISIBLE);
			holderView3.imageViewList2.setImageURL(image_url2);
			holderView3.imageViewList2.setTag(position3 + 2);
			holderView3.imageViewList2.setOnClickListener(this);
		} catch (Exception e) {
			holderView3.imageViewList2.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	/**
	 * One item per row. Both image heights are three quarters of a quarter of the screen width,
	 * computed in float and truncated once at the cast: with sWidth 720, 720/4*3/4 = 135.
	 */
	protected View getView0(int position, View convertView, ViewGroup parent) {
		HolderView1 holderView;
		if(convertView == null){
			holderView = new HolderView1();
			convertView = View.inflate(mContext, R.layout.image_list_item_0, null);
			holderView.leftImageView = (XImageView) convertView.findViewById(R.id.item_image);
			holderView.rightImageView = (XImageView) convertView.findViewById(R.id.item_image2);
			holderView.title = (TextView) convertView.findViewById(R.id.item_title);
			holderView.decribe = (TextView) convertView.findViewById(R.id.item_describe);
			
			ViewGroup.LayoutParams layout = holderView.leftImageView.getLayoutParams();
			layout.height = (int) (StaticConstant.sWidth / 4f * 3 / 4f);
			holderView.leftImageView.invalidate();
			
			layout = holderView.rightImageView.getLayoutParams();
			layout.height = (int) (StaticConstant.sWidth / 4f * 3 / 4f);
			holderView.rightImageView.invalidate();
						
			convertView.setTag(holderView);
		}else {
			holderView = (HolderView1) convertView.getTag();
		}
		
		ImageListBean bean = mData.get(position);
		holderView.title.setText(bean.getTitle());
		holderView.decribe.setText(bean.getDes());
		if(mShowType == 0){
			holderView.leftImageView.setVisibility(View.VISIBLE);
			holderView.rightImageView.setVisibility(View.GONE);
			holderView.leftImageView.setImageURL(bean.getLogo());
		}else {
			// Both images get the placeholder drawable before the new URL is set, so a recycled
			// row does not keep the previous item's picture on either side.
			holderView.leftImageView.setImageResource(R.drawable.acquiescein);
			holderView.rightImageView.setImageResource(R.drawable.acquiescein);
			// Even rows show the left image and odd rows the right one: position 0 left, 1 right,
			// 2 left.
			if(position % 2 == 0){
				holderView.leftImageView.setVisibility(View.VISIBLE);
				holderView.rightImageView.setVisibility(View.GONE);
				holderView.leftImageView.setImageURL(bean.getLogo());
			}else {
				holderView.rightImageView.setVisibility(View.VISIBLE);
				holderView.leftImageView.setVisibility(View.GONE);
				holderView.rightImageView.setImageURL(bean.getLogo());
			}
		}
		
		return convertView;
	}

	/**
	 * Holder for the three-image row; that layout's lookups use no text views.
	 */
	class HolderView3 {
		public XImageView imageViewList,imageViewList1,imageViewList2;
	}
	
	class HolderView1 {
		XImageView leftImageView;
		XImageView rightImageView;
		TextView title;
		TextView decribe;
	}
	@Override
	public void onClick(View view) {
		// The tag is the data index set when the cell was filled. The bean goes to Skip together
		// with the current type and type id to open the content screen.
		int position = (Integer) view.getTag();
		ImageListBean bean = mData.get(position);
		Skip skip = new Skip(mContext);		
		skip.skipToContentActivity(mType, mTypeID, bean);
	}
	
	/**
	 * Holder for the two-item row: the left cell's views, then their counterparts suffixed 1 for
	 * the right cell.
	 */
	class HolderView {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
	}
}
