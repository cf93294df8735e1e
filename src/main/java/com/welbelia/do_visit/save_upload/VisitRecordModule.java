/*
 * Process-wide singleton module that only stores an app name; its BaseModule display, language and
 * lifecycle callbacks have empty bodies.
 */
package com.welbelia.do_visit.save_upload;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.OnModuleFragmentListener;

import java.util.Locale;

public class VisitRecordModule implements BaseModule {
    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile VisitRecordModule sVisitRecordModule;

    private String mAppName;

    /**
     * Creates the instance at most once; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static VisitRecordModule getInstance(){
        if (sVisitRecordModule == null){
            synchronized (VisitRecordModule.class){
                if (sVisitRecordModule == null){
                    sVisitRecordModule = new VisitRecordModule();
                }
            }
        }

        return sVisitRecordModule;
    }

    /**
     * Sets the name and returns the same singleton so calls can chain, as in
     * getInstance().init(name); calling it again overwrites the name.
     */
    public VisitRecordModule init(String appName){
        mAppName = appName;
        return this;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    @Override
    public void reAttach() {

    }

    @Override
    public void changeLanguageMode(Locale locale) {

    }

    @Override
    public void displayAsActivity() {

    }

    @Override
    public void displayInFragment(int container) {

    }

    @Override
    public void displayInFragment(int container, OnModuleFragmentListener fragmentListener) {

    }

    @Override
    public void popBack() {

    }

    @Override
    public void destroy() {

    }
}
