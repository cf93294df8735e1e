/*
 * Converts between XML and Java objects by going through JSON. XML is turned into JSON text by the
 * xmltojson library and then parsed by JsonConverter with Gson. Objects are first serialized to
 * JSON and then rendered as XML.
 */
package com.prisalia.lib.willcommon.util;

import fr.arnaudguyon.xmltojsonlib.JsonToXml;
import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class XmlConverter {
    public static <T> T fromXml(String xml, Type typeOfT) {
        return JsonConverter.fromJsonString(xmlToJsonString(xml), typeOfT);
    }

    public static String toXml(Object object) {
        String json = JsonConverter.toJson2(object);
        JsonToXml jsonToXml = new JsonToXml.Builder(json).build();
        return jsonToXml.toString();
    }

    public static JSONObject xmlToJson(String xmlStr) {
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlStr).build();
        return xmlToJson.toJson();
    }

    public static String xmlToJsonString(String xmlStr) {
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlStr).build();
        return xmlToJson.toString();
    }
}
