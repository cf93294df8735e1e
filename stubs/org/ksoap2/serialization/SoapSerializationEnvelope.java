// Stand-in for ksoap2-android's SoapSerializationEnvelope (not served by any registry): writes the
// output SoapObject as the SOAP body and reads the reply body back into SoapObjects.
package org.ksoap2.serialization;

import android.util.Base64;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: the parameters are qualified with the method's namespace. */
    public boolean dotNet;
    boolean base64;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first value of the reply body; throws the fault when the server sent one. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.properties.get(0).value;
    }

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        if (bodyOut != null) {
            SoapObject body = (SoapObject) bodyOut;
            writeObject(xw, body.name, body, true);
        }
    }

    private void writeObject(XmlSerializer xw, String tag, SoapObject object, boolean top) throws IOException {
        String ns = object.namespace == null ? "" : object.namespace;
        if (top) {
            xw.setPrefix(dotNet ? "" : "n0", ns);
        }
        String tagNs = top || dotNet ? ns : "";
        xw.startTag(tagNs, tag);
        if (top && !dotNet && encodingStyle != null) {
            xw.attribute(ENV, "encodingStyle", encodingStyle);
        }
        for (PropertyInfo p : object.properties) {
            String childNs = dotNet ? ns : "";
            if (p.value instanceof SoapObject) {
                writeObject(xw, p.name, (SoapObject) p.value, false);
                continue;
            }
            xw.startTag(childNs, p.name);
            if (p.value == null) {
                xw.attribute(XSI, "nil", "true");
            } else if (p.value instanceof byte[]) {
                if (!base64) {
                    throw new RuntimeException("Cannot serialize byte[] without MarshalBase64: " + p.name);
                }
                xw.text(Base64.encodeToString((byte[]) p.value, Base64.NO_WRAP));
            } else {
                xw.text(p.value.toString());
            }
            xw.endTag(childNs, p.name);
        }
        xw.endTag(tagNs, tag);
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        String ns = parser.getNamespace();
        String name = parser.getName();
        Object value = readElement(parser);
        bodyIn = value instanceof SoapObject ? value : new SoapObject(ns, name);
    }

    /** An element with child elements becomes a SoapObject, one with text only a String. */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String ns = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(ns, name);
                }
                String childName = parser.getName();
                object.properties.add(new PropertyInfo(parser.getNamespace(), childName, readElement(parser)));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
        if (nil) {
            return null;
        }
        // A text-only element becomes a plain String in this stub, whereas ksoap2 returns it as a
        // SoapPrimitive.
        return object != null ? object : text.toString();
    }
}
