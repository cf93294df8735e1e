// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager) with its default builder:
// chips laid out left to right, wrapping into rows; the row-wrap layout is the one of the
// FlexboxLayoutManager stand-in.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

public class ChipsLayoutManager extends FlexboxLayoutManager {

    /**
     * Offers only build, unlike the real builder, which also sets child gravity, orientation and
     * views per row.
     */
    public static class Builder {
        private final Context mContext;

        Builder(Context context) {
            mContext = context;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(mContext);
        }
    }

    private ChipsLayoutManager(Context context) {
        super(context);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }
}
