/*
 * A plain web page with no JavaScript bridge, showing the KEY_URL page or the KEY_HTML_CONTENT
 * markup under the KEY_TITLE title. The base class reads getUrl and getContent, and init adds
 * nothing.
 */
package com.prisalia.sicpaysdk;

import android.os.Bundle;

import com.prisalia.base.BaseWebviewFragment;

public class SDKWebviewFragment extends BaseWebviewFragment {

    String url, title,htmlContent;//页面参数、网页的链接和标题，及一些htmlCode

    @Override
    protected void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getExtraStringFromBundle("KEY_URL");//链接
        title = getExtraStringFromBundle("KEY_TITLE");//标题
        htmlContent = getExtraStringFromBundle("KEY_HTML_CONTENT");
        mActionBar.setTitle(title);
        ansyWebTitle = false;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getContent() {
        return htmlContent;
    }
}
