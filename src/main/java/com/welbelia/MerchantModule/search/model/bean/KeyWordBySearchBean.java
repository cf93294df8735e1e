/*
 * Pairs a keyword with an int search log id; getKeyWord gives an empty string instead of a null
 * keyword.
 */
package com.welbelia.MerchantModule.search.model.bean;

public class KeyWordBySearchBean  {

    private String KeyWord;
    private int SearchKeyLogId;

    public String getKeyWord() {
        return KeyWord == null ? "" : KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public int getSearchKeyLogId() {
        return SearchKeyLogId;
    }

    public void setSearchKeyLogId(int searchKeyLogId) {
        SearchKeyLogId = searchKeyLogId;
    }

    @Override
    public String toString() {
        return "KeyWordBySearchBean{" +
                "KeyWord='" + KeyWord + '\'' +
                ", SearchKeyLogId=" + SearchKeyLogId +
                '}';
    }
}
