/*
 * Base for the voucher page builders, fixing the container that every built fragment is shown in
 * to VoucherActivity's container view; subclasses such as VoucherFragment.Builder supply the
 * fragment.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class VoucherFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public VoucherFragmentBuilder(Context context) {
        super(context);
    }

    public VoucherFragmentBuilder() {
        super();
    }


    @Override
    protected int getContainerResID() {
        return VoucherActivity.mContainerResId;
    }
}
