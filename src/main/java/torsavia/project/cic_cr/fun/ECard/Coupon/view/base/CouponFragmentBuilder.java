/*
 * Base builder for coupon fragments: getContainerResID returns
 * container_fl_ecard_member_card_activity_main as the container each built fragment is placed in.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

import torsavia.project.cic_cr.R;

public abstract class CouponFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public CouponFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * The no-argument form calls the superclass's no-argument constructor and passes no Context.
     */
    protected CouponFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.container_fl_ecard_member_card_activity_main;
    }
}
