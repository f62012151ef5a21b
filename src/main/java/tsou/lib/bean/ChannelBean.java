/*
 * Describes one channel node: ids, title, type, level, text fields and flags, all held as strings,
 * with child channels in son forming a tree. get(position) reads a child directly. toString prints
 * content, title and the children, recursing through each child's own toString.
 */
package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

public class ChannelBean extends TsouBean {
	
	private static final long serialVersionUID = -5407384974941403460L;
	
	private String chid1;
	
	/**
	 * 父ID
	 */
	private String chid;
	
	/**
	 * 栏目ID
	 */
	private String cid;
	
	private String  typeid;
	
	private String type;
	
	private String title;
	
	/**
	 * 栏目级数
	 */
	private String chstep;
	
	private String des;
	
	/**
	 * 栏目内容
	 */
	private String content;
	
	private String regtime;
	
	private String sort;
	
	private String area;
	
	private String is_del;
	
	private String visible;
	
	/**
	 * Child channels; this stays null until setSon is called, so callers reading it should check
	 * for null.
	 */
	private List<ChannelBean> son;
	
	public String getArea() {
		return area;
	}
	public String getChid() {
		return chid;
	}
	public String getChid1() {
		return chid1;
	}
	public String getChstep() {
		return chstep;
	}
	public String getCid() {
		return cid;
	}
	
	public String getContent() {
		return content;
	}
	public String getDes() {
		return des;
	}
	public String getIs_del() {
		return is_del;
	}
	public String getRegtime() {
		return regtime;
	}
	public List<ChannelBean> getSon() {
		return son;
	}
	public String getSort() {
		return sort;
	}
	/**
	 * Overrides the inherited accessor so the title comes from this class's own field.
	 */
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public String getType() {
		return type;
	}
	public String getTypeid() {
		return typeid;
	}
	public String getVisible() {
		return visible;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setChid(String chid) {
		this.chid = chid;
	}
	public void setChid1(String chid1) {
		this.chid1 = chid1;
	}
	public void setChstep(String chstep) {
		this.chstep = chstep;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}
	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}
	public void setSon(List<ChannelBean> son) {
		this.son = son;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public void setType(String type) {
		this.type = type;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public void setVisible(String visible) {
		this.visible = visible;
	}
	/**
	 * Children are printed through List.toString, which calls this method on each child, so a deep
	 * tree produces a long string.
	 */
	@Override
	public String toString() {
		return "ChannelBean [content=" + content + ", son=" + son + ", title="
				+ title + "]";
	}
	/**
	 * 获取son中指定位置的数据
	 */
	public ChannelBean get(int position){
		// Throws NullPointerException if son was never set, and IndexOutOfBoundsException unless 0
		// <= position < son.size(). With three children, get(2) returns the last one.
		return getSon().get(position);
	}
}
