/*
 * Collected-item entity that inherits all fields and getters from ShareBean unchanged.
 */
package tsou.lib.bean;

/**
 * 我的收藏；字段同我的分享（infoid 为收藏内容的id，type 为其类型），ContentBean 按分享读取
 */
public class CollectBean extends ShareBean {

	private static final long serialVersionUID = 42420751872895286L;
}
