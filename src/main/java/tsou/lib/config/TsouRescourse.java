/*
 * Indirection table of resource ids grouped like Android's R into layout, color, drawable, dimen
 * and string, letting an app reassign any entry to its own resource before the library reads it.
 * Fields with no initializer start at 0, which Android never issues as a resource id, so code
 * reading them has to treat 0 as "not set". The color group mixes resource ids with literal
 * colours.
 */
package tsou.lib.config;

import android.graphics.Color;

import tsou.lib.R;

public class TsouRescourse {

	public static class layout {
		public static int list_search_part = R.layout.tsou_list_search_part;
		public static int type_metro = R.layout.tsou_type_metro;
		public static int list_needs_part = R.layout.tsou_list_needs_part;
	}
	public static class color {
		public static int font_fb = R.color.tsou_font_fb;
		/**
		 * main_title and main_right hold literal ARGB colours, not R.color ids like font_fb, so
		 * they are not resource ids to resolve.
		 */
		public static int main_title = Color.BLACK;
		public static int main_right = Color.BLACK;
	}

	public static class drawable {
		public static int loading = R.drawable.tsou_loading;
		public static int bg_header = R.drawable.tsou_bg_header;
		public static int bg_header_small = R.drawable.tsou_bg_header_small;
		/**
		 * bg_header_menu and bg_home, like adv_selected_point, news_list_item_0, gridview_bg and
		 * bg_menu_bar, have no default and stay 0 until an app assigns them.
		 */
		public static int bg_header_menu;
		public static int bg_home;
		public static int button_return = R.drawable.tsou_button_return;
		public static int bottom_collection = R.drawable.tsou_bottom_collection;
		public static int bottom_home = R.drawable.tsou_bottom_home;
		public static int bottom_map = R.drawable.tsou_bottom_map;
		public static int bottom_more = R.drawable.tsou_bottom_more;
		public static int bottom_other = R.drawable.tsou_bottom_other;
		public static int bottom_personal = R.drawable.tsou_bottom_personal;
		public static int bottom_search = R.drawable.tsou_bottom_search;
		public static int bottom_set = R.drawable.tsou_bottom_set;
		public static int bottom_share = R.drawable.tsou_bottom_share;
		public static int bottom_comment = R.drawable.tsou_bottom_comment;
		public static int bottom_shopping = R.drawable.tsou_bottom_shopping;
		/**
		 * The selected and unselected ad point drawables come as a pair; setting only one leaves
		 * the other at 0.
		 */
		public static int adv_selected_point;
		public static int adv_unselected_point;
		public static int news_list_item_0;
		public static int company_list_item_1_image_bg;
		public static int bt_select = R.drawable.tsou_bt_select;
		public static int bt_comment_select = R.drawable.tsou_bt_comment_select;
		
		public static int bg_body = R.drawable.tsou_bg_body;
		public static int bg_inbody = R.drawable.tsou_bg_inbody;
		public static int logo = R.drawable.tsou_logo;
		
		// grid view
		public static int gridview_bg;
		public static int bt_week = R.drawable.tsou_bt_week;
		public static int bg_menu_bar;
		public static int grid_view_line = R.drawable.tsou_grid_view_line;
		public static int line_view_bg = R.drawable.tsou_line_view_bg;
		/**
		 * bg_roll2 and bg_roll point at R ids without the tsou_ prefix that the other defaults
		 * carry.
		 */
		public static int bg_roll2 = R.drawable.bg_roll2;
		public static int bg_roll = R.drawable.bg_roll;
	}

	public static class dimen {
		public static int homeTopMargin = R.dimen.tsou_homeTopMargin;
		public static int topMargin = R.dimen.tsou_topMargin;
		public static int bottomMargin = R.dimen.tsou_bottomMargin;
		public static int adLayoutHeight = R.dimen.tsou_adLayoutHeight;
		public static int grid_padding = R.dimen.tsou_grid_padding;
		/**
		 * grid_padding and all four side paddings share the tsou_grid_padding dimension, so they
		 * stay equal until one is reassigned on its own.
		 */
		public static int grid_padding_left = R.dimen.tsou_grid_padding;
		public static int grid_padding_top = R.dimen.tsou_grid_padding;
		public static int grid_padding_right = R.dimen.tsou_grid_padding;
		public static int grid_padding_bottom = R.dimen.tsou_grid_padding;
		/**
		 * detailAdLayoutHeight reuses tsou_adLayoutHeight, so detail and home ad heights match
		 * until one is reassigned.
		 */
		public static int detailAdLayoutHeight = R.dimen.tsou_adLayoutHeight;
	}

	public static class string {

		/**
		 * Holds a string resource id, not text; a reader resolves it through Resources before
		 * display.
		 */
		public static int weather = R.string.tsou_city_tianqi;
	}
}
