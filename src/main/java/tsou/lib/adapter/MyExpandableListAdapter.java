/*
 * Fills an expandable list from the shared channel list. Each channel is a group drawn as a logo
 * image, and each channel with sub-channels gets exactly one child row holding a grid of all of
 * them. Tapping a grid cell passes that sub-channel to Skip for list navigation. The list is taken
 * from AppShareData when the adapter is built, so it must already be loaded by then.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

/**
 * 自己写的可伸缩的ExpandListView的adapter
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * This is the same List object AppShareData.channelList held at construction. Changes to that
	 * list show up here, but assigning a new list to the static field later does not.
	 */
	private List<ChannelBean> mChannelList;
	private Context mContext;
	
	public MyExpandableListAdapter(Context context){
		mContext=context;
		// If channelList is still null here, getGroupCount and every lookup below throw
		// NullPointerException.
		mChannelList=AppShareData.channelList;
	}
	
	
	/**
	 * Builds a full-width, wrap-height black text row. The 36 is in pixels of left padding, and 20
	 * is in sp, since setTextSize defaults to that unit.
	 */
	public TextView getTextView(Context context) {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(context);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(36, 0, 0, 0);
		textView.setTextSize(20);
		textView.setTextColor(Color.BLACK);
		return textView;
	}
	
	@Override
	public int getGroupCount() {
		return mChannelList.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// One child row holds the grid of all the group's children.
		return mChannelList.get(groupPosition).getSon().isEmpty() ? 0 : 1;
	}
	
	@Override
	public ChannelBean getGroup(int groupPosition) {
		return mChannelList.get(groupPosition);
	}
	
	@Override
	public ChannelBean getChild(int groupPosition, int childPosition) {
		return mChannelList.get(groupPosition).get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder2 holder=null;
		if(convertView==null){
			convertView= View.inflate(mContext , R.layout.expandablelist_item, null);
			holder=new ViewHolder2();
			holder.image=(XImageView) convertView.findViewById(R.id.exlist_bg_iamge);
			// Float division comes first, so for a 1080-pixel-wide screen the height is
			// 1080/640*41 = 69.1875, truncated to 69. It is applied only when a row is first
			// inflated.
			holder.image.getLayoutParams().height=(int)((float)StaticConstant.sWidth/640*41);//保持原比例
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder2) convertView.getTag();
		}
		// Runs for both new and recycled rows, so a reused row always shows the logo of its
		// current group.
		holder.image.setImageURL(getGroup(groupPosition).getLogo());
		return convertView;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is ignored and a new grid row is inflated on every call, so the holder
		// stored as the tag is never read back here.
		View itemView=View.inflate(mContext, R.layout.mygridview, null);
		ViewHolder1 holder=new ViewHolder1();
		holder.toolbarGrid = (MyGridView) itemView.findViewById(R.id.GridView_toolbar);
		itemView.setTag(holder);
		holder.toolbarGrid.setNumColumns(TsouConfig.GRID_COLUMN);
		// The grid inside the group's one child row is filled from the group's whole son list.
		holder.toolbarGrid.setAdapter(new HomeGridAdapter(mContext, mChannelList.get(groupPosition).getSon()));
		
		holder.toolbarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// groupPosition is captured as final, and position is used as an index into that
				// group's son list to pick the sub-channel to open.
				Skip skip=new Skip(mContext);
				skip.skipToListActivity(mChannelList.get(groupPosition).getSon().get(position));
			}
		});
		return itemView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public class ViewHolder2 {
		private XImageView image;	
	}
	
	public class ViewHolder1 {
		private MyGridView toolbarGrid;	
	}

}
