/*
 * Singleton HTTP GET client. getJsonData puts the server base from NetworkConstant in front of a
 * path and calls getHttpGep. getHttpGep reads the whole body as UTF-8 text with 10-second connect
 * and read timeouts and trims it. A status other than 200, an I/O error or a malformed URL is
 * thrown as an AppException. The Context passed to getInstance is not kept.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import tsou.lib.base.AppException;
import tsou.lib.config.NetworkConstant;

/**
 * HTTP访问
 */
public class Protocol {
	private static Protocol sProtocol;

	public static synchronized Protocol getInstance(Context context) {
		if (sProtocol == null) {
			sProtocol = new Protocol();
		}
		return sProtocol;
	}

	/** GET 服务器接口（path为sPortServe之后的部分） */
	public String getJsonData(String path) throws AppException {
		return getHttpGep(NetworkConstant.sPortServe() + path);
	}

	/** GET 完整的url，返回内容（UTF-8） */
	public String getHttpGep(String url) throws AppException {
		HttpURLConnection conn = null;
		try {
			// Passing through URI.toASCIIString percent-encodes non-ASCII characters, such as
			// Chinese text in a query. Characters that URI rejects, such as a raw space, raise
			// URISyntaxException.
			conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// Every status other than 200, such as 404 or 500, is thrown through
				// AppException.http.
				throw AppException.http(code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decodes only after the whole body is read, so a multibyte character split across two
			// 4096-byte reads stays whole.
			return out.toString("UTF-8").trim();
		} catch (IOException | URISyntaxException e) {
			throw AppException.e(e);
		} finally {
			if (conn != null) {
				// Runs whether the call returns or throws, so the connection is always released.
				conn.disconnect();
			}
		}
	}
}
