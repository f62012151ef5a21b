package tsou.panjinshenghuowang2.activity;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
