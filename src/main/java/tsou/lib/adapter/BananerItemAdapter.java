package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.config.StaticConstant;
import tsou.widget.XImageView;

public class BananerItemAdapter extends TsouAdapter<TsouBean> {
	
	public BananerItemAdapter(Context context,List<? extends TsouBean> list) {
		super(context);
		refresh(list);
	}
	
	@Override
	public int getCount() {
		// Reports an effectively endless count so the gallery can keep scrolling; getView wraps
		// the position back into the data. With no data there is nothing to wrap into.
		return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
			convertView=new XImageView(mContext);
			// Each page is as wide as the screen (sWidth). MATCH_PARENT is only the starting size.
			Gallery.LayoutParams params=new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.width=StaticConstant.sWidth;
			convertView.setLayoutParams(params);
		}
		XImageView housePicture = (XImageView) convertView;
		housePicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// 为这个imageView设定加载图片，位置按数据长度循环
		housePicture.setImageURL(getItem(position%mData.size()).getLogo());
		return convertView;
	}
}
