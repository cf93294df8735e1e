/*
 * Wraps a vertical LinearLayoutManager but reports that it cannot scroll vertically, so the
 * RecyclerView never scrolls its list by itself.
 */
package com.welbelia.mainland.publibs.layout_manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout manager for a list inside a scroll view: the list takes the height of all its
 * rows and leaves the scrolling to the scroll view around it.
 */
public class HsaLinearLayoutManager extends LinearLayoutManager {

    public HsaLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
