/*
 * Shows ChannelBean entries as grid cells of a fixed height, each holding a logo and, when
 * TsouConfig.HAS_GRID_TITLE is set, a title below it. The cell height is computed once from the
 * screen width and grid ratios and is exposed through getColumnHeight so callers can size the
 * grid. Tapping a logo goes to this adapter as click listener, with the channel bean as the view's
 * tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.DimensionUtility;
import tsou.widget.XImageView;

public class HomeGridAdapter extends TsouAdapter<ChannelBean>
{
    /**
     * Integer arithmetic, left to right: with sWidth 720, 4 columns and a 4:3 height-to-width
     * ratio, 720 / 4 * 4 / 3 gives 240 pixels. It uses sWidth as it stands when the adapter is
     * created.
     */
    private int columnHeight = StaticConstant.sWidth / TsouConfig.GRID_COLUMN * TsouConfig.GRID_HEIGHT / TsouConfig.GRID_WIDTH;

    public HomeGridAdapter(Context context)
    {
        super(context);
        // Shares the app-wide channel list by reference instead of copying it, so changes to that
        // list appear here.
        mData = AppShareData.channelList;
        if (TsouConfig.HAS_GRID_TITLE)
        {
            // Extra room for the title line, 15sp converted to pixels.
            columnHeight += DimensionUtility.sp2px(mContext, 15);
        }
    }

    public HomeGridAdapter(Context context, List<ChannelBean> data)
    {
        super(context, data);
        if (TsouConfig.HAS_GRID_TITLE)
        {
            columnHeight += DimensionUtility.sp2px(mContext, 15);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder = null;
        if (convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.grid_item, null);
            // Every cell gets the precomputed height, so all rows of the grid line up whatever the
            // image sizes.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, columnHeight));
            holder = new Holder();
            holder.image = (XImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }
        holder.image.setImageURL(getItem(position).getLogo(), true);
        // The tag carries the channel to the click listener set just below.
        holder.image.setTag(getItem(position));
        if (TsouConfig.HAS_GRID_TITLE)
        {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(getItem(position).getTitle());
        }
        holder.image.setOnClickListener(this);
        return convertView;
    }

    class Holder
    {
        XImageView image;
        TextView title;
    }

    /**
     * Includes the title allowance when titles are shown, so it matches the real cell height.
     */
    public int getColumnHeight()
    {
        return columnHeight;
    }
}
