/*
 * Three-day weather holder, filled field by field through setters. Its only logic turns the stored
 * weekday of the first day into the weekday names of the following days. It does this by stepping
 * through a string of weekday characters that wraps after Saturday.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 按城市名取得的天气(三天)；week 为当天的星期，getWeek1..3 为三天的星期
 */
public class WeatherBean implements Serializable {

	private static final long serialVersionUID = -3140452867412230817L;

	private String cityName, weather, temp1, temp2, temp3, img1, img2, img3, img_title1, img_title2, img_title3, wind, st, week;

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getWeather() {
		return weather;
	}
	public void setWeather(String weather) {
		this.weather = weather;
	}
	public String getTemp1() {
		return temp1;
	}
	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}
	public String getTemp2() {
		return temp2;
	}
	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}
	public String getTemp3() {
		return temp3;
	}
	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}
	public void setImg1(String img1) {
		this.img1 = img1;
	}
	public void setImg2(String img2) {
		this.img2 = img2;
	}
	public void setImg3(String img3) {
		this.img3 = img3;
	}
	public String getImg_title1() {
		return img_title1;
	}
	public void setImg_title1(String img_title1) {
		this.img_title1 = img_title1;
	}
	public String getImg_title2() {
		return img_title2;
	}
	public void setImg_title2(String img_title2) {
		this.img_title2 = img_title2;
	}
	public String getImg_title3() {
		return img_title3;
	}
	public void setImg_title3(String img_title3) {
		this.img_title3 = img_title3;
	}
	public String getWind() {
		return wind;
	}
	public void setWind(String wind) {
		this.wind = wind;
	}
	public String getSt() {
		return st;
	}
	public void setSt(String st) {
		this.st = st;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	/**
	 * Uses plus 0, so it returns week with its last character unchanged.
	 */
	public String getWeek1() {
		return week(0);
	}
	public String getWeek2() {
		return week(1);
	}
	public String getWeek3() {
		return week(2);
	}

	/** "星期三" 往后推 plus 天 */
	private String week(int plus) {
		// Weekday characters starting with Sunday at index 0 and ending with Saturday at index 6.
		String days = "日一二三四五六";
		// i is -1 when week is null or empty, or when its last character is not one of the seven,
		// such as a week ending in 末.
		int i = week == null || week.length() == 0 ? -1 : days.indexOf(week.charAt(week.length() - 1));
		// Keeps the prefix and replaces the last character. "星期三" with plus 1 gives (3 + 1) % 7 =
		// 4, which is "星期四". "星期六" with plus 2 wraps to (6 + 2) % 7 = 1, which is "星期一". An
		// unmatched week is returned as it is.
		return i < 0 ? week : week.substring(0, week.length() - 1) + days.charAt((i + plus) % 7);
	}
}
