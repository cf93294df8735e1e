package com.github.zalbevik.recyclerviewutils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list nears its end, and waits until the item count is reported again
 * before loading more.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The load count is kept between scroll events so one load is not triggered again.
     */
    private int previousTotal = 0;      // The total number of items in the dataset after the last load
    private boolean loading = false;    // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 1;   // The minimum amount of items to have below your current scroll position before loading more.
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int current_page = 1;

    /**
     *
     * @param linearLayoutManager 注意, 必须是LinearLayoutManager
     */
    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }


    /**
     * Call this when the list is reloaded from the start, or the stale previousTotal blocks or
     * mistimes loading.
     */
    public void restoreStatus(){
        // init values
        this.previousTotal = 0;
        this.loading = false;
        this.visibleThreshold = 1;
        this.current_page = 1;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        // Throws NullPointerException if no adapter is set yet.
        totalItemCount = recyclerView.getAdapter().getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // Loading clears only once the item count has grown beyond the count at the last
            // load, i.e. new items have arrived.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // The page is advanced before onLoadMore, so the callback gets the page to fetch, e.g. 2
        // on the first trigger.
        if (!loading && totalItemCount > visibleItemCount // 防止第一页显示的元素很少, 总元素数小于第一页的元素的个数
                && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            current_page++;

            onLoadMore(current_page);

            previousTotal = totalItemCount;
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);


    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * 初始化第一页的数据
     * @param pageFirst
     */
    public void initFirstPage(int pageFirst){
        // Sets the item count treated as already loaded, so the first page does not count as a new
        // load.
        this.previousTotal = pageFirst;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }
}
