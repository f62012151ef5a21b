/*
 * Carries the outcome of an asynchronous load: a message, either one typed object in t or a list
 * of them, an untyped extra payload in obj, plus the network type, result type and where the data
 * came from. The fields are public and also have getters and setters. A fresh instance defaults to
 * SUCCESS, NetType.NONE and an empty list.
 */
package tsou.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.base.TsouApplication;
import tsou.lib.common.Async;

public class AsyncResult<T> implements Serializable {

	private static final long serialVersionUID = -8895005939818095491L;

	/**
	 * 提示信息
	 */
	public String msg;

	/**
	 * 泛型用于单个对象返回
	 */
	public T t;

	/**
	 * 对象列表
	 */
	public List<T> list = new ArrayList<T>();

	/**
	 * 网络类型
	 */
	public TsouApplication.NetType netType = TsouApplication.NetType.NONE;

	/**
	 * 结果类型
	 */
	public ResultType type = ResultType.SUCCESS;

	/**
	 * 数据来源
	 */
	public Async.LoadedFrom loadedFrom;

	/**
	 * 自定义结果状态
	 * 
	 */
	public static enum ResultType {

		/**
		 * 成功
		 */
		SUCCESS,
		/**
		 * 失败
		 */
		FAILED,

		/**
		 * 重复
		 */
		REPEAT,

		/**
		 * 错误
		 */
		ERROR,

		/**
		 * 没数据
		 */
		EMPTY,

		/**
		 * 请求参数空
		 */
		PARAMS_NULL

	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getT() {
		return t;
	}

	public void setT(T t) {
		this.t = t;
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * Replaces the default empty list; passing null makes getList return null instead of an empty
	 * list.
	 */
	public void setList(List<T> list) {
		this.list = list;
	}

	public ResultType getType() {
		return type;
	}

	public void setType(ResultType type) {
		this.type = type;
	}

	public Async.LoadedFrom getLoadedFrom() {
		return loadedFrom;
	}

	public void setLoadedFrom(Async.LoadedFrom loadedFrom) {
		this.loadedFrom = loadedFrom;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public TsouApplication.NetType getNetType() {
		return netType;
	}

	public void setNetType(TsouApplication.NetType netType) {
		this.netType = netType;
	}

	/**
	 * Extra payload of any type; callers must cast it themselves, and it stays null unless set.
	 */
	public Object obj;

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
