/*
 * Holds process-wide static values shared between screens: login identity, weather beans, the
 * channel list and several strings. Any class can read or replace them directly.
 */
package tsou.lib.base;

import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.WeatherBean;
import tsou.lib.bean.WeatherJsonBean;

/**
 * 这里写入App要共享的属性值
 * */
public class AppShareData {
	/**
	 * TsouActivity.isUserLogin passes this to HelpClass.isEmpty to decide whether a user is logged
	 * in.
	 */
	public static String userId = "";
	public static String userName;
	public static String passWord;
	public static String contentSign = "";
	public static WeatherBean weatherBean = new WeatherBean();
	/**
	 * Null until something assigns it. MyExpandableListAdapter reads it in its constructor.
	 */
	public static List<ChannelBean> channelList;
	public static String area = "";
	public static String km = "100";
	public static String str = "";
	public static WeatherJsonBean weatherJsonBean = new WeatherJsonBean();
	
	public static int g2ValueCode;
	public static String g2UpdateName;

	
}
