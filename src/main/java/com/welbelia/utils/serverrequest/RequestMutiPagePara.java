/*
 * Mutable paging parameters: a page counter, a timestamp string and a message id, with helpers
 * that step the page up or down and return the new value.
 */
package com.welbelia.utils.serverrequest;

public class RequestMutiPagePara {
	private int page;
	private String dtNow;
	private long messageId;

    // 以預設值(page 1, 預設dtNow)建立
    public static RequestMutiPagePara newInstance() {
        // Starts at page 1 with a fixed timestamp string; messageId stays 0 until setMessageId is
        // called.
        return new RequestMutiPagePara(1, "2014-10-07T00:00:00");
    }

	/**
	 * 基本建構子
	 * @param page
	 * @param dtNow 
	 */
	public RequestMutiPagePara(int page, String dtNow) {
		this.page = page;
		this.dtNow = dtNow;
	}

	public int getPage() {
		return page;
	}

    public String getDtNow() {
        return dtNow;
    }

    /**
     * 設定dtNow
     *
     * @param dtNow
     */
    public void setDtNow(String dtNow) {this.dtNow = dtNow;}

    /**
     * 將page++,同時return
     * @return int page
     */
    public int makePagePlus(){
        page++;
        return page;
    }

    /**
     * 將page--,同時return
     * @return int page
     */
    public int makePageDecre(){
        // No floor is applied here: from page 1 this returns 0, and further calls go negative.
        page--;
        return page;
    }



    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
