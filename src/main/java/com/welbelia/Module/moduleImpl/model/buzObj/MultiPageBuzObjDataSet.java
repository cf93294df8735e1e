/*
 * Keeps a flat list of paged business objects in which 1-based page p fills list indices
 * (p-1)*pageSize through p*pageSize-1, and derives page numbers, page slices and the next request
 * from that layout. setPageBuzObjList4page writes a fetched page into its slot and stamps each
 * object with its page and its 1-based row within that page. getNextPagination and
 * getRequester8page then build the next request, and isReachEnd reads the last object's row to
 * tell whether the last fetch came back short. The dropPageSince methods cut the list back to
 * whole earlier pages, and subclasses supply requesters through createFirstPageRequester.
 */
package com.welbelia.Module.moduleImpl.model.buzObj;

import com.welbelia.utils.serverrequest.MutiPageRequester;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiPageBuzObjDataSet<TT extends PageBuzObj> {

    /**
     * Holds the requester built by the latest getRequester8page call; each call replaces it with a
     * fresh one.
     */
    private MutiPageRequester mMultiPageRequester;
    private int mPageSize;
    private List<TT> mBuzPageObjList;

    /**
     * pageSize must be above zero: page numbers divide by it and page slots are found with i %
     * pageSize.
     */
    public MultiPageBuzObjDataSet(int pageSize) {
        this.mPageSize = pageSize;
        mBuzPageObjList = new ArrayList<TT>();
    }

    public List<TT> getPageBuzObjList() {
        return mBuzPageObjList;
    }

    public TT getPageBuzObj8Position(int i) {
        try {
            // A position outside the list gives null instead of an exception.
            return mBuzPageObjList.get(i);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设置最新单据信息页数据列表
     */
    public void setBuzPageObjList(ArrayList<TT> arrayList) {
        this.mBuzPageObjList = arrayList;
    }

    public int getPageBuzObjListSize() {
        try {
            // Falls back to 0 if the list reference was set to null through one of the setters.
            return mBuzPageObjList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 取最新的页码
     */
    public Integer getLatestPagination() {

        // With 25 objects and a page size of 10 the last index is 24, so the latest page is 24 /
        // 10 + 1 = 3; an empty list gives null.
        int bottomIndex = getPageBuzObjListSize();
        if (bottomIndex <= 0) {
            return null;
        }

        int endPosition = bottomIndex - 1;
        int endPagination = getPagination8Index(endPosition);

        return endPagination;
    }


    public int getPagination8Index(int endPosition) {
        // Indices 0 to 9 map to page 1 and 10 to 19 to page 2 when the page size is 10.
        return endPosition / mPageSize + 1;
    }

    /**
     * 是否刷到尽头
     */
    public boolean isReachEnd() {
        //如果最后的一刷拿数据行数小于分页尺寸（每页条数），那么认为拿尽：没有数据了
        boolean isEnd = false;
        try {
            // The row number is the object's 1-based place in its own page. On an empty list
            // getLastBuzPageObj returns null, the call throws, and the result stays false.
            int lastPageIndexInList = getLastBuzPageObj().getRowNumber();
            if (lastPageIndexInList < mPageSize) isEnd = true;
        } catch (Exception e) {
        }
        return isEnd;
    }

    private TT getLastBuzPageObj() {

        try {
            return mBuzPageObjList.get(mBuzPageObjList.size() - 1);
        } catch (Exception e) {
            return null;
        }
    }

    public void clearPageBuzObjList() {
        mBuzPageObjList = new ArrayList<TT>();
    }

    private int getStartListIndexInPage(int page) {

        if (page >= 1) {
            // Page 3 with size 10 starts at index 20; pages below 1 fall back to index 0.
            return (page - 1) * mPageSize;
        }

        return 0;
    }

    private Integer getEndListIndexInPage(int page) {

        if (page >= 1) {
            // Page 3 with size 10 ends at index 29; pages below 1 have no end and give null.
            return page * mPageSize - 1;
        }

        return null;
    }

    /**
     * 页码取下一页码
     */
    public Integer getNextPagination() {

        // 25 objects at size 10 give latest page 3, so the next page is 4; a partly filled page 3
        // still counts as fetched.
        Integer latestPagination = getLatestPagination();
        if (latestPagination == null) {
            return 1;
        }

        return latestPagination + 1;
    }

    /**
     * 页码取对应的页对象请求器
     */
    public MutiPageRequester getRequester8page(int nextPage) {

        // Each call builds a new requester from the subclass factory. When the list is empty,
        // get(0) throws and dtNow is left unset.
        mMultiPageRequester = this.createFirstPageRequester();
        mMultiPageRequester.setPage(nextPage);

        //第一页的dtNow为id下标的起始值：即第一页的startTag
        try {
            String startTag = mBuzPageObjList.get(0).getStartTag();
            mMultiPageRequester.setDtNow(startTag);
        } catch (Exception e) {
        }

        return mMultiPageRequester;
    }


    protected abstract MutiPageRequester createFirstPageRequester();


    public void setPageBuzObjList4page(int nowPage, List<TT> pageBuzObjs) {

        // Page 2 at size 10 walks list indices 10 to 19, reads pageBuzObjs at i % 10 (0 to 9) and
        // numbers rows 1 to 10. An index past the list end is appended, which lines up with i only
        // when all earlier pages are present; an existing index is overwritten. If pageBuzObjs
        // holds only 4 items, get(4) throws at i = 14: the append branch just stops, and the
        // overwrite branch truncates.
        Integer firstListIndex = getStartListIndexInPage(nowPage);

        int rowNumber = 0;
        for (int i = firstListIndex; i < mPageSize + firstListIndex; i++) {

            rowNumber++;
            //第一次拿呢需要控制，第二次拿的时候就不需要了，因为下标是连续的
            int i4Page = i % mPageSize;

            //补充
            if (mBuzPageObjList.size() <= i) {
                try {
                    TT pageBuzObj = pageBuzObjs.get(i4Page);
                    pageBuzObj.setPagination(nowPage);
                    pageBuzObj.setRowNumber(rowNumber);
                    mBuzPageObjList.add(pageBuzObj);
                } catch (Exception e) {
                    return;
                }
            } else {
                //重设
                try {
                    TT pageBuzObj = pageBuzObjs.get(i4Page);
                    pageBuzObj.setPagination(nowPage);
                    pageBuzObj.setRowNumber(rowNumber);
                    mBuzPageObjList.set(i, pageBuzObj);
                } catch (Exception e) {
                    // On a shorter refetch the stale objects from i onward are removed, so the
                    // list ends with this short page.
                    mBuzPageObjList.subList(i, mBuzPageObjList.size()).clear();
                    return;
                }
            }
        }
    }

    public List<TT> getBuzPageObjList() {
        return mBuzPageObjList;
    }

    public void setBuzPageObjList(List<TT> pageBuzObjs) {
        this.mBuzPageObjList = pageBuzObjs;
    }

    /**
     * 分页得到一页的数据列表
     */
    public List<TT> getPageBuzObjList8page(int page) {

        //始
        int startIndex = getStartListIndexInPage(page);
        //终
        Integer endIndex = getEndListIndexInPage(page);
        if (endIndex == null) {
            return new ArrayList<>();
        }

        // Page 2 at size 10 covers indices 10 to 19. With 15 objects it returns 10 to 14, with 25
        // it returns 10 to 19, and with 8 objects or a page below 1 it returns a new empty list.
        // Non-empty results are subList views backed by the stored list.
        int allSize = this.mBuzPageObjList.size();
        if (allSize <= startIndex) {
            return new ArrayList<>();
        } else if (allSize > startIndex
                && allSize <= endIndex) {
            return this.mBuzPageObjList.subList(startIndex, allSize);
        } else {
            //allSize > endIndex
            return this.mBuzPageObjList.subList(startIndex, endIndex + 1);
        }
    }

    /**
     * 抹去自参数对象即自此以后的分页及其分页数据
     */
    public boolean dropPageSincePageBuzObj(TT pageBuzObj) {
        // Drops the page holding pageBuzObj and every later page, using the page number stamped by
        // setPageBuzObjList4page.
        return dropPageSincePagination(pageBuzObj.getPagination());
    }

    /**
     * 抹去自下标即自此以后的分页及其分页数据
     */
    public boolean dropPageSinceListIndex(int startRemoveIndex) {
        // Index 25 at size 10 lies on page 3, so pages 3 onward are dropped.
        return dropPageSincePagination(getPagination8Index(startRemoveIndex));
    }

    /**
     * 抹去自页码前一页即自此以后的分页及其分页数据
     */
    public boolean dropPageSincePagination(int start4RemovePagination) {
        // Dropping from page 3 at size 10 keeps indices 0 to 19, the end of page 2. If fewer than
        // 20 objects are held, subList throws, false is returned and the list is untouched. On
        // success the field holds a subList view of the former list.
        int pagination = start4RemovePagination - 1;
        try {
            Integer startRemoveindex = getEndListIndexInPage(pagination);
            // For page 1 or lower the null end becomes -1, so nothing is kept.
            startRemoveindex = startRemoveindex == null ? -1 : startRemoveindex;
            mBuzPageObjList = mBuzPageObjList.subList(0, startRemoveindex + 1);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean isEmpty() {
        return getPageBuzObjListSize() == 0;
    }
}
