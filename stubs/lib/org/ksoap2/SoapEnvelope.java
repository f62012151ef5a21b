// Stand-in for the ksoap2-android library (org.ksoap2): only the members the app calls.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** 请求体（SoapObject）与解析后的响应体（响应元素对应的SoapObject） */
	public Object bodyOut, bodyIn;

	/** 只支持SOAP 1.1 */
	public SoapEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
