/*
 * Shopping-cart entity. proid, num, price and isGroup are kept as text exactly as sent, so any
 * arithmetic must parse them first. Gson fills its own id, title and regtime.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 购物车；isGroup 为"1"时是团购商品
 */
public class ShoppingBean extends TsouBean {

	private static final long serialVersionUID = 375646791519945307L;

	private String id, proid, num, price, isGroup, title, regtime;

	@Override
	public String getId() {
		return id;
	}
	public String getProid() {
		return proid;
	}
	public String getNum() {
		return num;
	}
	public String getPrice() {
		return price;
	}
	public String getIsGroup() {
		return isGroup;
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
