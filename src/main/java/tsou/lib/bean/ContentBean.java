/*
 * Flattens several kinds of list bean into one common content record for display and navigation.
 * The constructor checks the runtime class of the given object, copies the fields that kind
 * supplies, and picks an id and a detail page path. Fields a kind lacks stay null, while the map
 * coordinates end as empty strings rather than null. A few getters derive display values: getLogo
 * prefixes an upload path for blog and needs items, getScoreFloat parses the score, and getStatus
 * wraps the status in HTML font tags.
 */
package tsou.lib.bean;

import java.io.Serializable;

import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;

/**
 * 由各类列表bean转换而来的通用内容
 */
public class ContentBean implements Serializable {

	private static final long serialVersionUID = -6342933211085218566L;

	/**
	 * All text fields stay null unless the constructor or a setter fills them. pageUrl holds only
	 * a page path ending in id=, and the id itself is kept separately.
	 */
	private String logo, title, type, regtime, describe, content, tel, address, score, pageUrl, chid, id, starttime, endtime, status;
	
	/**
	 * The constructor never sets the prices, so they stay 0 until setPrice1 or setPrice2 is
	 * called.
	 */
	private float price1,price2;
	
	
	public ContentBean() {

	}
	
	/**
	 * The type argument chooses the id and page path for ImageListBean input and is stored as
	 * given, except that a MyCommentsBean replaces it with its own type. A null or unrecognised
	 * obj leaves every field unset except type and the coordinates.
	 */
	public ContentBean(String type, Object obj) {
		this.type = type;
		if (obj != null) {
			if (obj instanceof NewsListBean) {
				NewsListBean newsBean = (NewsListBean) obj;
				this.id = newsBean.getId();
				this.title = newsBean.getTitle();
				this.regtime = newsBean.getRegtime();
				this.logo = newsBean.getLogo();
				this.describe = newsBean.getDes();
				this.content = newsBean.getContent();
				this.chid = newsBean.getChid();
				this.pageUrl = "News_Page?id=";

			} else if (obj instanceof ImageListBean) {
				ImageListBean imageBean = (ImageListBean) obj;
				// For product the id is proid, for group it is gid turned into text, and for any
				// other type it is set from getId in the else branch below.
				this.id = type.equals("product") ? imageBean.getProid() : type.equals("group") ? ""+imageBean.getGid() : imageBean.getId();
				
				if(type.equals("product"))
					this.pageUrl = "Pro_Page?id=";
				else if(type.equals("group"))
					this.pageUrl = "Group_Page?id=";
				else {
					if(type.equals("company"))
						this.pageUrl = "Company_Page?id=";
					else
						this.pageUrl = "News_Page?id=";

					this.id = imageBean.getId();
				}
				
				// Whichever branch ran, an id that HelpClass.isEmpty reports as empty falls back
				// to iid. For example, type news with an empty id and iid 12 gives id 12 and page
				// path News_Page?id=.
				this.id = HelpClass.isEmpty(id) ? imageBean.getIid() : id;
				this.title = imageBean.getTitle();
				this.address = imageBean.getAddress();
				this.regtime = imageBean.getRegtime();
				this.score = imageBean.getScore();
				this.logo = imageBean.getLogo();
				this.describe = imageBean.getDes();
				this.content = imageBean.getContent();
				this.tel = imageBean.getTel();
				this.maplat = imageBean.getMaplat();
				this.maplng = imageBean.getMaplng();
				this.chid = imageBean.getChid();
				
			}else if(obj instanceof BlogBean){
				BlogBean blogBean = (BlogBean) obj;
				this.id = blogBean.getBid();
				this.title = blogBean.getTitle();
				this.regtime = blogBean.getRegtime();
				this.logo = blogBean.getLogo();
				this.content = blogBean.getContent();
				this.chid = blogBean.getChid();
				this.pageUrl = "News_Page?id=";
			}else if(obj instanceof MyCommentsBean){
				MyCommentsBean commentsBean = (MyCommentsBean) obj;
				this.id = commentsBean.getLinkid();
				this.title = commentsBean.getTitle();
				this.regtime = commentsBean.getRegtime();
				this.logo = commentsBean.getLogo();
				this.content = commentsBean.getContent();
				// Overwrites the type passed in, so getLogo decides using the comment's own type.
				this.type = commentsBean.getType();
				this.pageUrl = "News_Page?id=";
			}else if(obj instanceof NeedsBean){
				NeedsBean needsBean = (NeedsBean) obj;
				this.id = needsBean.getId();
				this.title = needsBean.getTitle();
				this.address = needsBean.getAddress();
				this.regtime = needsBean.getRegtime();
				this.logo = needsBean.getLogo();
				this.content = needsBean.getContent();
				this.tel = needsBean.getTel();
				this.chid = needsBean.getChid();
				this.pageUrl = "Needs_Page?id=";
			}else if(obj instanceof ShareBean){
				ShareBean shareBean = (ShareBean) obj;
				this.id = shareBean.getInfoid();
				this.title = shareBean.getTitle();
				this.regtime = shareBean.getRegtime();
				this.logo = shareBean.getLogo();
			}else if(obj instanceof ShoppingBean){//同城购
				ShoppingBean shoppingBean = (ShoppingBean) obj;
				this.id = shoppingBean.getProid();
				this.title = shoppingBean.getTitle();
				this.regtime = shoppingBean.getRegtime();
				this.logo = shoppingBean.getLogo();
			}else if(obj instanceof ShowBean){
				ShowBean showBean = (ShowBean) obj;
				this.id = showBean.getId();
				this.title = showBean.getTitle();
				this.regtime = showBean.getRegtime();
				this.logo = showBean.getLogo();
			}
		}
		// Runs after every branch. Only ImageListBean input sets the coordinates, and a null from
		// it is turned back into an empty string.
		this.maplat = maplat == null ? "" : maplat;
		this.maplng = maplng == null ? "" : maplng;
	}

