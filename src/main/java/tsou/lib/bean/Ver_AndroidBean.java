/*
 * Latest-version record. vercode, vername, url and des come from JSON as strings; getId and
 * getTitle return base fields.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 服务器上的最新版本
 */
public class Ver_AndroidBean extends TsouBean {

	private static final long serialVersionUID = 978079865628462707L;

	private String vercode, vername, url, des;

	public String getVercode() {
		return vercode;
	}
	public String getVername() {
		return vername;
	}
	public String getUrl() {
		return url;
	}
	@Override
	public String getDes() {
		return des;
	}
}
