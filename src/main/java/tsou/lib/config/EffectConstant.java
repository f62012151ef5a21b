/*
 * Mutable static settings: a 15000 check timeout and a GPS switch.
 */
package tsou.lib.config;

public class EffectConstant {

	/**检测超时15秒**/
	public static int OVERTIME = 5000 * 3;

	/**GPS定位**/
	public static boolean GPS_CURRENT_POSITION = true;


}
