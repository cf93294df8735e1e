/*
 * Adds two things to the support Fragment: a FragmentManager field for subclasses, and a back-key
 * hook whose default declines the key.
 */
package com.welbelia.utils.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of the app's fragments. The host activity forwards the back key to the fragment it holds as
 * current; {@link #onBackPressed()} returns true when the fragment handled it itself.
 */
public class BaseFragment extends Fragment {

    /** The host's fragment manager, set by the subclasses when they attach. */
    protected FragmentManager mFragmentManager;

    /**
     * @return true if this fragment consumed the back press; the default lets the host handle it
     */
    public boolean onBackPressed() {
        return false;
    }
}
