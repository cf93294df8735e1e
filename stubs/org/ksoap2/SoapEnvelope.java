// Stand-in for ksoap2-android's SoapEnvelope (not served by any registry): the SOAP 1.1 envelope
// around a request body and the parsed reply body.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The parsed reply body: a SoapObject, a SoapFault, or null when the body was empty. */
    public Object bodyIn;
    /** The request body written by write(). */
    public Object bodyOut;
    public String encodingStyle;
    public int version;

    public SoapEnvelope(int version) {
        // Here the version is only stored, and every envelope uses the SOAP 1.1 envelope, encoding
        // and schema namespaces; ksoap2 picks those namespaces from the version given.
        this.version = version;
    }

    /** Writes the whole envelope; the body content comes from writeBody. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("i", XSI);
        xw.setPrefix("d", XSD);
        xw.setPrefix("c", ENC);
        xw.setPrefix("v", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        writeBody(xw);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
    }

    protected void writeBody(XmlSerializer xw) throws IOException {
    }

    /** Reads a reply envelope: a Fault in the body becomes a SoapFault in bodyIn. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                if (parser.nextTag() == XmlPullParser.START_TAG) {
                    if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                        bodyIn = SoapFault.parse(parser);
                    } else {
                        parseBody(parser);
                    }
                    parser.nextTag();
                }
                parser.require(XmlPullParser.END_TAG, ENV, "Body");
            } else {
                // The Header and any other element before the Body are skipped and kept nowhere,
                // whereas ksoap2 parses the Header into headerIn.
                skip(parser);
            }
        }
    }

    /** Called on the start tag of the body's first element; must leave the parser on its end tag. */
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        skip(parser);
    }

    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
    }
}
