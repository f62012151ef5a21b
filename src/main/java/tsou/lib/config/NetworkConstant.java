/*
 * Base addresses and request fragments for the server side: full URLs for images, weather and
 * device saving, plus relative fragments ending in "?" that take query parameters appended
 * straight after them.
 */
package tsou.lib.config;

public class NetworkConstant {

	private final static String debug_port_serve = "http://203.0.113.200:100/MobiSoft/";

	private final static String port_serve = "http://appserver.vendorapps.example/MobiSoft/";
	
	// 后台管理地址
	public static final String url_image = "http://appserver.vendorapps.example/MobiSoftManage/upload/";
	// 天气预报 ：根据城市名称
	public static final String urlWeather_str = "http://appserver.vendorapps.example/Weather/?str=";
	// 天气预报 ： 根据城市编号
	public static final String urlWeather_id = "http://appserver.vendorapps.example/Weather/?id=";

	public static final String weibo = "http://www.vendorsite.example";
	/**
	 * Ends in "imei=", so the device identifier is concatenated onto it as the query value, just
	 * as a city name or number completes the weather URLs.
	 */
	public static final String TELURL = "http://appserver.vendorapps.example/IMEI/saveImei?imei=";// 保存用户手机串号到服务器

	public static final String shuaima_grabble = "http://boshuai.vendorapps.example/goods_goodsListUI?searchWord=";// 刷码
																											// 字母搜索

	// 后台通用 添加、删除、修改
	public static final String NewsDis_Add = "BlogRe_Local?";
	/**
	 * Relative fragments carry no host; they have to be joined to a base such as the one
	 * sPortServe returns.
	 */
	public static final String PasswordSettings = "User_Pass?";

	/**
	 * Returns only port_serve; debug_port_serve is private and not returned here, so pointing
	 * requests at another server means changing this return.
	 */
	public static final String sPortServe() {
		return port_serve;
	}

	public static final String DownloadGoogle_ZH_URL = "http://www.shendu.com/upload/news/editor/file/20120425/20120425170147_56585.apk";// 下载GoogleTTS插件(中华版)

}
