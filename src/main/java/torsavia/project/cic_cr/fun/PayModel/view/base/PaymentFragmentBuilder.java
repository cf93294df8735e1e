/*
 * Base builder for payment fragments that supplies the payment activity's container frame id as
 * the container resource that FragmentBuilder uses.
 */
package torsavia.project.cic_cr.fun.PayModel.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

import torsavia.project.cic_cr.R;

public abstract class PaymentFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public PaymentFragmentBuilder(Context context) {
        super(context);
    }

    protected PaymentFragmentBuilder() {

    }

    @Override
    protected int getContainerResID() {
        return R.id.container_fl_payment_activity_main;
    }
}
