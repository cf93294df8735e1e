/*
 * Abstract FragmentBuilder base for this module's fragments; its only added behaviour is answering
 * getContainerResID with the main activity's container layout id, so subclasses need not supply
 * one.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

import torsavia.project.cic_cr.R;

public abstract class BaseBuildManagentFragmentBuilder <T extends Fragment> extends FragmentBuilder<T> {

    protected BaseBuildManagentFragmentBuilder(){

    }

    public BaseBuildManagentFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_buildmanagent_activity_main;
    }
}
