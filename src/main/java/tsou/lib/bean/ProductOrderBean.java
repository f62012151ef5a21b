/*
 * Order entity. Gson fills its own id, title and regtime. getType and getDes return base fields
 * that stay null after Gson parsing.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 订单
 */
public class ProductOrderBean extends TsouBean {

	private static final long serialVersionUID = 712392493085018768L;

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
