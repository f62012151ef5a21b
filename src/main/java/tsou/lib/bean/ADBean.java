/*
 * Slide-advert entity. Gson fills its own id and title, and the overridden getters and setTitle
 * use these fields instead of the base copies.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 广告(幻灯片)
 */
public class ADBean extends TsouBean {

	private static final long serialVersionUID = 417387963217934941L;

	private String id, title;

	@Override
	public String getId() {
		return id;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
