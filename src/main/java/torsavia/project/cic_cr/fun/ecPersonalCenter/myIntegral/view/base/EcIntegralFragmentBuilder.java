/*
 * Base builder for integral fragments; its only override supplies
 * EcIntegralActivity.mContainerResID as the container id that FragmentBuilder asks for.
 */
package torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class EcIntegralFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public EcIntegralFragmentBuilder(Context context) {
        super(context);
    }

    protected EcIntegralFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return EcIntegralActivity.mContainerResID;
    }
}
