/*
 * For type code "8", builds column rows from column_list_item_8 with a larger title and a loaded
 * icon and hides the description. Any other code gets the inherited ListColumnAdapter row.
 */
package tsou.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tsou.lib.adapter.ListColumnAdapter;
import tsou.panjinshenghuowang2.activity.R;
import tsou.widget.XImageView;

public class MyListColumnAdapter extends ListColumnAdapter {

	public MyListColumnAdapter(Context context) {
		super(context);
	}

	class Holder {
		XImageView icon;
		TextView title;
		TextView describe;
		ImageView arraw;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if("8".equals(mTypeID)) {
			return getView8(position, convertView, parent);
		} else {
			return super.getView(position, convertView, parent);
		}
	}
	
	private View getView8(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext, R.layout.column_list_item_8,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.describe = (TextView) convertView
					.findViewById(R.id.item_describe);
			holder.icon = (XImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			// The cast relies on this row having been inflated here, where a Holder was set as its
			// tag.
			holder = (Holder) convertView.getTag();
		}
		holder.title.setText(getItem(position).getTitle());
		// The size is 20 in scaled-pixel units, so it follows the user's font scale. It is applied
		// on every bind, so recycled rows get it too.
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// The description view is looked up and cached but hidden on each bind, so no code "8" row
		// shows it.
		holder.describe.setVisibility(View.GONE);
		holder.icon.setImageURL(getItem(position).getLogo(), true);
		return convertView;
	}
}
