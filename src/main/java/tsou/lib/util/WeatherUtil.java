/*
 * Gets weather three ways. Two JSON endpoints are fetched through Protocol.getHttpGep: one reply
 * is mapped by Gson into a WeatherJsonBean, the other is copied key by key into a WeatherBean. A
 * SOAP chain reads the device's public IP from a web page, maps the IP to a city name with a
 * lookup page, and asks the SOAP service for that city's weather. getWeather and parseWeather pass
 * data through the static detail field, so getWeatherInfo must call them in that order, and
 * overlapping calls share the field. getWeatherImgId and getTemp turn the results into an icon and
 * display text. Failures are caught and give null or an empty string.
 */
package tsou.lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import tsou.lib.R;
import tsou.lib.bean.WeatherBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.protocol.Protocol;

public class WeatherUtil {
	private static String URL = "http://www.webxml.com.cn/webservices/weatherwebservice.asmx";
	private static final String NAMESPACE = "http://WebXml.com.cn/";
	private static final String METHOD_NAME = "getWeatherbyCityName";
	/**
	 * The SOAPAction header value used by getWeather. It is the namespace followed by the method
	 * name.
	 */
	private static String SOAP_ACTION = "http://WebXml.com.cn/getWeatherbyCityName";
	private static String weatherToday;
	private static SoapObject detail;

	/**
	 * Base of the JSON endpoint. getNewWeatherJosn appends the city id and then "&days=".
	 */
	private static String mWeatherURL = "http://appserver.weather.example/Weather/Weather?city=";

