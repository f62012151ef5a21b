/*
 * Builds relative request paths for the server. Each method joins query parameters, adds
 * TsouConfig.CID where the endpoint needs it and URL-encodes free text through encode. Info_List
 * chooses the endpoint from type: search, per-user lists, channel lists or the general info list,
 * and always adds page and size. The paths go to Protocol.getJsonData, which puts the server base
 * in front of them.
 */
package tsou.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;

/**
 * 服务器接口：每个方法返回 NetworkConstant.sPortServe() 之后的路径
 */
public class ServersPort {

	public static final int PAGE_SIZE = 10;

	private static ServersPort sServersPort;

	/**
	 * null is sent as an empty value. UTF-8 is a required charset, so the catch is not reached.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * The instance holds no state, so any instance builds the same paths.
	 */
	public static ServersPort getInstance() {
		if (sServersPort == null) {
			sServersPort = new ServersPort();
		}
		return sServersPort;
	}

	/** 栏目列表，chid为空时为顶级栏目 */
	public String Channel_List(String chid) {
		return "Channel_List?cid=" + TsouConfig.CID + "&chid=" + (chid == null ? "" : chid);
	}

	/** 广告列表，chid为空时为首页广告 */
	public String Adv_List(String chid) {
		return "Adv_List?cid=" + TsouConfig.CID + "&chid=" + (chid == null ? "" : chid);
	}

	/** 按类型取列表 */
	public String Info_List(String type, String chid, String extra, String userId, int page) {
		// Added to every form of the list request.
		String paging = "&page=" + page + "&size=" + PAGE_SIZE;
		if (TypeConstant.SEARCH.equals(type)) {
			// For a search, extra holds the keyword and an optional type joined by "||"; the regex
			// matches the two bars literally. "tea||3" gives key=tea and type=3. "tea" alone, or
			// "tea||", falls back to TypeConstant.NEWS, and a null extra searches an empty key.
			String[] strs = (extra == null ? "" : extra).split("[|][|]");
			return "Search_List?cid=" + TsouConfig.CID + "&key=" + encode(strs[0])
					+ "&type=" + (strs.length > 1 ? strs[1] : TypeConstant.NEWS) + paging;
		} else if (HelpClass.isEqual(type, TypeConstant.COMMENT, TypeConstant.SHARE,
				TypeConstant.SHOPPING, TypeConstant.ORDER)) {
			// userId is inserted without encoding; a null userId becomes the text "null".
			return "User_List?type=" + type + "&id=" + userId + paging;
		} else if (HelpClass.isEmpty(type)) {
			// A null or empty type means the channel list for chid, with paging added.
			return Channel_List(chid) + paging;
		}
		// type and chid are inserted as they are, so a null chid becomes "null" here, unlike
		// Channel_List; only extra is encoded.
		return "Info_List?cid=" + TsouConfig.CID + "&type=" + type + "&chid=" + chid
				+ "&extra=" + encode(extra) + paging;
	}

	/** 热门搜索词，页码直接接在后面 */
	public String SchKey_Cid() {
		// Ends with "&page=" so the caller appends the page number, for example 2.
		return "SchKey_Cid?cid=" + TsouConfig.CID + "&size=" + PAGE_SIZE + "&page=";
	}

	public String Help_List() {
		return "Help_List?cid=" + TsouConfig.CID;
	}

	public String Ver_Android() {
		return "Ver_Android?cid=" + TsouConfig.CID;
	}

	public String User_Login(String name, String pass) {
		return "User_Login?name=" + encode(name) + "&pass=" + encode(pass);
	}

	public String User_Reg(String name, String pass, String email, String tel) {
		return "User_Reg?cid=" + TsouConfig.CID + "&name=" + encode(name) + "&pass="
				+ encode(pass) + "&email=" + encode(email) + "&tel=" + encode(tel);
	}

	public String User_Info(String id) {
		return "User_Info?id=" + id;
	}

	public String User_Edit(String id, String nickname, String email, String tel, String address) {
		return "User_Edit?id=" + id + "&nickname=" + encode(nickname) + "&email="
				+ encode(email) + "&tel=" + encode(tel) + "&address=" + encode(address);
	}

	public String Comment_Del(String type, String id) {
		// uid is read from AppShareData.userId when the path is built.
		return "Comment_Del?type=" + type + "&id=" + id + "&uid=" + tsou.lib.base.AppShareData.userId;
	}

	public String Feedback_Add(String contact, String content) {
		return "Feedback_Add?cid=" + TsouConfig.CID + "&contact=" + encode(contact)
				+ "&content=" + encode(content);
	}

	public String Needs_Add(String chid, String type, String title, String content, String tel) {
		// chid, type and uid are inserted without encoding; title, content and tel are encoded.
		return "Needs_Add?chid=" + chid + "&uid=" + tsou.lib.base.AppShareData.userId + "&type=" + type
				+ "&title=" + encode(title) + "&content=" + encode(content) + "&tel=" + encode(tel);
	}
}
