// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android): writes a SOAP 1.1
// request envelope around the output SoapObject and reads the reply. Members RequestServer uses:
// constructor (version), public field dotNet, setOutputSoapObject, getResponse. The two public
// methods writeRequest/readResponse are this stand-in's own link to HttpTransportSE.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope {
    static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * true: child elements are written in the operation's namespace (as .NET/WCF services expect);
     * false: child elements are written without a namespace.
     */
    public boolean dotNet;

    /** The SOAP version number passed in (110 = SOAP 1.1). This stand-in always writes SOAP 1.1. */
    final int version;

    private SoapObject request;
    private Object response;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        this.request = soapObject;
    }

    /**
     * Text of the first child of the response element (e.g. ProcessDataResult), or null when the
     * reply has no such child or it is marked xsi:nil. Valid after HttpTransportSE.call.
     */
    public Object getResponse() throws SoapFault {
        return response;
    }

    /** Stand-in internal: the UTF-8 request body. */
    public byte[] writeRequest() {
        StringBuilder sb = new StringBuilder(256);
        sb.append("<v:Envelope xmlns:i=\"").append(XSI_NS)
          .append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV_NS)
          .append("\"><v:Header /><v:Body>");
        if (request != null) {
            sb.append('<').append(request.name);
            if (request.namespace != null) {
                sb.append(" xmlns=\"");
                escape(request.namespace, sb);
                sb.append('"');
            }
            sb.append('>');
            for (PropertyInfo p : request.properties) {
                sb.append('<').append(p.name());
                if (!dotNet && request.namespace != null) {
                    sb.append(" xmlns=\"\"");
                }
                Object v = p.value();
                if (v == null) {
                    sb.append(" i:nil=\"true\" />");
                } else {
                    sb.append('>');
                    escape(v.toString(), sb);
                    sb.append("</").append(p.name()).append('>');
                }
            }
            sb.append("</").append(request.name).append('>');
        }
        sb.append("</v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Stand-in internal: parses a reply envelope. A Fault in the Body is thrown as SoapFault; a
     * reply that is not a SOAP envelope gives XmlPullParserException.
     */
    public void readResponse(InputStream in) throws IOException, XmlPullParserException {
        response = null;
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setExpandEntityReferences(false);
            try {
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException | RuntimeException ignored) {
                // not supported by this parser
            }
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler()); // errors are thrown, not printed
            doc = b.parse(in);
        } catch (SAXException | ParserConfigurationException e) {
            throw new XmlPullParserException("Unreadable SOAP reply: " + e.getMessage());
        }
        Element env = doc.getDocumentElement();
        if (env == null || !"Envelope".equals(localName(env))) {
            throw new XmlPullParserException("Reply is not a SOAP envelope");
        }
        Element body = null;
        for (Element e = firstElement(env); e != null; e = nextElement(e)) {
            if ("Body".equals(localName(e))) {
                body = e;
                break;
            }
        }
        if (body == null) {
            throw new XmlPullParserException("SOAP envelope has no Body");
        }
        Element op = firstElement(body);
        if (op == null) {
            return;
        }
        if ("Fault".equals(localName(op))) {
            throw new SoapFault(childText(op, "faultcode"), childText(op, "faultstring"));
        }
        Element result = firstElement(op);
        if (result == null) {
            return;
        }
        String nil = result.getAttributeNS(XSI_NS, "nil");
        if ("true".equals(nil) || "1".equals(nil)) {
            return;
        }
        response = result.getTextContent();
    }

    private static String localName(Node n) {
        String ln = n.getLocalName();
        return ln != null ? ln : n.getNodeName();
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) return (Element) n;
        }
        return null;
    }

    private static Element nextElement(Node node) {
        for (Node n = node.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) return (Element) n;
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        for (Element e = firstElement(parent); e != null; e = nextElement(e)) {
            if (name.equals(localName(e))) return e.getTextContent();
        }
        return null;
    }

    /** XML-escapes text; characters XML 1.0 cannot carry at all are left out. */
    private static void escape(String s, StringBuilder sb) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default:
                    if (c < 0x20 && c != '\n' && c != '\t') break;
                    if (c == 0xFFFE || c == 0xFFFF) break;
                    sb.append(c);
            }
        }
    }
}
