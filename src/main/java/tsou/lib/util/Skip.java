/*
 * Builds and starts intents that send a channel to a list screen and a content item to
 * DetailActivity. getListIntent(ChannelBean) sends text channels straight to WebViewShow and hands
 * every other channel to the four-argument overload. That overload picks the screen class from
 * type and typeId and packs type, typeId, chid and title as extras. The skipTo methods only pass
 * what these builders return to start, which launches from the context given at construction.
 */
package tsou.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.DetailActivity;
import tsou.lib.activity.ListColumnClassification;
import tsou.lib.activity.ListColumnClassification1;
import tsou.lib.activity.MenuActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ContentBean;
import tsou.lib.config.IntentExtra;
import tsou.lib.config.TypeConstant;

/**
 * 页面跳转：栏目按类型进入对应的列表页，信息进入详细页
 */
public class Skip {

	/**
	 * Used both to build intents and to launch them; it may or may not be an Activity, which
	 * changes how start launches.
	 */
	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public Intent getListIntent(ChannelBean bean) {
		if (TypeConstant.TXT.equals(bean.getType())) {
			// 文本栏目的content是完整的网页地址
			return new Intent(mContext, WebViewShow.class).putExtra(IntentExtra.WEB_URL, bean.getContent())
					.putExtra(IntentExtra.TITLE, bean.getTitle());
		}
		return getListIntent(bean.getType(), bean.getTypeid(), bean.getChid(), bean.getTitle());
	}

	/**
	 * menu按typeid：0三级菜单，1/2/3/8/100栏目列表，4图文分类（ListColumnClassification1）；其余类型进入列表页
	 */
	public Intent getListIntent(String type, String typeId, String chid, String title) {
		// Any type other than MENU keeps the generic list screen. For example, type MENU with
		// typeId "4" ends at ListColumnClassification1, and MENU with typeId "5" falls through to
		// MenuActivity.
		Class<?> clazz = TsouListActivity.class;
		if (TypeConstant.MENU.equals(type)) {
			if (HelpClass.isEqual(typeId, "1", "2", "3", "8", "100")) {
				clazz = ListColumnClassification.class;
			} else if (HelpClass.isEqual(typeId, "4")) {
				clazz = ListColumnClassification1.class;
			} else {
				clazz = MenuActivity.class;
			}
		}
		Intent intent = new Intent(mContext, clazz);
		intent.putExtra(IntentExtra.TYPE, type);
		intent.putExtra(IntentExtra.TYPE_ID, typeId);
		intent.putExtra(IntentExtra.CHID, chid);
		intent.putExtra(IntentExtra.TITLE, title);
		// 论坛和供求列表有右上角的发表按钮
		if (HelpClass.isEqual(type, TypeConstant.BLOG, TypeConstant.NEEDS)) {
			intent.putExtra(IntentExtra.HAS_RIGHT, true);
		}
		return intent;
	}

	public void skipToListActivity(ChannelBean bean) {
		start(getListIntent(bean));
	}

	public void skipToListActivity(String type, String typeId, String chid, String title) {
		start(getListIntent(type, typeId, chid, title));
	}

	public void skipToContentActivity(String type, String typeId, TsouBean bean) {
		start(getContentIntent(type, bean));
	}

	public void skipToContentActivityForResult(Activity activity, String type, String typeId, TsouBean bean) {
		// Request code 1 is what the calling activity's onActivityResult receives when this detail
		// screen returns.
		activity.startActivityForResult(getContentIntent(type, bean), 1);
	}

	private Intent getContentIntent(String type, TsouBean bean) {
		// The type travels inside the ContentBean under CONTENT_BEAN; no separate type extra is
		// added.
		return new Intent(mContext, DetailActivity.class).putExtra(IntentExtra.CONTENT_BEAN, new ContentBean(type, bean));
	}

	private void start(Intent intent) {
		// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
		// context. An Activity context keeps the new screen in its own task.
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}
}
