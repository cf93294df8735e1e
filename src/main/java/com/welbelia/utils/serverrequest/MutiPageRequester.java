package com.welbelia.utils.serverrequest;

public abstract class MutiPageRequester implements HttpRequestable {
    protected long  page;
    protected String    dtNow;

    /**
     * 基本建構子
     * @param page
     * @param dtNow
     */
    protected MutiPageRequester(long page,String dtNow) {
        this.page = page;
        this.dtNow = dtNow;
    }


    public int getPage() {
        // Narrows to int; pages above Integer.MAX_VALUE wrap to negative values.
        return (int)page;
    }

    /**
     * 設定dtNow
     *
     * @param dtNow String
     */
    public void setDtNow(String dtNow) {this.dtNow = dtNow;}

    public void setPage(long page) {
        this.page = page;
    }

    /**
     * 將page++,同時return
     * @return int page
     */
    public int makePagePlus(){
        page++;
        return (int)page;
    }

    /**
     * 回傳dtNow
     * @return String dtNow
     */
    public String getStartTag() {
        return dtNow ;
    }


    /**
     * 將page--(最小為1),同時return
     * @return int page
     */
    public int makePageDecre() {
        // Never drops below 1: from page 1 or 0 the result is 1, from 5 it is 4.
        page = page - 1 >= 1 ? page - 1 : 1;
        return (int)page;
    }
}
