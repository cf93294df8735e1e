package com.welbelia.utils.mvp.model;

import com.welbelia.utils.resource.L;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ApiNode {

	public static String SOAP_ACTION_HEAD = "http://tempuri.org/";
	public static String CONTENT_TYPE = "application/soap+xml; charset=utf-8";

	/**
	 * Builds an already-escaped start tag, e.g. "a" gives "&lt;a&gt;", for embedding XML as text.
	 */
	public static String toStart2(String name) {
		return "&lt;" + name + "&gt;";
	}

	public static String toEnd2(String name) {
		return "&lt;" + "/" + name + "&gt;";
	}

	/**
	 * Tags use the tem prefix, which the envelopes of getParameter and getParameter1 declare.
	 */
	public static String toStart(String name) {
		return "<tem:" + name + ">";
	}

	public static String toEnd(String name) {
		return "</" + "tem:" + name + ">";
	}

	/**
	 * Escapes ampersands and angle brackets; quotes pass through. Null stays null and is
	 * appended as "null".
	 */
	private static String escapeValue(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Builds a SOAP 1.1 request with one child per map entry, in the map's iteration order. Child
	 * tags carry the tem prefix, which this envelope declares.
	 */
	public static String getParameter(String methodName, Map<String, String> hashMap) {
		StringBuffer sb = new StringBuffer("");
		Iterator<Entry<String, String>> it = hashMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> enty = it.next();
			sb.append(toStart(enty.getKey()));
			sb.append(escapeValue(enty.getValue()));
			sb.append(toEnd(enty.getKey()));
		}
		String str = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:tem=\"" + ApiNode.SOAP_ACTION_HEAD + "\">" + "  <soap:Body>" + "    <" + methodName + " xmlns=\"" + ApiNode.SOAP_ACTION_HEAD + "\">" + sb.toString() + "    </" + methodName + ">" + "  </soap:Body>" + "</soap:Envelope>";
		L.v("Https", methodName + " 请求入参:" + str);
		return str;
	}

	/**
	 * Builds a SOAP 1.2 request with WS-Addressing headers. The Action is
	 * tempuri.org/servicename/methodName.
	 */
	public static String getParameter1(String methodName, Map<String, String> hashMap, String servicename, String tourl) {
		StringBuffer sb = new StringBuffer("");
		Iterator<Entry<String, String>> it = hashMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> enty = it.next();
			sb.append(toStart(enty.getKey()));
			// A value of exactly "(null)" is sent as an empty element.
			if ("(null)".equals(enty.getValue())) {
				sb.append(enty.getValue().replace("(null)", ""));
			} else {
				sb.append(escapeValue(enty.getValue()));
			}
			sb.append(toEnd(enty.getKey()));
		}
		
		String str = "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tem=\"http://tempuri.org/\">\n" + "   <soap:Header xmlns:wsa=\"http://www.w3.org/2005/08/addressing\"><wsa:Action>http://tempuri.org/"+servicename+"/"+methodName+"</wsa:Action><wsa:To>"+tourl+"</wsa:To></soap:Header>\n" + "   <soap:Body>\n" + "      <tem:" + methodName + ">\n" + "         <!--Optional:-->\n" + sb.toString() + "      </tem:" + methodName + ">\n" + "   </soap:Body>\n" + "</soap:Envelope>";
		
		L.v("Https", methodName + " 请求入参:" + str);
		return str;
	}
}
