/*
 * Gives the work-order fragment builders a single place to insert fragments: the container
 * resource id declared on OtWorkOrderContainerView.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class OtWorkOrderFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public OtWorkOrderFragmentBuilder(Context context) {
        super(context);
    }

    protected OtWorkOrderFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return OtWorkOrderContainerView.mContainerResID;
    }
}
