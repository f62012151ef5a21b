// Stand-in for the ksoap2-android library (org.ksoap2): only the members the app calls.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 以HTTP POST发送SOAP 1.1请求，并把响应体解析为SoapObject放入envelope.bodyIn */
public class HttpTransportSE {
	private final String url;
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
				.append(SoapEnvelope.ENV).append("\"><soap:Body>");
		write(sb, (SoapObject) envelope.bodyOut, dotNet);
		byte[] body = sb.append("</soap:Body></soap:Envelope>").toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
		// SOAP Fault随HTTP 500返回，响应体仍要解析
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null)
			throw new IOException("HTTP " + conn.getResponseCode());
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
			Element result = firstElement(firstElement(root));
			if ("Fault".equals(result.getLocalName()))
				throw new IOException("SOAP Fault: " + result.getTextContent().trim());
			envelope.bodyIn = read(result);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	/** 方法元素在其命名空间中，属性为子元素 */
	private static void write(StringBuilder sb, SoapObject so, boolean dotNet) {
		String tag = dotNet ? so.getName() : "n0:" + so.getName();
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(so.getNamespace()).append("\">");
		for (int i = 0; i < so.getPropertyCount(); i++) {
			String name = so.getPropertyName(i);
			sb.append('<').append(name).append('>').append(String.valueOf(so.getProperty(i)).replace("&", "&amp;")
					.replace("<", "&lt;").replace(">", "&gt;")).append("</").append(name).append('>');
		}
		sb.append("</").append(tag).append('>');
	}

	/** 有子元素的元素和空元素成为SoapObject，纯文本元素成为其文本 */
	private static SoapObject read(Element e) {
		SoapObject so = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element c = (Element) n;
				so.addProperty(c.getLocalName(), firstElement(c) != null || c.getTextContent().length() == 0 ? read(c) : c.getTextContent());
			}
		}
		return so;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}
}
