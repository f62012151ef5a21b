/*
 * Small string helpers that accept null: a test for emptiness across several values, a match
 * against a list, and integer parsing that does not throw.
 */
package tsou.lib.util;

public class HelpClass {

	/** 全部为null或空时返回true */
	public static boolean isEmpty(CharSequence... values) {
		// With no arguments the loop never runs and the result is true.
		for (CharSequence v : values) {
			if (v != null && v.length() > 0) {
				return false;
			}
		}
		return true;
	}

	/** value与其中任一相等时返回true */
	public static boolean isEqual(String value, String... any) {
		for (String s : any) {
			// A null value never matches, not even a null in the list, so isNotEquals(null, ...)
			// is true.
			if (value != null && value.equals(s)) {
				return true;
			}
		}
		return false;
	}

	/** value与全部都不相等时返回true */
	public static boolean isNotEquals(String value, String... all) {
		return !isEqual(value, all);
	}

	/** 非数字时返回0 */
	public static int toInt(Object obj) {
		try {
			// String.valueOf turns null into "null", which fails to parse and gives 0. " 12 "
			// trims to 12, and "1.0" gives 0.
			return Integer.parseInt(String.valueOf(obj).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
