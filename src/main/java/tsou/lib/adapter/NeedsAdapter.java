/*
 * Shows NeedsBean items from the inherited mData list in needs_list_item rows, each with a title
 * and the getRegtime value. Views are looked up once per inflated row and reused through the
 * HolderView tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NeedsBean;

public class NeedsAdapter extends TsouAdapter<NeedsBean>{
	/**
	 * Set through setNeedsType but not read anywhere in this class.
	 */
	protected String mNeedsType;
	public NeedsAdapter(Context context) {
		super(context);
	}
	
	public void setNeedsType(String needsType){
		mNeedsType = needsType;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.needs_list_item, null);
			holder.gallery_text = (TextView) convertView.findViewById(R.id.item_title);
			holder.itemtext_info = (TextView) convertView.findViewById(R.id.item_describe);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Both texts are rewritten on every call so a recycled row never keeps another item's
		// text. Note that item_describe receives getRegtime, not a description.
		holder.gallery_text.setText(mData.get(position).getTitle());
		holder.itemtext_info.setText(mData.get(position).getRegtime());
		return convertView;
	}
	class HolderView {
		TextView gallery_text;
		TextView itemtext_info;
	}

}
