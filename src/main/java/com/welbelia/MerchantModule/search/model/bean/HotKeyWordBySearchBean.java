/*
 * Pairs a keyword with an int search count; getKeyWord gives an empty string instead of a null
 * keyword, and the count defaults to zero.
 */
package com.welbelia.MerchantModule.search.model.bean;

public class HotKeyWordBySearchBean {

    private String KeyWord;
    private int SearchTimes;

    public String getKeyWord() {
        return KeyWord == null ? "" : KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public int getSearchTimes() {
        return SearchTimes;
    }

    public void setSearchTimes(int searchTimes) {
        SearchTimes = searchTimes;
    }
}
