/*
 * Parses an HTML string with Jsoup, sets width 100% and height auto on each img element, logs the
 * rewritten markup and returns it re-serialized.
 */
package com.welbelia.utils.helper;

import com.welbelia.utils.resource.L;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class Helper_WebView {
	
	public static String getDealedContent(String content)
	{
		Document doc = Jsoup.parse(content);
		
		for(Element item:doc.getElementsByTag("img"))
		{
			item.attr("width", "100%").attr("height", "auto");
			
		}
		L.d("VACK", doc.toString());
		return doc.toString();
	}
}
