/*
 * Wraps GridLayoutManager with the given span count but reports that it cannot scroll vertically,
 * so the RecyclerView never scrolls its grid by itself.
 */
package com.welbelia.mainland.publibs.layout_manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid layout manager for a grid inside a scroll view: the grid takes the height of all its rows
 * and leaves the scrolling to the scroll view around it.
 */
public class HsaGridLayoutManager extends GridLayoutManager {

    public HsaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
