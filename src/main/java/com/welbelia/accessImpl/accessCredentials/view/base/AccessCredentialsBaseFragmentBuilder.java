package com.welbelia.accessImpl.accessCredentials.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 凭证模块基本的fragmentbuilder
 */
public abstract class AccessCredentialsBaseFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    /**
     * No-argument form for subclasses that supply the context some other way.
     */
    protected AccessCredentialsBaseFragmentBuilder() {
    }


    public AccessCredentialsBaseFragmentBuilder(Context context) {
        super(context);
    }

    /**
     * Every credentials fragment goes into the same container view id, which the host activity
     * layout must provide.
     */
    @Override
    protected int getContainerResID() {
        return AccessCredentialsContainerView.mContainerResID;
    }

    /**
     * Shows the page inside a page: in the given container through the hosting fragment's child
     * fragment manager, in place of the page shown there before.
     */
    public void add2View(ViewGroup container, FragmentManager childFragmentManager) {
        childFragmentManager.beginTransaction()
                .replace(container.getId(), create(), getPageTag())
                .commitAllowingStateLoss();
    }
}
