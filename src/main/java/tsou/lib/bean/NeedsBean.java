/*
 * Supply-and-demand entity. Gson fills its own id, title and regtime plus address, content, tel
 * and chid. getType and getDes are not overridden, so they return base fields that stay null after
 * Gson parsing.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 供需信息；JSON中的type(1供应、2需求)只用于服务器筛选
 */
public class NeedsBean extends TsouBean {

	private static final long serialVersionUID = 584780633573663604L;

	private String id, title, address, regtime, content, tel, chid;

	@Override
	public String getId() {
		return id;
	}
	@Override
	public String getTitle() {
		return title;
	}
	public String getAddress() {
		return address;
	}
	@Override
	public String getRegtime() {
		return regtime;
	}
	public String getContent() {
		return content;
	}
	public String getTel() {
		return tel;
	}
	public String getChid() {
		return chid;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
