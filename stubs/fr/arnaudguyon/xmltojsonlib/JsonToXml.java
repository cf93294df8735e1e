// Stand-in for JsonToXml (smart-fun's XmlToJson library, not served by any registry): converts a
// JSON object to XML. Each key becomes an element: objects nest, arrays repeat the element,
// other values become its text.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;

public class JsonToXml {

    private final String xml;

    private JsonToXml(String xml) {
        this.xml = xml;
    }

    /** The XML form, or null when the JSON could not be read. */
    @Override
    public String toString() {
        return xml;
    }

    private static String convert(String json) {
        try {
            StringWriter out = new StringWriter();
            XmlSerializer xw = Xml.newSerializer();
            xw.setOutput(out);
            xw.startDocument("UTF-8", null);
            writeMembers(xw, new JSONObject(json));
            xw.endDocument();
            return out.toString();
        } catch (JSONException | IOException | RuntimeException e) {
            return null;
        }
    }

    private static void writeMembers(XmlSerializer xw, JSONObject object) throws IOException, JSONException {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    writeElement(xw, key, array.get(i));
                }
            } else {
                writeElement(xw, key, value);
            }
        }
    }

    private static void writeElement(XmlSerializer xw, String name, Object value) throws IOException, JSONException {
        xw.startTag(null, name);
        if (value instanceof JSONObject) {
            writeMembers(xw, (JSONObject) value);
        } else if (value != JSONObject.NULL) {
            xw.text(String.valueOf(value));
        }
        xw.endTag(null, name);
    }

    public static class Builder {
        private final String json;

        /**
         * This builder takes only a JSON string and writes every value as element text; the
         * library's Builder also accepts a JSONObject and can force chosen paths into attributes
         * or content.
         */
        public Builder(String json) {
            this.json = json;
        }

        public JsonToXml build() {
            return new JsonToXml(json == null ? null : convert(json));
        }
    }
}
