/*
 * Subclasses supply the page, its tag and the container id. display and switchFragment each run
 * one transaction on the support FragmentManager of the context, which must be a FragmentActivity.
 * The context must be set through the constructor or setContext before either call.
 * clearFragmentStack sets a one-shot flag that the next display uses up.
 */
package com.welbelia.utils.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Builds one page (fragment) of a module and puts it into the host activity's container. Each
 * module's builder names its container ({@link #getContainerResID()}); each page's builder creates
 * the fragment and names its tag. Every page shown goes onto the back stack, so the host closes
 * itself when the back key reaches the first page.
 *
 * @param <T> the page built
 */
public abstract class FragmentBuilder<T extends Fragment> {

    /**
     * Null when built with the no-argument constructor until setContext is called;
     * getFragmentManager throws until then.
     */
    private Context mContext;
    /**
     * One-shot: displayV2 resets it before acting, so it affects only the next display.
     */
    private boolean mClearFragmentStack;

    public FragmentBuilder() {
    }

    public FragmentBuilder(Context context) {
        mContext = context;
    }

    /** Creates the page, with its arguments. */
    public abstract T create();

    /** The tag under which the page is added and put on the back stack. */
    public abstract String getPageTag();

    /** The id of the container that holds the pages in the host activity. */
    protected abstract int getContainerResID();

    /**
     * The host activity; a builder read back from an intent has none until this is called.
     */
    public FragmentBuilder<T> setContext(Context context) {
        mContext = context;
        return this;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * Empties the back stack before the next {@link #display()}, so the page becomes the first.
     */
    public FragmentBuilder<T> clearFragmentStack() {
        mClearFragmentStack = true;
        return this;
    }

    /**
     * Shows the page in the container in place of the current one, on the back stack.
     */
    public void display() {
        displayV2();
    }

    /**
     * Shows the page as {@link #display()} does and returns it.
     */
    public T displayV2() {
        FragmentManager fm = getFragmentManager();
        if (mClearFragmentStack) {
            mClearFragmentStack = false;
            if (fm.getBackStackEntryCount() > 0) {
                // Pops every entry at once, before the replace below, so the new page starts an
                // empty back stack; with no entries the pop is skipped.
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        String tag = getPageTag();
        T page = create();
        // replace removes whatever the container holds, and the tag also names the back-stack
        // entry. The commit may run after the activity has saved its state, but then the change
        // can be lost if the activity is recreated. The transaction runs later on the main thread,
        // so the page returned is not yet attached.
        fm.beginTransaction()
                .replace(getContainerResID(), page, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
        return page;
    }

    /**
     * Hides the page {@code from} (tagged fromTag) and shows the page tagged toTag, created when
     * it is not in the container yet; on the back stack, so the back key returns to {@code from}.
     */
    public void switchFragment(Fragment from, String fromTag, String toTag) {
        FragmentManager fm = getFragmentManager();
        // An explicit from is used before the tag lookup; if neither gives a fragment, nothing is
        // hidden.
        Fragment hidden = from != null ? from : fm.findFragmentByTag(fromTag);
        Fragment to = fm.findFragmentByTag(toTag);
        FragmentTransaction ft = fm.beginTransaction();
        if (hidden != null) {
            ft.hide(hidden);
        }
        // create() runs only when no fragment has toTag yet, so an existing page keeps its state
        // and is shown again. Here toTag names the page and getPageTag is not used.
        if (to == null) {
            ft.add(getContainerResID(), create(), toTag);
        } else {
            ft.show(to);
        }
        // A back press pops this entry and undoes the hide and the show or add.
        ft.addToBackStack(toTag).commitAllowingStateLoss();
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        // Fails at once and puts the context in the message, for example when setContext was never
        // called or an application context was given.
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalStateException("FragmentBuilder needs a FragmentActivity as its context: " + context);
        }
        return ((FragmentActivity) context).getSupportFragmentManager();
    }
}
