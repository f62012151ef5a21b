/*
 * Holds one image-list item: ids, text, flags, prices, contact and map fields, mostly as strings,
 * with buyer and group counts as Integer. Besides the getter and setter pairs it implements
 * Parcelable. However, writeToParcel and CREATOR carry just six fields (latitude, longitude,
 * address, tel, title and id), so every other field is null in a copy rebuilt from a Parcel. The
 * write order and the read order must match exactly, because Parcel strings are read back by
 * position.
 */
package tsou.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean implements Parcelable{
	
	private static final long serialVersionUID = -687572621727678947L;

	/**
	 * Prices, counts, flags and coordinates are stored as strings, so callers must parse them
	 * wherever numbers are needed.
	 */
	private String id,iid,click,title,chid,chid1,cid,sort,des,des1,des2,isTop,isHot,isNew,regtime,content,price1,price2,tel,address,proid,maplat,maplng,numsale,numall,score;
	
	/**
	 * These boxed Integer fields are null until set, and unboxing one without a check throws
	 * NullPointerException.
	 */
	private Integer buyuser,gid,minuser,maxuser;
	
	private String sendPrice;
	
	private String endtime;
	
	public String getAddress() {
		return address;
	}


	public Integer getBuyuser() {
		return buyuser;
	}


	public String getChid() {
		return chid;
	}


	public String getChid1() {
		return chid1;
	}


	public String getCid() {
		return cid;
	}


	public String getClick() {
		return click;
	}


	public String getContent() {
		return content;
	}


	public String getDes() {
		return des;
	}


	public String getDes1() {
		return des1;
	}


	public String getDes2() {
		return des2;
	}


	public String getEndtime() {
		return endtime;
	}


	public Integer getGid() {
		return gid;
	}


	/**
	 * Overrides the inherited accessor so the id comes from this class's own field.
	 */
	@Override
	public String getId() {
		return id;
	}


	public String getIid() {
		return iid;
	}


	public String getIsHot() {
		return isHot;
	}


	public String getIsNew() {
		return isNew;
	}


	public String getIsTop() {
		return isTop;
	}


	public String getMaplat() {
		return maplat;
	}


	public String getMaplng() {
		return maplng;
	}


	public Integer getMaxuser() {
		return maxuser;
	}


	public Integer getMinuser() {
		return minuser;
	}


	public String getNumall() {
		return numall;
	}


	public String getNumsale() {
		return numsale;
	}


	public String getPrice1() {
		return price1;
	}


	public String getPrice2() {
		return price2;
	}


	public String getProid() {
		return proid;
	}


	public String getRegtime() {
		return regtime;
	}


	public String getScore() {
		return score;
	}


	public String getSendPrice() {
		return sendPrice;
	}


	public String getSort() {
		return sort;
	}


	public String getTel() {
		return tel;
	}


	@Override
	public String getTitle() {
		return title;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public void setBuyuser(Integer buyuser) {
		this.buyuser = buyuser;
	}


	public void setChid(String chid) {
		this.chid = chid;
	}


	public void setChid1(String chid1) {
		this.chid1 = chid1;
	}


	public void setCid(String cid) {
		this.cid = cid;
	}


	public void setClick(String click) {
		this.click = click;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public void setDes(String des) {
		this.des = des;
	}


	public void setDes1(String des1) {
		this.des1 = des1;
	}


	public void setDes2(String des2) {
		this.des2 = des2;
	}


	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}


	public void setGid(Integer gid) {
		this.gid = gid;
	}


	@Override
	public void setId(String id) {
		this.id = id;
	}


	public void setIid(String iid) {
		this.iid = iid;
	}


	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}


	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}


	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}


	public void setMaplat(String maplat) {
		this.maplat = maplat;
	}


	public void setMaplng(String maplng) {
		this.maplng = maplng;
	}


	public void setMaxuser(Integer maxuser) {
		this.maxuser = maxuser;
	}


	public void setMinuser(Integer minuser) {
		this.minuser = minuser;
	}


	public void setNumall(String numall) {
		this.numall = numall;
	}


	public void setNumsale(String numsale) {
		this.numsale = numsale;
	}


	public void setPrice1(String price1) {
		this.price1 = price1;
	}


	public void setPrice2(String price2) {
		this.price2 = price2;
	}


	public void setProid(String proid) {
		this.proid = proid;
	}


	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}


	public void setScore(String score) {
		this.score = score;
	}


	public void setSendPrice(String sendPrice) {
		this.sendPrice = sendPrice;
	}


	public void setSort(String sort) {
		this.sort = sort;
	}


	public void setTel(String tel) {
		this.tel = tel;
	}


	@Override
	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * Returns 0, meaning the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is maplat, maplng, address, tel, title, id. A new field must be written
		// here and read at the same position in createFromParcel, or every later field shifts.
		dest.writeString(maplat);
		dest.writeString(maplng);
		dest.writeString(address);
		dest.writeString(tel);
		dest.writeString(title);
		dest.writeString(id);
	}
	
	public static final Parcelable.Creator<ImageListBean> CREATOR = new Creator<ImageListBean>() {  
         
        /** 
         * 从source中按写入顺序读取字段，创建ImageListBean对象
         */  
        @Override  
        public ImageListBean createFromParcel(Parcel source) {  
        	// Starts from the no-argument constructor, so any field not carried in the parcel
        	// keeps its default of null.
        	ImageListBean bean = new ImageListBean();  
        	// Reads must follow writeToParcel's order exactly; reading title before tel, for
        	// example, would swap the two values.
        	bean.maplat = source.readString();
        	bean.maplng = source.readString();
        	bean.address = source.readString();
        	bean.tel = source.readString();
        	bean.title = source.readString();
        	bean.id = source.readString();
              
            return bean;  
        }  
  
        /** 
         * 创建指定大小的ImageListBean数组
         */  
        @Override  
        public ImageListBean[] newArray(int size) {  
            // Returns an array of the given length with every slot null.
            return new ImageListBean[size];  
        }  
    }; 
}
