/*
 * Show list entity. Gson fills its own id, title and regtime. getType and getDes return base
 * fields that stay null after Gson parsing.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 演出列表项
 */
public class ShowBean extends TsouBean {

	private static final long serialVersionUID = 900361782627426428L;

	private String id, title, regtime;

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
	public void setTitle(String title) {
		this.title = title;
	}
}
