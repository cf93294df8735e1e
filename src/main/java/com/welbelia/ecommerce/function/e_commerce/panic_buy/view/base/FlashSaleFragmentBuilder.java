/*
 * Builder base for the flash-sale fragments that returns FlashSaleActivity's static container id
 * as the container id.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class FlashSaleFragmentBuilder<T extends Fragment> extends FragmentBuilder {

    public FlashSaleFragmentBuilder(Context context) {
        super(context);
    }

    public FlashSaleFragmentBuilder() {
        super();
    }

    @Override
    protected int getContainerResID() {
        return FlashSaleActivity.mContainerResId;
    }

}
