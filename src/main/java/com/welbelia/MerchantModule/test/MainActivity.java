/*
 * Test entry screen that sets up the server request and image loader singletons, builds estate
 * descriptions and opens the merchant module with the test UI factory. Both singletons are
 * initialised before the module builder runs. Three estates are built one after another into the
 * same variable, the first from classify codes and the other two from class instances looked up by
 * name. Only the last estate reaches the module.
 */
package com.welbelia.MerchantModule.test;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.welbelia.MerchantModule.MerchantHkModule;
import com.welbelia.MerchantModule.R;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Endpoint address and remote interface name used by every later request; the singleton is
        // given them before anything sends a request.
        ServerOption serverOption = new ServerOption("http://shop-service.example/ShopOrderSystemService", "IShopOrderSystem_RemoteInterface");
        ServerRequestConfiguration configuration = new ServerRequestConfiguration(true, serverOption);
        ServerRequest.getInstance().init(configuration);

        // Initialises the global image loader before the module opens.
        initImageLoader(this);
        FangxieUiFactory merchantUiFactory = new FangxieUiFactory();
        // These lookups by type code are replaced by lookups by name before either value is added
        // to a list.
        Estate.MerchantClass class1 = Estate.MerchantClass.getInstanceByClassType("FB");
        Estate.MerchantClass class2 = Estate.MerchantClass.getInstanceByClassType("EO");

        ArrayList<Estate.MerchantClassify> classifies = new ArrayList<>();
        // Classify entries made from the same two codes give the first estate its categories.
        Estate.MerchantClassify merchantClassify1 = new Estate.MerchantClassify("FB");
        Estate.MerchantClassify merchantClassify2 = new Estate.MerchantClassify("EO");
        classifies.add(merchantClassify1);
        classifies.add(merchantClassify2);
        Estate estate = new Estate.Builder("LeyburnVillas", "LeyburnVillas")
                .setMerchantClassifies(classifies).create();

        class1 = Estate.MerchantClass.getInstanceByClassName("F&B");
        Estate.MerchantClass class3 = Estate.MerchantClass.getInstanceByClassName("Shopping");
        class2 = Estate.MerchantClass.getInstanceByClassName("Others");
        ArrayList<Estate.MerchantClass> classes = new ArrayList<>();

        // List order is class1, class2, class3, so "Others" comes before "Shopping".
        classes.add(class1);
        classes.add(class2);
        classes.add(class3);
        estate = new Estate.Builder("GreenCode", "GreenCode")
                .setMerchantClasses(classes).create();
        class1 = Estate.MerchantClass.getInstanceByClassName("shopping");
        class2 = Estate.MerchantClass.getInstanceByClassName("Food");
        class3 = Estate.MerchantClass.getInstanceByClassName("HomeDesign&Property Agency");
        // The same list object is emptied and refilled, giving the order shopping, Food,
        // HomeDesign&Property Agency.
        classes.clear();
        classes.add(class1);
        classes.add(class2);
        classes.add(class3);
        estate = new Estate.Builder("HarmonyPlace", "HarmonyPlace")
                .setMerchantClasses(classes).create();
        // A visitor user is used rather than a signed-in one.
        UserInfo userInfo = UserInfo.getVisitor(this);
        // Opens the module as its own activity with logging on and Traditional Chinese as the
        // display language.
        new MerchantHkModule.Builder(this, estate, userInfo, merchantUiFactory,0,"").enableLog().setCurrentLanguageMode(Locale.TRADITIONAL_CHINESE).displayAsActivity();
    }

    private void initImageLoader(Context context) {

        // Threads run at NORM_PRIORITY minus 2, that is 5 - 2 = 3, below normal; disk cache files
        // are named by MD5 hash and capped at 100 * 1024 * 1024 = 104,857,600 bytes; LIFO makes
        // the most recently requested image load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024) // 100 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

}
