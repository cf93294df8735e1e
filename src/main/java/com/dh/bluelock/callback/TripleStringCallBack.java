/*
 * Callback that delivers one result string together with two accompanying text strings.
 */
package com.dh.bluelock.callback;

public interface TripleStringCallBack {
    void onTextResult(String result, String text1, String text2);
}
