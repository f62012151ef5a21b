/*
 * Root of every entity class. For a subclass, Gson fills only logo in this class, and the
 * subclass's own fields answer its overridden getters. When JSON is parsed as a plain TsouBean,
 * Gson hands the work to Reader, which sets all six fields by hand. Any getter that a subclass
 * does not override returns this class's field, which stays null after Gson builds that subclass.
 */
package tsou.lib.base;

import java.io.Serializable;
import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

/**
 * 所有实体类的基类。只有 logo 由 Gson 直接填充：ChannelBean、ImageListBean 等子类自己声明
 * id/title/type/des/regtime，Gson 遇到父子类同名字段会报错，所以这里的同名字段是 transient，
 * 直接解析 TsouBean 时(帮助列表)由 Reader 填充（@JsonAdapter 不被子类继承）。
 */
@JsonAdapter(TsouBean.Reader.class)
public class TsouBean implements Serializable {

	private static final long serialVersionUID = 2186384977043129431L;

	/**
	 * Not transient, so Gson fills it for every subclass.
	 */
	private String logo;

	/**
	 * transient also drops these values from Java serialization, so a plain TsouBean sent through
	 * an Intent arrives without them.
	 */
	private transient String id, title, type, des, regtime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLogo() {
		return logo;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDes() {
		return des;
	}
	public String getRegtime() {
		return regtime;
	}

	/**
	 * Builds a new base TsouBean from a JSON object. A JSON value that is not an object makes
	 * getAsJsonObject throw.
	 */
	static class Reader implements JsonDeserializer<TsouBean> {
		@Override
		public TsouBean deserialize(JsonElement json, Type t, JsonDeserializationContext c) {
			JsonObject o = json.getAsJsonObject();
			TsouBean b = new TsouBean();
			b.id = s(o, "id");
			b.title = s(o, "title");
			b.logo = s(o, "logo");
			b.type = s(o, "type");
			b.des = s(o, "des");
			b.regtime = s(o, "regtime");
			return b;
		}
		private static String s(JsonObject o, String k) {
			// A missing key or a JSON null gives null; a number becomes its text, so "id": 12
			// gives "12".
			return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
		}
	}
}
