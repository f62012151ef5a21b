/*
 * Shared-item entity. Gson fills its own id, title, regtime and type, and the overridden getters
 * and setters use them, so setType changes what getType returns. infoid exists only here.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 我的分享；infoid 为被分享内容的id，type 为其类型
 */
public class ShareBean extends TsouBean {

	private static final long serialVersionUID = 788743886931570023L;

	private String id, infoid, title, regtime, type;

	@Override
	public String getId() {
		return id;
	}
	public String getInfoid() {
		return infoid;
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
