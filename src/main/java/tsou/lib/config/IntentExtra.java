/*
 * String keys for Intent extras, so the sender and the receiving screen put and read each value
 * under the same name; every key except DATA begins with "Extra".
 */
package tsou.lib.config;

public class IntentExtra {
	public static final String ID = "ExtraID";
	public static final String TITLE = "ExtraTitle";
	public static final String HAS_RIGHT = "ExtraHasRight";
	public static final String HAS_BACK = "ExtraHasBack";
	public static final String CHID = "ExtraChid";
	public static final String TYPE = "ExtraType";
	public static final String POSITION = "ExtraPosition";
	public static final String WEB_URL = "ExtraWebUrl";
	public static final String ORIGNAL_TYPE = "ExtraOrignalType";
	public static final String TITLE_BAR_ABLE = "ExtraTitleBarAble";
	public static final String COUNT = "ExtraCount";
	public static final String PAGE_URL = "ExtraPageURL";
	public static final String TYPE_ID = "ExtraTypeID";
	public static final String CONTENT_BEAN = "ExtraContentBean";
	public static final String LAT = "ExtraLAT";
	public static final String LNG = "ExtraLNG";
	/**
	 * The stored key is "ExtraShareTitle", not a name built from ARTICLE_TITLE, so a receiver must
	 * read it through this constant rather than a guessed literal.
	 */
	public static final String ARTICLE_TITLE = "ExtraShareTitle";
	public static final String EXTRA = "Extra";
	public static final String DATA = "DATA";
}
