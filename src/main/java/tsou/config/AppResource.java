/*
 * Points the library's shared TsouRescourse fields at this app's resource IDs and color values, so
 * the library's screens draw with app assets. initResource fills every group in one pass. Most
 * drawables come from the app's R, but bg_header and logo come from the library's own R.
 */
package tsou.config;

import android.graphics.Color;

import tsou.lib.config.TsouRescourse;
import tsou.panjinshenghuowang2.activity.R;

/**
 * 程序资源配置
 * （因程序未来计划吧所有主题统一成针对当前版本的显示方式，所以请配置主体切勿影响到版本统一性）
 * 
 */
public class AppResource {

	/**
	 * Each init step writes a separate TsouRescourse group, so their order does not affect the
	 * result; it must simply run before library code reads these fields.
	 */
	public static void initResource() {
		initDrawable();
		initDimen();
		initString();
		initLayout();
		initColor();
	}

	/**
	 * Only the weather label is replaced here; other string fields keep their existing values.
	 */
	private static void initString() {
		TsouRescourse.string.weather = R.string.city_tianqi;
	}

	/**
	 * Assigns drawable resource IDs; where the field and resource names match, the app supplies
	 * its own image under the library's expected name.
	 */
	private static void initDrawable() {
		TsouRescourse.drawable.loading = R.drawable.loading;
		// Taken from tsou.lib.R, so the header background is the library's image, not an app
		// override.
		TsouRescourse.drawable.bg_header = tsou.lib.R.drawable.bg_header;
		TsouRescourse.drawable.bg_header_small = R.drawable.bg_header_small;
		TsouRescourse.drawable.bt_select = R.drawable.bt_select;
		TsouRescourse.drawable.button_return = R.drawable.button_return;
		TsouRescourse.drawable.bottom_collection = R.drawable.bottom_collection;
		TsouRescourse.drawable.bottom_home = R.drawable.bottom_home;
		TsouRescourse.drawable.bottom_map = R.drawable.bottom_map;
		TsouRescourse.drawable.bottom_more = R.drawable.bottom_more;
		TsouRescourse.drawable.bottom_other = R.drawable.bottom_other;
		TsouRescourse.drawable.bottom_personal = R.drawable.bottom_personal;
		TsouRescourse.drawable.bottom_search = R.drawable.bottom_search;
		TsouRescourse.drawable.bottom_set = R.drawable.bottom_set;
		TsouRescourse.drawable.bottom_share = R.drawable.bottom_share;
		TsouRescourse.drawable.bottom_comment = R.drawable.bottom_comment;
		// The bg_home field gets the bt_home drawable, so the names differ here.
		TsouRescourse.drawable.bg_home = R.drawable.bt_home;
		TsouRescourse.drawable.bt_comment_select = R.drawable.bt_comment_select;
		TsouRescourse.drawable.bg_body = R.drawable.bg_body;
		TsouRescourse.drawable.bg_inbody = R.drawable.bg_inbody;
		// The logo also comes from the library's resources.
		TsouRescourse.drawable.logo = tsou.lib.R.drawable.logo;
		TsouRescourse.drawable.bt_week = R.drawable.bt_week;
		TsouRescourse.drawable.grid_view_line = R.drawable.grid_view_line;
		/**
		 * 竖向底格
		 */
		TsouRescourse.drawable.bg_roll2 = R.drawable.tb2;
		// bg_roll2 above uses tb2 and bg_roll uses tb1, so the numbered names are crossed over.
		TsouRescourse.drawable.bg_roll = R.drawable.tb1;
		TsouRescourse.drawable.bg_header_menu = R.drawable.bg_header_menu;
		TsouRescourse.drawable.bg_menu_bar = R.drawable.bg_menu_bar;
	}

	/**
	 * Stores dimension resource IDs, not pixel sizes, so readers must still resolve them through
	 * Resources.
	 */
	private static void initDimen() {
		TsouRescourse.dimen.homeTopMargin = R.dimen.homeTopMargin;// 用于主界面定位
		TsouRescourse.dimen.topMargin = R.dimen.topMargin;// 容错
		TsouRescourse.dimen.bottomMargin = R.dimen.bottomMargin;
		TsouRescourse.dimen.adLayoutHeight = R.dimen.adLayoutHeight;// 此处高度即使用幻灯片进行通告
		TsouRescourse.dimen.grid_padding = R.dimen.grid_padding;
		TsouRescourse.dimen.grid_padding_left = R.dimen.grid_padding_left;
		TsouRescourse.dimen.grid_padding_top = R.dimen.grid_padding_top;
		TsouRescourse.dimen.grid_padding_right = R.dimen.grid_padding_right;
		TsouRescourse.dimen.grid_padding_bottom = R.dimen.grid_padding_bottom;
	}

	/**
	 * Only two layouts are overridden: the metro item layout and the search part of lists.
	 */
	private static void initLayout() {
		TsouRescourse.layout.type_metro = R.layout.metro;
		TsouRescourse.layout.list_search_part = R.layout.list_search_part;
	}

	/**
	 * main_title and main_right hold ARGB color values, while font_fb holds a color resource ID,
	 * so readers of these fields treat them differently.
	 */
	private static void initColor() {
		TsouRescourse.color.main_title = Color.WHITE;
		TsouRescourse.color.main_right = Color.WHITE;
		TsouRescourse.color.font_fb = R.color.menu_rb_color;
	}
}
