/*
 * Lists ProductBean items from the inherited mData list in product_item rows showing the title,
 * the getDes text and one fixed drawable. Views are found once per inflated row and then reused
 * through the HolderView tag, and the text is rebound on each call so recycled rows stay correct.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ProductBean;

public class ProductAdapter extends TsouAdapter<ProductBean> {
	
	public ProductAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.product_item, null);
			holder.mainlist_img = (ImageView) convertView.findViewById(R.id.productlist_img);
			holder.mainlist_title = (TextView) convertView.findViewById(R.id.productlist_title);
			holder.mainlist_intr = (TextView) convertView.findViewById(R.id.productlist_intr);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.mainlist_title.setText(mData.get(position).getTitle());
		holder.mainlist_intr.setText(mData.get(position).getDes());
		// Every row shows the same mark drawable; no per-product image is loaded here.
		holder.mainlist_img.setImageResource(R.drawable.mark);
		return convertView;
	}

	class HolderView {
		public ImageView mainlist_img;
		public TextView mainlist_title;
		public TextView mainlist_intr;
		public ImageView mainlist_arrow;
	}
}
