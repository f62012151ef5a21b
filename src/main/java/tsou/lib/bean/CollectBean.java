package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * 我的收藏；infoid 为收藏内容的id，type 为其类型
 */
public class CollectBean extends TsouBean {

	private static final long serialVersionUID = 42420751872895286L;

	private String id, infoid, title, type, regtime;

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
	public String getType() {
		return type;
	}
	@Override
	public String getRegtime() {
		return regtime;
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
