/*
 * News list entity. Gson fills its own id, title, regtime and des, and the overridden getters use
 * them. content, chid and str exist only here. getType is not overridden, so it returns a base
 * field that stays null after Gson parsing.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 新闻列表项；str 为热门搜索词
 */
public class NewsListBean extends TsouBean {

	private static final long serialVersionUID = 408231308785380849L;

	private String id, title, regtime, des, content, chid, str;

	@Override
	public String getId() {
		return id;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public String getRegtime() {
		return regtime;
	}
	@Override
	public String getDes() {
		return des;
	}
	public String getContent() {
		return content;
	}
	public String getChid() {
		return chid;
	}
	public String getStr() {
		return str;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
