/*
 * Base builder for malfunction fragments that reports the view ID held in the static
 * mContainerResID as the container to place fragments in.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class MalfunctionFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    /**
     * Public, static and non-final, so reassigning it changes the container ID returned by every
     * builder from then on.
     */
    public static int mContainerResID = R.id.container_fl_malfunction_activity_main;

    protected MalfunctionFragmentBuilder() {

    }

    public MalfunctionFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return mContainerResID;
    }
}
