/*
 * Builds the rows of a list of ImageListBean items in one of three layouts chosen by mTypeID: one
 * company per row with logo, title, address and phone for types "1000" and "1", three square logos
 * per row for ID_3, and two logos with titles and prices per row for every other type. getCount,
 * getView and isNeedOnItemClick each repeat the same type test, so a change to one must be made in
 * all three. The grouped layouts read items at position times two or three, which must match the
 * per-row number getCount hands to getCountX. Cells register this adapter as their click listener
 * and carry their bean or index as a tag.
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
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

public class CompanyAdapter extends TsouAdapter<ImageListBean>
{

    public CompanyAdapter(Context context)
    {
        super(context);
    }

    @Override
    public int getCount()
    {
        // Types "1000" and "1" show one item per row, as getView builds them. ID_3 packs three
        // items per row, and every other type, "10" and ID_400 included, packs two. getCountX
        // receives that per-row number.
        return HelpClass.isEqual(mTypeID, "1000", "1") ? mData.size() : TypeConstant.ID_3.equals(mTypeID) ? getCountX(3) : getCountX(2);
    }

    /**
     * True only for the one-per-row types "1000" and "1"; every grouped type gets false, and their
     * clicks come instead through the per-cell listeners set in getViewOther and getView3.
     */
    @Override
    public boolean isNeedOnItemClick()
    {
        return !HelpClass.isEqual(mTypeID, "1000", "1") ? (TypeConstant.ID_3.equals(mTypeID) ? false : false) : true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return HelpClass.isEqual(mTypeID, "1000", "1") ? getView1(position, convertView, parent) : TypeConstant.ID_3.equals(mTypeID) ? getView3(position, convertView,
                parent) : getViewOther(position, convertView, parent);

    }

    /**
     * Binds row position to items 2*position and 2*position+1, so row 3 shows items 6 and 7. A
     * cell whose index is past the end of mData is made invisible rather than removed, keeping the
     * row's two-column spacing.
     */
    protected View getViewOther(int position, View convertView, ViewGroup parent)
    {
        HolderView holder = null;
        if (convertView == null)
        {
            holder = new HolderView();
            convertView = View.inflate(mContext, R.layout.image_list_item, null);
            holder.imageViewList = (XImageView) convertView.findViewById(R.id.item_image);
            holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
            holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
            holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);

            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.price1 = (TextView) convertView.findViewById(R.id.price1);

            // One LayoutParams object is changed and given to both images, so the two cells always
            // share one height.
            android.widget.LinearLayout.LayoutParams lp1 = (android.widget.LinearLayout.LayoutParams) holder.imageViewList.getLayoutParams();
            // Integer arithmetic, left to right: with sWidth 720 this is (680 / 8) * 3 = 85 * 3 =
            // 255 pixels.
            lp1.height = ((StaticConstant.sWidth - 40) / 8) * 3;
            holder.imageViewList.setLayoutParams(lp1);
            holder.imageViewList1.setLayoutParams(lp1);

            convertView.setTag(holder);
        }
        else
        {
            holder = (HolderView) convertView.getTag();
        }


        // 每行两项
        int count = position * 2;
        // Restores both cells first, because a recycled row may have had a cell hidden when it
        // last showed the short final row.
        try
        {
            ((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
            ((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {

        }
        // An index past the end makes mData.get throw, and the catch hides the left cell; any
        // other exception in binding also lands there.
        try
        {
            ImageListBean bean = mData.get(count);
            holder.textViewList.setText(bean.getTitle());
            String image_url = bean.getLogo();
            String Price = bean.getPrice2();
            if (Price != null && !Price.equals(null))
            {
                holder.price.setVisibility(View.VISIBLE);
                // A price of exactly "0.0" shows the "no quote" text instead of a zero amount.
                if ("0.0".equals(Price))
                {
                    holder.price.setText("暂无报价");
                }
                else
                {
                    holder.price.setText("￥" + Price);
                }
            }
            else
            {
                // A recycled row may still show the price of an earlier item.
                holder.price.setVisibility(View.GONE);
            }
            // The bean is tagged on the cell's parent, which is the view that receives the click,
            // so the listener can read which item was tapped.
            holder.imageViewList.setImageURL(image_url);

            ((View) holder.imageViewList.getParent()).setTag(bean);
            ((View) holder.imageViewList.getParent()).setOnClickListener(this);
        }
        catch (Exception e)
        {
            // Hides the whole cell via the text's parent; INVISIBLE keeps its space in the row.
            try
            {
                ((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
            }
            catch (Exception e1)
            {
            }
        }
        // Same binding as the left cell for item count + 1, which is missing when the list has an
        // odd length and this is the last row.
        try
        {
            ImageListBean bean = mData.get(count + 1);
            holder.textViewList1.setText(bean.getTitle());
            String Price = bean.getPrice2();
            if (Price != null && !Price.equals(null))
            {
                holder.price1.setVisibility(View.VISIBLE);
                if ("0.0".equals(Price))
                {
                    holder.price1.setText("暂无报价");
                }
                else
                {
                    holder.price1.setText("￥" + Price);
                }
            }
            else
            {
                // A recycled row may still show the price of an earlier item.
                holder.price1.setVisibility(View.GONE);
            }
            String image_url = bean.getLogo();
            holder.imageViewList1.setImageURL(image_url);
            ((View) holder.imageViewList1.getParent()).setTag(bean);
            ((View) holder.imageViewList1.getParent()).setOnClickListener(this);
        }
        catch (Exception e)
        {
            try
            {
                ((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
            }
            catch (Exception e1)
            {
            }
        }
        return convertView;
    }

    /**
     * Binds row position to items 3*position through 3*position+2; with 7 items, row 2 shows item
     * 6 and hides the other two cells.
     */
    protected View getView3(int position, View convertView, ViewGroup parent)
    {
        HolderView3 holder = null;
        if (convertView == null)
        {
            holder = new HolderView3();
            convertView = View.inflate(mContext, R.layout.image_company_list_item, null);
            holder.imageViewList = (XImageView) convertView.findViewById(R.id.item_image);
            holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
            holder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
            // One LayoutParams object is shared by all three images, making each a square one
            // third of the screen wide (sWidth 720 gives 240 by 240).
            android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) holder.imageViewList.getLayoutParams();
            lp.width = StaticConstant.sWidth / 3;
            lp.height = StaticConstant.sWidth / 3;
            holder.imageViewList.setLayoutParams(lp);
            holder.imageViewList1.setLayoutParams(lp);
            holder.imageViewList2.setLayoutParams(lp);
            convertView.setTag(holder);
        }
        else
        {
            holder = (HolderView3) convertView.getTag();
        }

        int count = position * 3;
        // The first cell is read outside any try, so getCount must never report a row whose first
        // index is past the end of mData.
        String image_url = mData.get(count).getLogo();
        holder.imageViewList.setVisibility(View.VISIBLE);
        holder.imageViewList.setImageURL(image_url);
        // Unlike the other layouts, these cells are tagged with the item's index as an Integer,
        // not with the bean itself.
        holder.imageViewList.setTag(count);
        holder.imageViewList.setOnClickListener(this);
        try
        {
            String image_url1 = mData.get(count + 1).getLogo();
            holder.imageViewList1.setVisibility(View.VISIBLE);
            holder.imageViewList1.setImageURL(image_url1);

            holder.imageViewList1.setTag(count + 1);
            holder.imageViewList1.setOnClickListener(this);
        }
        catch (Exception e)
        {
            // INVISIBLE keeps the empty slot's width, so the remaining images do not stretch
            // across the row.
            holder.imageViewList1.setVisibility(View.INVISIBLE);
        }
        try
        {
            String image_url2 = mData.get(count + 2).getLogo();
            holder.imageViewList2.setVisibility(View.VISIBLE);
            holder.imageViewList2.setImageURL(image_url2);

            holder.imageViewList2.setTag(count + 2);
            holder.imageViewList2.setOnClickListener(this);
        }
        catch (Exception e)
        {
            holder.imageViewList2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * One item per row; position maps straight to mData, matching getCount returning mData.size()
     * for these types.
     */
    protected View getView1(int position, View convertView, ViewGroup parent)
    {
        HolderView1 holder = null;
        if (convertView == null)
        {
            holder = new HolderView1();
            convertView = View.inflate(mContext, R.layout.company_list_item_1, null);
            holder.image = (XImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.address = (TextView) convertView.findViewById(R.id.item_address);
            holder.tel = (TextView) convertView.findViewById(R.id.item_tel);
            // A value of 0 means no background drawable is configured, so the layout's own
            // background stays.
            if (TsouRescourse.drawable.company_list_item_1_image_bg != 0)
            {
                holder.image.setBackgroundResource(TsouRescourse.drawable.company_list_item_1_image_bg);
            }
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Height is three quarters of a quarter of the screen width: sWidth 720 gives 720 /
            // 4.0 * 3 / 4 = 135 pixels, cut to an int.
            params.height = (int) (StaticConstant.sWidth / 4.0f * 3 / 4);
            holder.image.invalidate();
            convertView.setTag(holder);
        }
        else
        {
            holder = (HolderView1) convertView.getTag();
        }

        ImageListBean bean = mData.get(position);
        // Called on every bind, before the image URL is set, so an override can restyle recycled
        // image views too.
        configImage(holder.image);
        holder.image.setImageURL(bean.getLogo());
        holder.title.setText(bean.getTitle());
        // An empty address or phone shows a single full-width space instead of a labelled empty
        // value.
        holder.address.setText(HelpClass.isEmpty(bean.getAddress()) ? "　" : ("地址：" + bean.getAddress()));
        holder.tel.setText(HelpClass.isEmpty(bean.getTel()) ? "　" : ("电话：" + bean.getTel()));

        return convertView;
    }

    /**
     * Does nothing here; a subclass overrides it to adjust the logo view used by getView1.
     */
    protected void configImage(XImageView image)
    {

    }

    /**
     * Caches the views of the two-per-row layout; fields ending in 1 belong to the right cell.
     */
    class HolderView
    {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public TextView textViewList;
        public TextView textViewList1;

        public TextView price;
        public TextView price1;
    }

    /**
     * Caches the three image cells of the ID_3 layout, left to right.
     */
    class HolderView3
    {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public XImageView imageViewList2;
    }

    /**
     * Caches the views of the one-per-row company layout.
     */
    class HolderView1
    {
        XImageView image;
        TextView title;
        TextView address;
        TextView tel;
    }
}
