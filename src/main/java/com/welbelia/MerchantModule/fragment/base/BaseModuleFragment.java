/*
 * Gives merchant pages the shell behaviour shared by all of them. Back pops the fragment back
 * stack, and a rebuild first calls the subclass's data update, then detaches and attaches the page
 * so its view is made again.
 */
package com.welbelia.MerchantModule.fragment.base;

import com.welbelia.MerchantModule.OnMerchantModuleShellListener;
import com.welbelia.MerchantModule.view.base.MerchantBaseFragment;

/**
 * A merchant page that the module shell can pop, share and rebuild (after a language change):
 * rebuilding first lets the page renew its data, then detaches and attaches it again.
 */
public abstract class BaseModuleFragment extends MerchantBaseFragment implements OnMerchantModuleShellListener {

    @Override
    public void popBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void reAttach() {
        // The data is renewed first, so the view that the re-attach rebuilds shows the new data.
        updateDatasBeforeReAttach();
        getActivity().getSupportFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    /**
     * Renews the page's data before it is rebuilt.
     */
    protected abstract void updateDatasBeforeReAttach();
}
