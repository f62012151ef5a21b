/*
 * My-comment entity. Gson fills its own id, title, type and regtime, and the overridden getters
 * and setters use them. linkid and content exist only here. getDes still returns the base field,
 * null after Gson parsing.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 我的评论；linkid 为被评论内容的id，type 为其类型
 */
public class MyCommentsBean extends TsouBean {

	private static final long serialVersionUID = 867369064512356895L;

	private String id, linkid, title, regtime, content, type;

	@Override
	public String getId() {
		return id;
	}
	public String getLinkid() {
		return linkid;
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
	@Override
	public String getType() {
		return type;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public void setType(String type) {
		this.type = type;
	}
}
