/*
 * Names the content type strings and maps each one to a Gson list type, so a JSON array for that
 * type can be parsed into an ArrayList of the matching bean. getListType tests the type against
 * the constants in a fixed order and returns the first match. A search type may carry the real
 * type after "||" and is then resolved by one recursive call.
 */
package tsou.lib.config;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.ProductOrderBean;
import tsou.lib.bean.ShareBean;
import tsou.lib.bean.ShoppingBean;
import tsou.lib.bean.ShowBean;
import tsou.lib.util.HelpClass;

public class TypeConstant {

	/** type 类型 **/
	public static String MENU = "menu";// 三级列表
	public static String IMAGE = "image";// 图片列表
	public static String NEWS = "news";// 新闻列表
	public static String BLOG = "blog";// 编辑部落 会员去啊
	public static String PRODUCT = "product";// 产品列表
	public static String TXT = "txt";// 文本列表
	public static String GROUP = "group";// 群组列表
	public static String NEEDS = "needs";// 供需互动
	public static String SHOW = "show";// showf演出列表
	public static String SEARCH = "search";// 搜索 type||1
	public static String COMPANY = "company";
	public static String COMMENT = "comment";
	public static String SHARE = "share";
	public static String SHOPPING = "shopping";
	public static String ORDER = "order";

	// 1行内列表。
	// 2单图左排列
	// 3左右混排
	// 4 单图右排列
	public static String ID_0 = "0";// 文字列表
	public static String ID_1 = "1";// 单行furefoo
	public static String ID_2 = "2";// 单图左排列
	public static String ID_3 = "3";// 左右混排
	public static String ID_10 = "10";// 图片详细
	public static String ID_11 = "11";// 普通文档 (包含除图片之外的所有)
	public static String ID_20 = "20";// 供需互动列表
	public static String ID_400 = "400";// 产品列表
	public static String ID_1000 = "1000";// 订单列表
	public static String ID_1001 = "1001";// 订单详细
	public static String ID_1100 = "1100";// 商家列表

	/**
	 * Each branch builds an anonymous TypeToken subclass, which captures its generic argument so
	 * getType() keeps the element class at runtime; a type that matches no branch, such as an
	 * unknown non-empty string, returns null.
	 */
	@SuppressWarnings("unchecked")
	public static Type getListType(String type, String str) {
		Type tmp = null;

		if (SEARCH.equals(type)) {
			// str is read only here and must not be null for a search type; split takes a regex,
			// so "[|][|]" matches a literal "||", and "search||blog" gives ["search", "blog"].
			String[] strs = str.split("[|][|]");

			if (strs.length > 1) {
				// The recursive call passes "", so a nested "search" splits "" into one element
				// and falls back to the news list type, ending recursion after one level.
				tmp = getListType(strs[1], "");

			} else {
				// A search string with no "||" part, such as "search", defaults to NewsListBean
				// lists.
				tmp = new TypeToken<ArrayList<NewsListBean>>() {
				}.getType();
			}

		} else if (NEWS.equals(type)) {
			tmp = new TypeToken<ArrayList<NewsListBean>>() {
			}.getType();

		} else if (SHOW.equals(type)) {
			tmp = new TypeToken<ArrayList<ShowBean>>() {
			}.getType();

		} else if (BLOG.equals(type)) {
			tmp = new TypeToken<ArrayList<BlogBean>>() {
			}.getType();

		} else if (COMPANY.equals(type)) {
			// company, image, group and product all map to the same ImageListBean list type.
			tmp = new TypeToken<ArrayList<ImageListBean>>() {
			}.getType();

		} else if (IMAGE.equals(type)) {
			tmp = new TypeToken<ArrayList<ImageListBean>>() {
			}.getType();

		} else if (GROUP.equals(type) || PRODUCT.equals(type)) {
			tmp = new TypeToken<ArrayList<ImageListBean>>() {
			}.getType();

		} else if (COMMENT.equals(type)) {
			tmp = new TypeToken<ArrayList<MyCommentsBean>>() {
			}.getType();

		} else if (SHARE.equals(type)) {
			tmp = new TypeToken<ArrayList<ShareBean>>() {
			}.getType();

		} else if (NEEDS.equals(type)) {
			tmp = new TypeToken<ArrayList<NeedsBean>>() {
			}.getType();

		} else if (SHOPPING.equals(type)) {
			tmp = new TypeToken<ArrayList<ShoppingBean>>() {
			}.getType();

		} else if (ORDER.equals(type)) {
			tmp = new TypeToken<ArrayList<ProductOrderBean>>() {
			}.getType();

		} else if (HelpClass.isEmpty(type)) {
			tmp = new TypeToken<ArrayList<ChannelBean>>() {
			}.getType();
		}

		// null is returned when nothing matched, so a caller has to check for it before handing
		// the result to Gson.
		return tmp;
	}
}
