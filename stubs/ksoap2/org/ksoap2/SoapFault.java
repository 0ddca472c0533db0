// Stand-in for org.ksoap2.SoapFault (ksoap2-android): a SOAP 1.1 Fault returned by the server.
// It is an IOException, so RequestServer's catch (IOException | XmlPullParserException) handles it.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    /** Text of the Fault's faultcode element, e.g. "s:Client" (may be null). */
    public final String faultcode;
    /** Text of the Fault's faultstring element (may be null). */
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super("SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'");
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
