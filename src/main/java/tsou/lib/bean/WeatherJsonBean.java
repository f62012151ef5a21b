/*
 * Gson target for the weather reply. It holds a city object and four day records, weather0 for
 * today through weather3. All fields are plain text with getters only, and nothing is converted
 * here.
 */
package tsou.lib.bean;

/**
 * 天气服务器(Weather?city=&days=)返回的城市和当天起四天的天气
 */
public class WeatherJsonBean {

	private City city;

	private Weather weather0, weather1, weather2, weather3;

	public City getCity() {
		return city;
	}
	public Weather getWeather0() {
		return weather0;
	}
	public Weather getWeather1() {
		return weather1;
	}
	public Weather getWeather2() {
		return weather2;
	}
	public Weather getWeather3() {
		return weather3;
	}

	/**
	 * Nested because the reply wraps the city name in its own object, so the name is read as
	 * getCity().getCity().
	 */
	public static class City {
		private String city;

		public String getCity() {
			return city;
		}
	}

	/** logo 为 raw 中天气图标的名称(day_1_1 ...)，week 如 "周三" */
	public static class Weather {
		private String temperature, status, logo, averageTem, wind, week;

		public String getTemperature() {
			return temperature;
		}
		public String getStatus() {
			return status;
		}
		public String getLogo() {
			return logo;
		}
		public String getAverageTem() {
			return averageTem;
		}
		public String getWind() {
			return wind;
		}
		public String getWeek() {
			return week;
		}
	}
}
