/*
 * Shows one recommended item. initView inflates the row and keeps it hidden, and onDataAttached
 * fills the image, title and description from result.t and only then reveals the row.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.widget.XImageView;

/**
 * 单条推荐：显示result.t的图片、标题和描述，点击按其类型打开内容
 */
public class SingleRecommendView extends BaseView {
	private XImageView mImage;
	private TextView mTitle, mDescribe;

	public SingleRecommendView(Context context) {
		super(context);
		initView();
	}

	@Override
	protected void initView() {
		// The constructor calls this, so the views exist before any data arrives.
		mContainer = inflate(R.layout.single_recommend_item, null);
		mImage = (XImageView) findViewById(R.id.item_image);
		mTitle = (TextView) findViewById(R.id.item_title);
		mDescribe = (TextView) findViewById(R.id.item_describe);
		mContainer.setOnClickListener(this);
		// Stays hidden while no data is attached, so no empty row shows.
		mContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		TsouBean bean = result.t;
		mImage.setImageURL(bean.getLogo());
		mTitle.setText(bean.getTitle());
		mDescribe.setText(bean.getDes());
		// The bean is kept as the container's tag, which links the clicked view to its item.
		mContainer.setTag(bean);
		mContainer.setVisibility(View.VISIBLE);
	}
}
