/*
 * Hosts the merchant module in a toolbar screen. Callers go through start, which stores a tab
 * index and an optional merchant class and item in static fields before launching. onCreate reads
 * these values back to build and show the module. The module reports titles through a listener,
 * and the three English category names are mapped to localized strings. The module is destroyed
 * with the activity, and back finishes the activity when one fragment back-stack entry is left.
 */
package torsavia.project.cic_cr.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.welbelia.MerchantModule.MerchantHkModule;
import com.welbelia.MerchantModule.Util.Helper_Image;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.hkUtils.setting.modle.SettingDataManager;
import com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base.PubToolBarManager;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.serverrequest.ServerOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.pub.model.bean.EstateBean;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.util.ArrayList;

public class MerchantActivity extends AppBaseActivity {

    /**
     * These are written by start and read in initUI4Module, so they always hold the values of the
     * latest start call, and each launch overwrites them.
     */
    static int mMerchantType;
    static MerchantItem mMerchantItem;
    static MerchantClass mMerchantClass;
    /**
     * These tab indexes are passed as type to start. Their order matches the order in which the
     * classes are added in initUI4Module.
     */
    public static final int FOODANDDRINK = 0;
    public static final int SHOPPING = 1;
    public static final int SERVICE = 2;
    /**
     * These names serve two purposes: looking up merchant classes by name, and recognizing titles
     * in updateUi4Title.
     */
    public static final String FOOD_FLAG = "Food & Beverage";
    public static final String OTHER_FLAG = "Services";
    public static final String SHOPPING_Flag = "Shopping";

    public static final int MERCHANT_MODULE_CONTENT_FRAGMENT_ID = R.id.merchant_content_fragment;
    @Bind(R.id.toolbar_pub_title_bar)
    Toolbar mToolbar;
    private MerchantHkModule mMerchantHkModule;

    /**
     * Sets the global placeholder image, then opens the module's list view with no class or item.
     */
    public static void start(Context context, int type) {
        ImageBuilder.setGlobalDefaultImgRes(R.mipmap.merchant_loading_bg_cn_1_1);
        start(context, type, null, null);
    }

    public static void start(Context context, int type, MerchantClass merchantClass, MerchantItem merchantItem) {
        mMerchantType = type;
        mMerchantClass = merchantClass;
        mMerchantItem = merchantItem;
        Intent intent = new Intent(context, MerchantActivity.class);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.merchant_activity_life);
        // Binding must come before initToolBar, which reads mToolbar.
        ButterKnife.bind(this);
        initToolBar();

        initFacebookShare();
        initUI4Module();
    }

    private void initFacebookShare() {
    }


    private void initUI4Module() {
        ServerOption mUseServerOption = ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(true);
        Estate.MerchantClass mMerchantClassFB = Estate.MerchantClass.getInstanceByClassName(FOOD_FLAG);
        Estate.MerchantClass mMerchantClassShopping = Estate.MerchantClass.getInstanceByClassName(SHOPPING_Flag);
        Estate.MerchantClass mMerchantClassServices = Estate.MerchantClass.getInstanceByClassName(OTHER_FLAG);

        ArrayList<Estate.MerchantClass> mClazzs = new ArrayList<Estate.MerchantClass>();
        mClazzs.add(mMerchantClassFB);
        mClazzs.add(mMerchantClassShopping);
        mClazzs.add(mMerchantClassServices);


        // The estate is built from the old-style app and estate codes of the estate currently
        // selected in the app.
        EstateBean mCurrentSelectedEstateInApp = AppConfiguration.getInstance().getCurrentSelectedEstate();
        String AppCodeOld = mCurrentSelectedEstateInApp.getAppCode4Old();
        String EstateCodeOld = mCurrentSelectedEstateInApp.getEstateCode4Old();

        Estate mEstate = new Estate.Builder(AppCodeOld, EstateCodeOld).
                setMerchantClasses(mClazzs).
                create();


        AppMerchantUiFactory mUiFactorytant = new AppMerchantUiFactory();

        DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder().
                cacheInMemory(true).
                cacheOnDisk(true).
                cacheInMemory(true).
                considerExifParams(true).
                imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
                resetViewBeforeLoading(true).
                displayer(new FadeInBitmapDisplayer(200)).
                        bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        UserInfo mUserInfo = UserInfo.getVisitor(this);
        String mPushId = JPushInterface.getRegistrationID(this);

        MerchantHkModule.Builder moduleBuilder = new MerchantHkModule.Builder(this, mEstate,
                mUserInfo,
                mUiFactorytant,
                0,
                mPushId
        );


        float mTextSize = SettingDataManager.getTextSize4TextView(this);
        // The module is set up with logging enabled, the user's text size and language mode, the
        // merchant server option and the 4:3 image options.
        MerchantHkModule.Builder addTextSize = moduleBuilder.enableLog()
                .setTextSize(mTextSize)
                .setCurrentLanguageMode(AppConfiguration.getInstance().getLanguageMode())
                .setServerOption(mUseServerOption)
                .setDisplayImageOptions(Helper_Image.get4To3DisplayImageOptions());

        mMerchantHkModule = addTextSize.create();

        OnModuleFragmentListener mOnModuleFragmentListener = new OnModuleFragmentListener() {
            @Override
            public void setShellUi(Context shellContext, String title) {
                updateUi4Title(title);
            }
        };

        // Opens the module on the tab given to start, for example SHOPPING (1) for the shopping
        // list.
        mMerchantHkModule.setShowIndex(mMerchantType);
        // With neither class nor item set, the module's main fragment is shown. With both set,
        // that merchant's detail opens directly. With only one set, neither branch runs and no
        // fragment is added.
        if (mMerchantClass == null && mMerchantItem == null) {
            mMerchantHkModule.displayInFragment(R.id.merchant_content_fragment, mOnModuleFragmentListener);
        } else if (mMerchantClass != null && mMerchantItem != null) {
            mMerchantHkModule.displayMerchantDetailInFragment(R.id.merchant_content_fragment, mMerchantClass, mMerchantItem, mOnModuleFragmentListener);
        }

    }

    private void updateUi4Title(String title) {

        // For example, a title of "Shopping" becomes hkUtils_home_title_shopping. Any other title
        // is shown as given.
        if (title.equals(FOOD_FLAG)) {
            mToolBarManager.setTitle(R.string.hkUtils_home_title_food_drink);
        } else if (title.equals(SHOPPING_Flag)) {
            mToolBarManager.setTitle(R.string.hkUtils_home_title_shopping);

        } else if (title.equals(OTHER_FLAG)) {
            mToolBarManager.setTitle(R.string.hkUtils_home_title_service);
        } else {
            mToolBarManager.setTitle(title);
        }
    }


    /**
     * Created in initToolBar during onCreate, so it exists before the module can call
     * updateUi4Title.
     */
    private PubToolBarManager mToolBarManager;

    private void initToolBar() {
        mToolBarManager = new PubToolBarManager(this, mToolbar);
        mToolBarManager.init();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // The module is released before the activity's own teardown.
        mMerchantHkModule.destroy();
        super.onDestroy();
    }

    private static final int BACKSTACKENTRYCOUNT = 1;

    @Override
    public void onBackPressed() {

        // When exactly one back-stack entry remains, the activity finishes instead of popping it.
        // Any other count uses the default handling.
        if (getSupportFragmentManager().getBackStackEntryCount() == BACKSTACKENTRYCOUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
