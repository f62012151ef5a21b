/*
 * Product entity. Only title and des belong to this class; getId and getRegtime return base fields
 * that stay null after Gson parsing.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 产品
 */
public class ProductBean extends TsouBean {

	private static final long serialVersionUID = 63678856022768228L;

	private String title, des;

	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public String getDes() {
		return des;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
