/*
 * Abstract base whose onDataAttached does nothing, so attached data has no effect unless a
 * subclass overrides it.
 */
package tsou.lib.view;

import android.content.Context;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;

/**
 * 首页“其他”类型视图的基类，子类在initView中加载布局并处理点击
 */
public abstract class OtherView extends BaseView {

	public OtherView(Context context) {
		super(context);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
	}
}
