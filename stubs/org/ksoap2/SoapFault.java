// Stand-in for ksoap2-android's SoapFault (not served by any registry): a SOAP 1.1 Fault read from
// a reply body.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;
    public String faultactor;
    public String detail;

    /** Reads the Fault element the parser stands on, up to its end tag. */
    static SoapFault parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapFault fault = new SoapFault();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if ("detail".equals(name)) {
                StringBuilder text = new StringBuilder();
                int depth = 1;
                while (depth > 0) {
                    int event = parser.next();
                    if (event == XmlPullParser.START_TAG) depth++;
                    else if (event == XmlPullParser.END_TAG) depth--;
                    else if (event == XmlPullParser.TEXT) text.append(parser.getText());
                }
                // In this stub, detail holds only the trimmed text of the detail element, while
                // ksoap2's SoapFault keeps the detail as an element node.
                fault.detail = text.toString().trim();
            } else {
                String value = parser.nextText();
                if ("faultcode".equals(name)) fault.faultcode = value;
                else if ("faultstring".equals(name)) fault.faultstring = value;
                else if ("faultactor".equals(name)) fault.faultactor = value;
            }
        }
        return fault;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "' detail: " + detail;
    }
}
