/*
 * Shows ChannelBean entries as vertical list rows in one of two forms chosen by
 * TsouConfig.VERTICAL_SHOW_TYPE: a layout with logo, title and optional description when it is 1,
 * or a bare full-width image otherwise. Because the mode comes from one config value, recycled
 * views always come from the same mode. In both forms the clickable view holds the bean as its tag
 * and this adapter as its listener.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

public class HomeListAdapter extends TsouAdapter<ChannelBean>
{

    public HomeListAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChannelBean bean = mData.get(position);
        // Mode 1 inflates the text row; any other value falls to the image-only branch.
        if (TsouConfig.VERTICAL_SHOW_TYPE == 1)
        {
            HolderView holder = null;
            if (convertView == null)
            {
                holder = new HolderView();
                convertView = View.inflate(mContext, R.layout.home_list_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.item_title);
                holder.describe = (TextView) convertView.findViewById(R.id.item_describe);
                holder.image = (XImageView) convertView.findViewById(R.id.item_image);
                convertView.setTag(holder);
            }
            else
            {
                holder = (HolderView) convertView.getTag();
            }
            holder.image.setImageURL(bean.getLogo());
            holder.title.setText(bean.getTitle());
            // An empty description is hidden with GONE so the row shrinks, and a recycled row
            // shows it again when the next bean has one.
            if (HelpClass.isEmpty(bean.getDes()))
            {
                holder.describe.setVisibility(View.GONE);
            }
            else
            {
                holder.describe.setVisibility(View.VISIBLE);
                holder.describe.setText(bean.getDes());
            }
            ((View)holder.image.getParent()).setTag(bean);
            ((View)holder.image.getParent()).setOnClickListener(this);
        }
        else
        {
            // Image-only mode: the list row is the image view itself, so no holder is needed and
            // convertView is cast straight back.
            XImageView image;
            if (convertView == null)
            {
                image = new XImageView(mContext);
                // Width fills the list and height follows the content, so each row is as tall as
                // its image.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                image.setLayoutParams(lp);
            }
            else
            {
                image = (XImageView) convertView;
            }
            image.setAnimation(false);
            image.setImageURL(bean.getLogo(), true);
            // The bean goes on the image itself here, since there is no parent row view as in mode
            // 1.
            image.setTag(bean);
            image.setOnClickListener(HomeListAdapter.this);
            convertView = image;
        }
        return convertView;
    }

    class HolderView
    {
        XImageView image;
        TextView title;
        TextView describe;
    }
}
