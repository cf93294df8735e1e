/*
 * Builds merchant fragments and places them in the container frame that MerchantContainerView also
 * names. That way every builder subclass puts its fragment in the same layout slot.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

import torsavia.project.cic_cr.R;

public abstract class MerchantFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public MerchantFragmentBuilder(Context context) {
        super(context);
    }

    protected MerchantFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.container_fl_ecard_member_card_activity_main;
    }

}
