/*
 * Base builder for unit-management fragments. Every fragment it builds goes into one fixed layout
 * container, and all other building behaviour comes from FragmentBuilder.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

import torsavia.project.cic_cr.R;

public abstract class BaseUnitManagementFragmentBuilder <T extends Fragment> extends FragmentBuilder<T> {



    public BaseUnitManagementFragmentBuilder(Context mContext) {
        super(mContext);
    }

    protected BaseUnitManagementFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        // Subclasses inherit this container id unless they override the method.
        return R.id.containerFl_unitmanagement_activity_main;
    }

}