	public static WeatherJsonBean getNewWeatherJosn(String cityId, String days,
			Context context) {
		WeatherJsonBean bean = null;
		// The arguments are appended without encoding. For example, "abc" and "3" give
		// "...?city=abc&days=3".
		String urlStr = mWeatherURL + cityId + "&days=" + days;
		try {

			String weatherJson = Protocol.getInstance(context).getHttpGep(urlStr);
			// A null or empty body leaves bean null. A Gson parse error is caught and also gives
			// null.
			if (weatherJson != null && !weatherJson.equals("")) {
				Gson gson = new Gson();
				Type type = new TypeToken<WeatherJsonBean>() {
				}.getType();
				bean = gson.fromJson(weatherJson, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	
	/**
	 * Order matters: getWeather fills the static detail that parseWeather reads. The list ends as
	 * [weather, temperature, city from getCityByIp], which is the layout getTemp reads at indices 1
	 * and 2.
	 */
	public static ArrayList<String> getWeatherInfo() {
		String cityByIp = getCityByIp();
		getWeather(cityByIp);
		ArrayList<String> weatherInfo = null;
		try {
			weatherInfo = parseWeather(detail);
			if (weatherInfo != null) {
				weatherInfo.add(cityByIp);
			}
		} catch (Exception e) {
			// No weather (a failed call leaves detail null, or a reply without data): null
			e.printStackTrace();
		}

		return weatherInfo;
	}

	public static String getCityIP() {
		URL url;
		String str = "";
		String strip = "";
		InputStream is = null;
		try {
			url = new URL("http://iframe.ip138.com/ic.asp");
			is = url.openConnection().getInputStream();

			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String input;
			while ((input = br.readLine()) != null)// 读取每行内容
			{
				// Lines are joined without separators, so a bracket pair split across lines is
				// still found.
				str += input;
			}
			int strStart = str.indexOf("[");
			int strEnd = str.indexOf("]");
			strip = str.substring(strStart + 1, strEnd);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strip;
	}

	/**
	 * Asks a lookup page for the place of the IP from getCityIP and cuts a city name out of the
	 * GBK reply. Any failure gives "".
	 */
	public static String getCityByIp() {
		String getIP = getCityIP();
		String getCity = "";
		HttpURLConnection connect = null;
		try {
			URL url = new URL("http://whois.pconline.com.cn/ip.jsp?ip="
					+ getIP);
			connect = (HttpURLConnection) url.openConnection();
			InputStream is = connect.getInputStream();
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buff = new byte[256];
			int rc = 0;
			// Copies the reply in 256-byte chunks until read reports the end of the stream.
			while ((rc = is.read(buff, 0, 256)) > 0) {
				outStream.write(buff, 0, rc);
			}
			byte[] bytes = outStream.toByteArray();
			outStream.close();
			is.close();
			connect.disconnect();
			String address = new String(bytes, "GBK");
			// For replies starting with 北, 上 or 重, the city is the text before 市. Replies starting
			// with 香 or 澳 keep the text up to and including 港 or 门.
			if (address.startsWith("北") || address.startsWith("上")
					|| address.startsWith("重")) {
				getCity = address.substring(0, address.indexOf("市"));
			}
			if (address.startsWith("香")) {
				getCity = address.substring(0, address.indexOf("港") + 1);
			}
			if (address.startsWith("澳")) {
				getCity = address.substring(0, address.indexOf("门") + 1);
			}
			// Runs last, so it overrides the earlier checks. For "浙江省杭州市…" the result is the text
			// between 省 and 市: "杭州".
			if (address.indexOf("省") != -1) {
				getCity = address.substring(address.indexOf("省") + 1,
						address.indexOf("市"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Also on a failed read: disconnect closes the stream and the connection
			if (connect != null) {
				connect.disconnect();
			}
		}
		return getCity;
	}

	/**
	 * Stores the result in the static detail. On failure, detail is null, so an earlier city's
	 * weather is not shown for this one. dotNet makes ksoap2 encode parameters the way ASMX
	 * services expect.
	 */
	public static void getWeather(String cityName) {

		try {
			// 通过实例化一个SoapObject对象创建需要调用的命名空间和方法名
			SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
			// 动态注册参数
			rpc.addProperty("theCityName", cityName);
			HttpTransportSE ht = new HttpTransportSE(URL);
			ht.debug = true;
			// 获得一个SoapObject序列化的信封对象
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = rpc;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(rpc);
			ht.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			detail = (SoapObject) result
					.getProperty("getWeatherbyCityNameResult");
		} catch (Exception e) {
			e.printStackTrace();
			detail = null;
		}

	}

	/**
	 * Reads reply properties by position. From property 6, the second space-separated token is
	 * taken as the weather text: "X 晴" gives "晴". Property 5 is taken as the temperature. The
	 * result is [weather, temperature]. A null detail or a single-token value throws, and
	 * getWeatherInfo catches it.
	 */
	private static ArrayList<String> parseWeather(SoapObject detail)
			throws UnsupportedEncodingException {
		ArrayList<String> list = new ArrayList<String>();
		String date = detail.getProperty(6).toString();
		weatherToday += "\n天气：" + date.split(" ")[1];
		weatherToday += "\n气温：" + detail.getProperty(5).toString();
		list.add(date.split(" ")[1]);
		list.add(detail.getProperty(5).toString());
		return list;
	}

	// 通过json获得天气，cityId是城市ID
	public static WeatherBean getWeatherJosn( String cityId,
			Context context) {
		// Requires an object "weatherinfo" with every key read below, since getString throws for
		// any missing key. Bad JSON or no "weatherinfo" gives null. Because bean is assigned
		// before the setters run, a key missing later returns a partly filled bean.
		WeatherBean bean = null;
		String urlStr = "http://appserver.weather.example/Weather/?str=" + cityId;

		try {
			String weatherJson = Protocol.getInstance(context).getHttpGep(urlStr);
			if (weatherJson != null && !weatherJson.equals("")) {

				JSONObject jsonObj = new JSONObject(weatherJson);
				JSONObject result = jsonObj.getJSONObject("weatherinfo");
				bean = new WeatherBean();
				bean.setCityName(result.getString("city"));
				bean.setWeather(result.getString("weather1"));
				bean.setTemp1(result.getString("temp1"));
				bean.setTemp2(result.getString("temp2"));
				bean.setTemp3(result.getString("temp3"));
				bean.setImg1(result.getString("img1"));
				bean.setImg2(result.getString("img2"));
				bean.setImg3(result.getString("img3"));
				bean.setWind(result.getString("wind1"));
				bean.setSt(result.getString("st1"));
				bean.setWeek(result.getString("week"));

				bean.setImg_title1(result.getString("img_title1"));
				bean.setImg_title2(result.getString("img_title2"));
				bean.setImg_title3(result.getString("img_title3"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}



	/**
	 * The first matching branch wins, and unmatched text falls back to duoyun. "阵雨转多云" ends with
	 * 多云, so it gets duoyun, not zhenyu. "雷阵雨" does not start with 阵雨, so it reaches the leizhenyu
	 * branch.
	 */
	public static Drawable getWeatherImgId(String weather, Context context) {
		Drawable drawable;
		String weatherText = "";
		if (weather != "") {
			weatherText = weather;
		}

		if (weatherText.equals("晴")) {
			drawable = context.getResources().getDrawable(R.drawable.qing);
		} else if (weatherText.equals("阴")) {
			drawable = context.getResources().getDrawable(R.drawable.yin);
		} else if (weatherText.startsWith("多云") || weatherText.endsWith("多云")
				|| weatherText.equals("多云")) {
			drawable = context.getResources().getDrawable(R.drawable.duoyun);
		} else if (weatherText.equals("阵雨") || weatherText.startsWith("阵雨")) {
			drawable = context.getResources().getDrawable(R.drawable.zhenyu);
		} else if (weatherText.equals("雷阵雨")
				|| weatherText.startsWith("雷阵雨")) {
			drawable = context.getResources().getDrawable(R.drawable.leizhenyu);
		} else if (weatherText.equals("小雨") || weatherText.startsWith("小雨")) {
			drawable = context.getResources().getDrawable(R.drawable.xiaoyu);
		} else if (weatherText.equals("中雨") || weatherText.startsWith("中雨")) {
			drawable = context.getResources().getDrawable(R.drawable.zhongyu);
		} else if (weatherText.equals("大雨") || weatherText.startsWith("大雨")) {
			drawable = context.getResources().getDrawable(R.drawable.dayu);
		} else if (weatherText.contains("雪")) {
			drawable = context.getResources().getDrawable(R.drawable.xue);
		} else {
			drawable = context.getResources().getDrawable(R.drawable.duoyun);
		}
		return drawable;
	}

	/**
	 * Expects the three-element list from getWeatherInfo and returns the temperature and the city
	 * on two lines. A null list gives the fixed fallback text.
	 */
	public static String getTemp(ArrayList<String> weatherInfo) {
		String temp = "";
		if (weatherInfo != null) {
			temp = weatherInfo.get(1).toString() + "\n"
					+ weatherInfo.get(2).toString();
		} else {
			temp = "13℃-18℃\n杭州";
		}
		return temp;
	}

}
