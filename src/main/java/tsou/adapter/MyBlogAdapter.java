/*
 * Picks a blog-list row layout by the inherited type code mTypeID: codes "8" and "9" get an icon
 * row, "10" gets a title-and-time row, and any other code falls through to the inherited
 * BlogAdapter row. Both private builders follow the holder pattern: they inflate a layout once,
 * cache its views in a Holder8 set as the row's tag, and on a recycled row read that tag back, so
 * the view lookups are skipped.
 */
package tsou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tsou.lib.adapter.BlogAdapter;
import tsou.lib.util.HelpClass;
import tsou.panjinshenghuowang2.activity.R;

public class MyBlogAdapter extends BlogAdapter {

	public MyBlogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The literal is the receiver of equals, so a null mTypeID does not throw here and simply
		// moves on to the later checks.
		if ("8".equals(mTypeID)||"9".equals(mTypeID)) {
			return getView8(position, convertView, parent);
		} else if(HelpClass.isEqual(mTypeID, "10")) {
			return getView0(position, convertView, parent);
		} else {
			return super.getView(position, convertView, parent);
		}
	}
	
	/**
	 * Builds the row for code "10": the title and the getRegtime value are filled in, while the
	 * image view is looked up but left as the layout defines it.
	 */
	private View getView0(int position, View convertView, ViewGroup parent) {
		Holder8 holder;
		if (convertView == null) {
			holder = new Holder8();
			convertView = View.inflate(mContext, R.layout.needs_list_item_0,
					null);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.describe = (TextView) convertView
					.findViewById(R.id.item_describe);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			// The cast relies on the tag having been set to a Holder8 when this row was first
			// inflated.
			holder = (Holder8) convertView.getTag();
		}
		holder.title.setText(getItem(position).getTitle());
		holder.describe.setText(getItem(position).getRegtime());
		return convertView;
	}
	
	class Holder8 {
		TextView title;
		ImageView icon;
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
			holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder8) convertView.getTag();
		}
		holder.title.setText(getItem(position).getTitle());
		holder.describe.setText(getItem(position).getRegtime());
		// Only the icon differs between the two codes routed here: "8" selects blog_list_item_8,
		// and "9", the only other code that reaches this method, selects blog_list_item_9.
		if("8".equals(mTypeID)) {
			holder.icon.setImageResource(R.drawable.blog_list_item_8);
		} else {
			holder.icon.setImageResource(R.drawable.blog_list_item_9);
		}
		return convertView;
	}
}
