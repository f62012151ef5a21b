/*
 * Forum post entity keyed by bid. The inherited getId returns the base field, which stays null
 * when Gson builds a BlogBean; getType and getDes do the same.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 论坛帖子
 */
public class BlogBean extends TsouBean {

	private static final long serialVersionUID = 186410887484962553L;

	private String bid, title, regtime, content, chid;

	public String getBid() {
		return bid;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public String getRegtime() {
		return regtime;
	}
	public String getContent() {
		return content;
	}
	public String getChid() {
		return chid;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
