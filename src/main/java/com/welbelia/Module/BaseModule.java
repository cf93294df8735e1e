/*
 * Lifecycle contract for a feature module: show it as an activity or in a fragment container,
 * re-attach, pop back, switch language and destroy it.
 */
package com.welbelia.Module;

import java.util.Locale;

public interface BaseModule{

    abstract void displayAsActivity();

    /**
     * containerResId is the layout id of the container the module's fragment goes into.
     */
    abstract void displayInFragment(int containerResId);

    /*注册shell界面ui设置监听*/
    abstract void displayInFragment(int containerResId, OnModuleFragmentListener shellUiSetter);

    abstract void reAttach();

    abstract void popBack();

    abstract void changeLanguageMode(Locale language);

    abstract void destroy();
}
