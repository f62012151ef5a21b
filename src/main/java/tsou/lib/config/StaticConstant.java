/*
 * Process-wide static values. Screen size is set at startup and the city by the location lookup,
 * and any class can read them.
 */
package tsou.lib.config;

public class StaticConstant {
	/** 屏幕宽高（AppStart中设置） */
	public static int sWidth, sHeight;
	/** 定位得到的城市 */
	public static String city;
}
