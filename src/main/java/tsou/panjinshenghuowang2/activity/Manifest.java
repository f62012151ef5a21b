/*
 * Constant holding the Baidu location service permission name.
 */
package tsou.panjinshenghuowang2.activity;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
