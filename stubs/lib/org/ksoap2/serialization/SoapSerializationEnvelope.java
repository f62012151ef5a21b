// Stand-in for the ksoap2-android library (org.ksoap2): only the members the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** true：参数元素写在方法的命名空间里（.NET ASMX服务的方式） */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}
}
