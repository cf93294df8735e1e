/*
 * Entry point of the merchant module. The Builder checks the show index, fills in defaults and
 * sets up ServerRequest once, and the constructor loads every setting into the shared
 * MerchantConfiguration singleton. The module is then shown either by starting MerchantActivity or
 * by placing fragments in a host container. Both paths go through startFirstFragment, which picks
 * the class list or the item list based on the estate. popBack and reAttach forward to the
 * fragment on top of the back stack when it implements OnMerchantModuleShellListener, and destroy
 * tears the shared configuration down.
 */
package com.welbelia.MerchantModule;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.fragment.MerchantClassListFragment;
import com.welbelia.MerchantModule.fragment.MerchantDetailFragment;
import com.welbelia.MerchantModule.fragment.MerchantItemListFragmentV2;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.Module.BaseModule;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Locale;

/**
 * 香港版本 模块主入口文件。
 */
public class MerchantHkModule implements BaseModule {

    /**
     * Used both to launch MerchantActivity and to reach the support FragmentManager for back-stack
     * lookups.
     */
    private FragmentActivity mContextActivity;

    /**
     * @param estate    请求数据的地址码。
     * @param uiFactory 和界面显示风格有关。
     * @param userInfo  用户信息。
     */
    public MerchantHkModule(FragmentActivity mContextActivity,
                            Estate estate,
                            ServerOption mServerOption,
                            MerchantUiFactory uiFactory,
                            DisplayImageOptions displayImageOptions,
                            Locale currentLanguageMode,
                            boolean ifRelease,
                            boolean ifLog,
                            UserInfo userInfo,
                            int showIndex,
                            String jpushRegistrationID,
                            float textSize) {
        this.mContextActivity = mContextActivity;
        // Defaults the container to the layout used by MerchantActivity; displayInFragment
        // overwrites it with the host's container id.
        int viewResID = R.id.contentlayout_necessity;
        MerchantConfiguration instance = MerchantConfiguration.getInstance();
        // Every new module re-initialises the same singleton, so the last module created decides
        // the settings for all screens.
        instance.init(uiFactory, mServerOption, ifRelease, estate,
                displayImageOptions, viewResID,
                currentLanguageMode, ifLog, userInfo, showIndex,
                jpushRegistrationID, textSize);

    }

    @Override
    public void destroy() {
        MerchantConfiguration.getInstance().destroyInstance();
    }

    @Override
    public void displayAsActivity() {
        MerchantActivity.display(mContextActivity);
    }

    @Override
    public void displayInFragment(int containerResId, OnModuleFragmentListener mOnModuleFragmentListener) {
        // The container id and listener are stored in the shared configuration before the first
        // fragment is built.
        setConfig(containerResId, mOnModuleFragmentListener);
        startFirstFragment(mContextActivity);
    }

    private void setConfig(int containerResId, OnModuleFragmentListener mOnModuleFragmentListener) {
        MerchantConfiguration instance = MerchantConfiguration.getInstance();
        instance.setContainerResID(containerResId);
        instance.setOnModuleFragmentListener(mOnModuleFragmentListener);
    }

    @Override
    public void displayInFragment(int containerResId) {
        // Passes a null listener, which replaces any listener stored by an earlier call.
        displayInFragment(containerResId, null);
    }

    /**
     * 直接显示商户详情
     */
    public void displayMerchantDetailInFragment(int containerResId, MerchantClass merchantClass, MerchantItem merchantItem,
                                                OnModuleFragmentListener mOnModuleFragmentListener) {
        setConfig(containerResId, mOnModuleFragmentListener);
        // Skips the list screens and opens the detail of the given merchant directly in the
        // configured container.
        new MerchantDetailFragment.Builder(mContextActivity, merchantClass, merchantItem, "Collection").display();
    }

    /**
     * {@link #displayAsActivity()}  或者 {@link #displayInFragment(int)}  会调用到这个。
     */
    static void startFirstFragment(Context context) {
        MerchantConfiguration configuration = MerchantConfiguration.getInstance();
        boolean merchantClassMulty = configuration.getEstate().isMultiClassifyType();
        if (merchantClassMulty) {
            new MerchantClassListFragment.Builder(context).display();
        } else {
            // A fresh MerchantClass holding only the English class name of the class chosen for
            // display is enough for the item list here.
            MerchantClass merchantClass = new MerchantClass();
            merchantClass.setEngName(configuration.getMerchantClass2show().getClassEngName());
            new MerchantItemListFragmentV2.Builder(context)
                    .setMerchantClass(merchantClass)
                    .setIfLog(configuration.isIfLog())
                    .display();
        }
    }

    @Override
    public void changeLanguageMode(Locale mCurrentLanguageMode) {
        MerchantConfiguration.getInstance().setCurrentLanguageMode(mCurrentLanguageMode);
        // The new locale is stored first so the fragment that is re-attached reads it.
        reAttach();
    }

