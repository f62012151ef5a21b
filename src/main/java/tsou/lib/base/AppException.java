/*
 * Wraps lower-level exceptions in one checked type tagged with a category byte, an optional HTTP
 * status code and an optional custom reason, and maps the category to a short user-facing toast.
 * The public e factory classifies by exception class and hands off to the private network, io,
 * json, xml and _null helpers. Constructors are private, so instances come only from these
 * factories. The class also acts as an uncaught-exception handler that remembers the previously
 * installed default and either hands crashes to it or kills the process.
 */
package tsou.lib.base;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 自定义异常类型
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	/** 网络连接异常 */
	public final static byte TYPE_NETWORK = 0x01;
	/** 网络连接超时 */
	public final static byte TYPE_TIME_OUT = 0x02;
	/** 服务器返回状态异常 */
	public final static byte TYPE_HTTP_CODE = 0x03;
	/** 网络请求 */
	public final static byte TYPE_HTTP_ERROR = 0x04;
	/** XML解析异常 */
	public final static byte TYPE_XML = 0x05;
	/** IO异常 */
	public final static byte TYPE_IO = 0x06;
	/** 运行时异常 */
	public final static byte TYPE_RUN = 0x07;
	/** 更新界面失败 */
	public final static byte TYPE_REFRESH = 0x08;
	/** JSON解析异常 */
	public final static byte TYPE_JSON = 0x09;
	/** 空值异常 */
	public final static byte TYPE_NULL = 0x0A;
	/** 自定义异常 */
	public final static byte TYPE_DEFINE = 0x0B;

	private static final long serialVersionUID = 1L;

	/**
	 * Read from the config each time an instance is built. In handleException it decides whether a
	 * crash is passed to the previous handler.
	 */
	private boolean Debug = TsouApplication.Config.DEVELOPER_MODE;
	/** 异常类型 */
	private byte type;
	/** 异常状态码 */
	private int code;
	/** 定制异常原因描述 */
	private String reason;

	/**
	 * Set only by the no-argument constructor, so it is null on every exception built by the
	 * factories.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private AppException() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * code stays 0 for every factory except http(int).
	 */
	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}

	/**
	 * Used only by e(Exception, String). It produces TYPE_DEFINE, whose toast shows this reason.
	 */
	private AppException(byte type, Exception excp, String reason) {
		super(excp);
		this.type = type;
		this.reason = reason;
	}

	public int getCode() {
		return this.code;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * 提示友好的错误信息
	 * 
	 * @param ctx
	 */
	public void makeToast(Context ctx) {
		// Every category constant has a case. An instance from getAppExceptionHandler keeps type
		// 0, matches none of them, and shows nothing.
		switch (this.getType()) {
		case TYPE_HTTP_CODE:
			Toast.makeText(ctx,
					String.format("网络异常，错误码：%d", this.getCode()),
					Toast.LENGTH_SHORT).show();
			break;
		case TYPE_HTTP_ERROR:
			Toast.makeText(ctx, "网络异常，请求超时", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_XML:
			Toast.makeText(ctx, "返回数据有误(XML)", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_NETWORK:
			Toast.makeText(ctx, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_JSON:
			Toast.makeText(ctx, "返回数据有误(JSON)", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_IO:
			Toast.makeText(ctx, "读取文件失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_RUN:
			Toast.makeText(ctx, "应用程序运行时异常", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_REFRESH:
			Toast.makeText(ctx, "刷新界面时失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_TIME_OUT:
			Toast.makeText(ctx, "网络异常，读取数据超时", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_NULL:
			Toast.makeText(ctx, "输入参数值非法", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_DEFINE:
			Toast.makeText(ctx, this.reason, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * 网络异常
	 */
	public static AppException http(int code) {
		// No cause is wrapped. A code of 404, for example, is shown in the toast as
		// "网络异常，错误码：404".
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	private static AppException http(Exception e) {
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}

	private static AppException timeout(Exception e) {
		return new AppException(TYPE_TIME_OUT, 0, e);
	}

	/**
	 * 一般IO异常
	 */
	private static AppException io(Exception e) {
		// When reached from e, UnknownHostException and ConnectException have already been taken
		// by earlier branches, so the result there is TYPE_IO.
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new AppException(TYPE_NETWORK, 0, e);
		}

		if (e instanceof IOException) {
			return new AppException(TYPE_IO, 0, e);
		}
		return run(e);
	}

	/**
	 * 数据解析异常（xml解析）
	 */
	private static AppException xml(Exception e) {
		return new AppException(TYPE_XML, 0, e);
	}

	/**
	 * 数据解析异常（JSON解析）
	 */
	private static AppException json(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}

	/**
	 * 网络异常
	 */
	private static AppException network(Exception e) {
		// ConnectException is a SocketException, so it must be tested before the fall-through.
		// SocketTimeoutException and ConnectTimeoutException are InterruptedIOExceptions and
		// become TYPE_TIME_OUT. Other SocketExceptions end in http and become TYPE_HTTP_ERROR.
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new AppException(TYPE_NETWORK, 0, e);
		} else if (e instanceof HttpException) {
			return http(e);
		} else if (e instanceof InterruptedIOException) {
			return timeout(e);
		}
		return http(e);
	}

	/**
	 * 运行时异常
	 */
	private static AppException run(Exception e) {
		return new AppException(TYPE_RUN, 0, e);
	}

	/**
	 * 刷新界面异常
	 */
	public static AppException refresh(Exception e) {
		return new AppException(TYPE_REFRESH, 0, e);
	}

	/**
	 * 空值异常
	 */
	private static AppException _null(Exception e) {
		return new AppException(TYPE_NULL, 0, e);
	}

	/**
	 * 异常统一处理
	 */
	public static AppException e(Exception e) {
		// A null argument becomes a plain Exception, which falls through every branch to
		// TYPE_DEFINE with a null reason.
		if (e == null) {
			e = new Exception();
		}
		// Branch order decides the category. An AppException is returned unchanged.
		// NullPointerException maps to TYPE_NULL. Any other unlisted exception, including other
		// runtime exceptions, becomes TYPE_DEFINE with its own message as the reason.
		if (e instanceof AppException) {
			return (AppException) e;
		} else if (e instanceof UnknownHostException
				|| e instanceof ConnectException) {
			return network(e);
		} else if (e instanceof HttpException) {
			return network(e);
		} else if (e instanceof SocketException) {
			return network(e);
		} else if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
			return network(e);
		} else if (e instanceof JSONException) {
			return json(e);
		} else if (e instanceof XmlPullParserException) {
			return xml(e);
		} else if (e instanceof NullPointerException) {
			return _null(e);
		} else if (e instanceof FileNotFoundException || e instanceof IOException) {
			return io(e);
		}
		return e(e, e.getMessage());
	}

	public static AppException e(Exception e, String reason) {
		if (e == null) {
			e = new Exception();
		}
		return new AppException(TYPE_DEFINE, e, reason);
	}

	/**
	 * The new instance captures whatever default handler is installed at the moment of creation,
	 * so it must be created before it replaces that default.
	 */
	public static AppException getAppExceptionHandler() {
		return new AppException();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (ex != null) {
			Log.e("AppException", ex.toString());
		} else {
			Log.e("AppException",
					"-------------------------ex == null---------------------");
		}
		// With Debug on and a non-null throwable, handleException returns false and the crash goes
		// to the previous handler if one exists. With Debug off, a null throwable, or no previous
		// handler, the process is killed and exits with code 10.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return true;
		}
		ex.printStackTrace();
		if (!Debug) {
			return true;
		}
		return false;
	}

}
