/*
 * Login-checking fragment builder that uses the ECommerce personal center module and places its
 * fragments in ECommerceActivity's container.
 */
package com.welbelia.ecommerce.function.e_commerce;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.mainland.publibs.personalcenter.builder.LoginCheckFragmentBuilder;

public abstract class ECommerceUserFragmentBuilder<T extends Fragment> extends LoginCheckFragmentBuilder<T> {

    public ECommerceUserFragmentBuilder(){}
    public ECommerceUserFragmentBuilder(Context context) {
        super(context, ECommerce.getInstance().getPersonalCenterModule());
    }

    @Override
    protected int getContainerResID() {
        return ECommerceActivity.mContainerResId;
    }

    @Override
    public void display() {
        super.display();
        // Runs after the base display, copying this builder's user into the ECommerce singleton.
        ECommerce.getInstance().setUser(getUser());
    }



}
