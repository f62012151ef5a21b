/*
 * Abstract base for the home title bar; its empty onDataAttached means attached data changes
 * nothing unless a subclass overrides it.
 */
package tsou.lib.view;

import android.content.Context;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;

/**
 * 首页标题栏基类：子类在initView中加载布局（含home_logo、main_weather_img、main_weather_text）
 */
public abstract class MainHomeTitleView extends BaseView {

	public MainHomeTitleView(Context context) {
		super(context);
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
	}
}
