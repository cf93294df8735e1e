/*
 * Base builder for points mall fragments that fixes the container to
 * PointsMallActivity.mContainerResId, so subclasses such as PointsMallFragmentV2.Builder supply
 * only create and getPageTag.
 */
package com.welbelia.ecommerce.function.e_commerce.points_mall;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

/** <p/>Desc : 积分商城 FragmentBuilder
 */
public abstract class PointsMallFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public PointsMallFragmentBuilder(Context context) {
        super(context);
    }

    @Override
    protected int getContainerResID() {
        return PointsMallActivity.mContainerResId;
    }
}
