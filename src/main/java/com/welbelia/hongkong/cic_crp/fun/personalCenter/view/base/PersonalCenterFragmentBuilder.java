/*
 * Makes every personal center page builder place its fragment in the container id published by
 * PersonalCenterActivity.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class PersonalCenterFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public PersonalCenterFragmentBuilder(Context from) {
        super(from);
    }

    @Override
    protected int getContainerResID() {
        return PersonalCenterActivity.mContainerResID;
    }
}
