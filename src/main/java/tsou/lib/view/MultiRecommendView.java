/*
 * Shows at most TsouConfig.MULTI_RECOMMEND_NUM recommended items as a grid of image tiles, each as
 * tall as a quarter of the screen width, with optional captions. Tapping a tile opens that item's
 * content screen through Skip, using the result's msg as the type. The grid is built in the
 * constructor, and the adapter is set when data is attached.
 */
package tsou.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

public class MultiRecommendView extends BaseView {
	private MyGridView mGridView;

	public MultiRecommendView(Context context) {
		super(context);
		// Building the grid here sets mContainer, so getView and setDataSource skip their own
		// initView call.
		initView();
	}

	@Override
	protected void initView() {
		mGridView = new MyGridView(getContext());
		mGridView.setNumColumns(TsouConfig.GRID_COLUMN);
		mGridView.setHorizontalSpacing(0);
		mGridView.setVerticalSpacing(0);
		mGridView.setPadding(0, 0, 0, 0);
		mGridView.setSelector(new BitmapDrawable());
		mContainer = mGridView;
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		List<? extends TsouBean> list;
		// Example: with a cap of 8, ten items are cut to the first 8 through subList, a view over
		// the result's list, while five items are used as they are.
		if (TsouConfig.MULTI_RECOMMEND_NUM <= result.list.size()) {
			list = result.list.subList(0, TsouConfig.MULTI_RECOMMEND_NUM);
		} else {
			list = result.list;
		}
		// result.msg becomes the adapter's type with an empty type id, and the tile click passes
		// both as mType and mTypeID to Skip.
		mGridView.setAdapter(new GridAdapter(getContext(), list).setType(result.msg, ""));
	}

	public class GridAdapter<T extends TsouBean> extends TsouAdapter<T> {
		public GridAdapter(Context context, List<T> list) {
			super(context, list);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			FrameLayout fl;
			HolderView holder;
			// New cells get a holder stored in their tag; recycled cells reuse it, so only text,
			// image and listener are reset below.
			if (convertView == null) {
				fl = new FrameLayout(mContext);
				fl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (StaticConstant.sWidth / 4f)));
				holder = new HolderView();
				holder.imageView = new XImageView(mContext);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				fl.addView(holder.imageView);

				holder.tvView = new TextView(mContext);
				if (TsouConfig.IS_METRO_TEXT_SHOW) {
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.BOTTOM;
					holder.tvView.setLayoutParams(params);
					holder.tvView.setBackgroundColor(0x33000000);
					holder.tvView.setEllipsize(TextUtils.TruncateAt.END);
					holder.tvView.setGravity(Gravity.CENTER);
					holder.tvView.setTextColor(Color.WHITE);
					holder.tvView.setSingleLine();
				} else {
					// A hidden caption is INVISIBLE rather than GONE and still gets its text set,
					// so binding is the same in both modes.
					holder.tvView.setVisibility(INVISIBLE);
				}
				fl.addView(holder.tvView);

				convertView = fl;
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.tvView.setText(getItem(position).getTitle());
			holder.imageView.setImageURL(getItem(position).getLogo());
			// The listener is replaced on every bind so a recycled cell opens the item at its
			// current position.
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TsouBean bean = getItem(position);
					new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
				}
			});

			return convertView;
		}

	}

	class HolderView {
		XImageView imageView;
		TextView tvView;
	}
}