	public String getAddress() {
		return address;
	}

	public String getChid() {
		return chid;
	}

	public String getContent() {
		return content;
	}

	public String getDescribe() {
		return describe;
	}


	public String getId() {
		return id;
	}

	public String getLogo() {
		// A fixed upload base path is prepended only for the blog and needs types, and only when
		// logo is non-empty and not 0.gif. Every other logo is returned as stored.
		if (!HelpClass.isEmpty(logo) && !logo.equals("0.gif") && (TypeConstant.BLOG.equals(type) || TypeConstant.NEEDS.equals(type))) {
			return "http://appserver.example/app/upload/" + logo;
		}
		return logo;
	}
	

	public String getMaplat() {
		return maplat;
	}
	
	
	public String getMaplng() {
		return maplng;
	}

	
	public String getType() {
		return type;
	}
	

	public String getPageUrl() {
		return pageUrl;
	}
	

	public String getRegtime() {
		return regtime;
	}

	
	public String getScore() {
		return score;
	}
	
	/**
	 * Returns 0 when score is null or not a number, because parseFloat throws and the exception is
	 * ignored. A score of 4.5 gives 4.5f.
	 */
	public float getScoreFloat() {
		float i = 0;
		try {
			i = Float.parseFloat(score);
		} catch (Exception e) {
		}
		return i;
	}

	
	public String getTel() {
		return tel;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setChid(String chid) {
		this.chid = chid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMaplat(String maplat) {
		this.maplat = maplat;
	}

	public void setMaplng(String maplng) {
		this.maplng = maplng;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getStatus() {
		// A status equal to the literal 已结束 is wrapped in grey font tags, and any other value,
		// including null, in red. The result is HTML markup for display.
		return HelpClass.isEqual(status, "已结束") ? "<FONT COLOR='GREY'>" + status + "</FONT>" : "<FONT COLOR='RED'>" + status + "</FONT>";
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public float getPrice1() {
		return price1;
	}

	public void setPrice1(float price1) {
		this.price1 = price1;
	}

	public float getPrice2() {
		return price2;
	}

	public void setPrice2(float price2) {
		this.price2 = price2;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * These are set to empty strings before the constructor body runs, so they are never null
	 * unless a setter passes null.
	 */
	private String maplat = "",maplng = "";
	
}