    @Override
    public void popBack() {
        FragmentManager fragmentManager = mContextActivity.getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // Returns early on an empty stack, because getBackStackEntryAt(-1) would throw.
        if (backStackEntryCount == 0) {
            return;
        }
        // The back-stack entry name is used as the fragment tag. Example: 3 entries give index 2,
        // the newest. If a fragment was pushed under a different tag, the lookup yields null and
        // nothing happens.
        String tag = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof OnMerchantModuleShellListener) {
            ((OnMerchantModuleShellListener) fragment).popBack();
        }
    }

    @Override
    public void reAttach() {
        FragmentManager fragmentManager = mContextActivity.getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            return;
        }
        String tag = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof OnMerchantModuleShellListener) {
            ((OnMerchantModuleShellListener) fragment).reAttach();
        }
    }

    /**
     * Writes straight to the shared configuration and returns this for chaining.
     */
    public MerchantHkModule setShowIndex(int showIndex) {
        MerchantConfiguration configuration = MerchantConfiguration.getInstance();
        configuration.setShowIndex(showIndex);
        return this;
    }


    public static class Builder {


        private Locale mCurrentLanguageMode;
        private DisplayImageOptions mDisplayImageOptions;
        ServerOption mServerOption;
        private boolean mIfRelease = true;
        private boolean mIfLog = false;
        private FragmentActivity mContextActivity;
        private float mTextSize;
        private UserInfo mUserInfo;
        private Estate mEstate;
        MerchantUiFactory mMerchantUiFactory;
        private int mShowIndex = 0;
        private String mRegistrationID;

        public Builder(FragmentActivity contextActivity,
                       Estate estate,
                       UserInfo userInfo,
                       MerchantUiFactory merchantUiFactory,
                       int showIndex,
                       String registrationID
        ) {
            mContextActivity = contextActivity;
            mUserInfo = userInfo;
            mEstate = estate;
            mMerchantUiFactory = merchantUiFactory;
            try {
                // Probes the list that the estate type selects, only to check the index. Example:
                // with 3 items, showIndex 3 throws "showIndex超出范围".
                if (mEstate.isMultiClassifyType()) {
                    mEstate.getMerchantClassifies().get(showIndex);
                } else {
                    mEstate.getMerchantClasses().get(showIndex);
                }
            } catch (IndexOutOfBoundsException e) {
                throw new RuntimeException("showIndex超出范围");
            }
            mShowIndex = showIndex;
            mRegistrationID = registrationID;
        }


        public Builder setDisplayImageOptions(DisplayImageOptions mDisplayImageOptions) {
            this.mDisplayImageOptions = mDisplayImageOptions;
            return this;
        }

        /**
         * Release mode is the default; this switches it off.
         */
        public Builder setDebugMode() {
            this.mIfRelease = false;
            return this;
        }

        /**
         * The argument is the release flag, so passing true selects release mode.
         */
        public Builder setDebugMode(boolean ifRelease) {
            this.mIfRelease = ifRelease;
            return this;
        }

        public Builder enableLog() {
            this.mIfLog = true;
            return this;
        }

        public Builder setTextSize(float textSize) {
            mTextSize = textSize;
            return this;
        }

        public Builder setCurrentLanguageMode(Locale mCurrentLanguageMode) {
            this.mCurrentLanguageMode = mCurrentLanguageMode;
            return this;
        }

        public Builder setServerOption(ServerOption mServerOption) {
            this.mServerOption = mServerOption;
            return this;
        }

        public MerchantHkModule create() {
            if (mCurrentLanguageMode == null) {
                mCurrentLanguageMode = Locale.TRADITIONAL_CHINESE;
            }
            if (mServerOption == null) {
                // The default server option depends on the release flag, so setDebugMode must be
                // called before create to take effect.
                mServerOption = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(mIfRelease);
            }
            // A text size left at 0 becomes 14.
            if (mTextSize == 0) {
                mTextSize = 14;
            }
            ServerRequest serverRequest = ServerRequest.getInstance();
            // ServerRequest is set up only by the first create; later modules with a different
            // server option do not change it.
            if (!serverRequest.ifHasInited()) {
                serverRequest.init(new ServerRequestConfiguration(true, mServerOption));
            }

            return new MerchantHkModule(mContextActivity,
                    mEstate,
                    mServerOption,
                    mMerchantUiFactory,
                    mDisplayImageOptions,
                    mCurrentLanguageMode,
                    mIfRelease,
                    mIfLog,
                    mUserInfo,
                    mShowIndex, mRegistrationID,
                    mTextSize);

        }

        /**
         * Each display call runs create again, which re-initialises the shared configuration.
         */
        public void displayAsActivity() {
            create().displayAsActivity();

        }

        /**
         * 内部就是调用 create() ,然后 create().displayInFragment(containerResId);
         */
        public void displayInFragment(int containerResId) {
            create().displayInFragment(containerResId);
        }

    }

}
