/*
 * Contract for a mutable request description holding a URL, method, charset, form parameters in
 * ContentValues and named file attachments. The add methods return the bean itself so calls can be
 * chained, and a progress hook takes an int value.
 */
package com.prisalia.http;

import android.content.ContentValues;

import java.io.File;
import java.util.Map;

public interface HttpRequestBean {

    public String getUrl();
    
    public void setUrl(String url);
    
    public HttpRequestBean addAllParams(ContentValues params);
    
    public HttpRequestBean addParams(String key, String value);
    
    public ContentValues getParams();
    
    public HttpRequestBean addFile(String key, File value);
    
    public String getCharset();
    
    public Map<String, File> getFiles();

    public void progress(int progress);

    public String getInterfaceName();

    public String getMethod();

    public void setMethod(String method);

    public void setCharset(String charSet);
}
