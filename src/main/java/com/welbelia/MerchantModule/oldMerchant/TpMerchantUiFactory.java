/*
 * Supplies the merchant module with three UI factories, one each for the class list, the item list
 * and the merchant detail screen. Every create method returns a fresh inner-class instance built
 * from the given context and configuration. The item list factory's adapter binds each row's icon,
 * its name in the configuration's current locale, and an order label shown only for merchants that
 * take online calls. The detail factory returns a layout and a callback object whose map and menu
 * actions navigate to other pages through the router or a web view.
 */
package com.welbelia.MerchantModule.oldMerchant;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantClassListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantDetailCallBack;
import com.welbelia.MerchantModule.gui.MerchantDetailUiFactory;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.Module.bean.Estate;
import com.welbelia.basic.pub.view.newbase.MyWebViewActivity;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.utils.adapter.CommonAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.Locale;

public class TpMerchantUiFactory implements MerchantUiFactory {

    @Override
    public MerchantClassListUiFactory CreateNecessityClassListUIfactory(Context context, MerchantConfiguration configuration) {
        MerchantClassListUiFactory fatory = new GpMerchantClassListUiFactory(context, configuration);
        return fatory;
    }

    @Override
    public MerchantItemListUiFactory CreateNecessityItemListUIfactory(Context context, MerchantConfiguration configuration) {
        MerchantItemListUiFactory fatory = new GpMerchantItemListUiFactory(context, configuration);
        return fatory;
    }

    @Override
    public MerchantDetailUiFactory CreateNecessityDetailUIfactory( Context context, MerchantConfiguration configuration, MerchantClass merchantClass ) {
        MerchantDetailUiFactory fatory = new GpMerchantDetailUiFactory(context, configuration);
        return fatory;
    }


    private class GpMerchantClassListUiFactory implements MerchantClassListUiFactory {

        public GpMerchantClassListUiFactory(Context context, MerchantConfiguration configuration) {


        }

        @Override
        public int createContentLayoutId() {
            // The class list screen uses this fixed layout.
            return R.layout.sample_fragment_class_listview;
        }

        @Override
        public ArrayAdapter<MerchantClass> CreateListAdapter(Context context) {
            return null;
        }
    }


    private class GpMerchantItemListUiFactory implements MerchantItemListUiFactory {

        /**
         * The configuration is kept so each row can read the language in effect at bind time.
         */
        private final MerchantConfiguration mConfiguration;

        public GpMerchantItemListUiFactory(Context context, MerchantConfiguration configuration) {
            mConfiguration = configuration;
        }


        @Override
        public ArrayAdapter<MerchantItem> CreateListAdapter(Context context) {
            // CommonAdapter inflates merchant_item_shop_list_new for each row and calls convert to
            // fill it from that row's MerchantItem.
            final CommonAdapter<MerchantItem> adapter = new CommonAdapter<MerchantItem>(context, R.layout.merchant_item_shop_list_new) {
                @Override
                protected void convert(ViewHolder viewHolder, MerchantItem item) {
                    ImageView itemImageview = (ImageView) viewHolder.getView(R.id.designview1_item_imageView);

                    new ImageBuilder().setDefaultImageRes(R.mipmap.merchant_loading_bg_cn_1_1)
                                      .display(itemImageview, item.getShopIconPath());

                    // The locale is read on every bind, so a language change in the configuration
                    // shows up the next time a row is bound.
                    final Locale currentLanguageMode = mConfiguration.getCurrentLanguageMode();


                    viewHolder.setText(R.id.designview1_item_textView, item.getName(currentLanguageMode));

                    viewHolder.setText(R.id.online_buy, R.string.merchantModule_text_Order);

                    // Despite its name, this value controls the online_buy label. isOnlineCall()
                    // true gives VISIBLE and false gives GONE, which also removes the label's
                    // space.
                    int contactPhoneVisibility=item.isOnlineCall()?View.VISIBLE:View.GONE;
                    viewHolder.setVisibility(R.id.online_buy, contactPhoneVisibility);

                }
            };
            return adapter;
        }
        @Override
        public Integer createContentLayoutId() {
            // The boxed Integer return type allows null here, unlike the int returned by the other
            // two factories.
            return null;
        }
    }

    private class GpMerchantDetailUiFactory implements MerchantDetailUiFactory {


        private final MerchantConfiguration mMerchantConfiguration;
        private final Context mContext;

        public GpMerchantDetailUiFactory(Context context, MerchantConfiguration configuration) {
            mContext = context;
            mMerchantConfiguration = configuration;
        }

        @Override
        public int createContentLayoutId() {
            return R.layout.merchant_fragment_detailv2_new;
        }

        /**
         * Each call builds a new callback that captures this factory's configuration.
         */
        @Override
        public MerchantDetailCallBack createCallBack() {
            MerchantDetailCallBack callBack = new MerchantDetailCallBack() {
                @Override
                public void initShellUi(Context context, MerchantClass merchantClass, MerchantDetail merchantDetail) {

                }

                @Override
                public void onShare(Context context, MerchantDetail merchantDetail) {

                }

                @Override
                public void onMapBtnClick(Context context, MerchantDetail merchantDetail) {
                    // Any failure, such as a null location or a value without a comma, is printed
                    // and the tap does nothing.
                    try {
                        Locale languageMode = mMerchantConfiguration.getCurrentLanguageMode();
                        final String mMapAdd = merchantDetail.getAdd(languageMode);
                        final String mLocationAxis = merchantDetail.getLocationAxis();
                        // For "a,b", arg[0] is "a" and arg[1] is "b". The router receives arg[1]
                        // before arg[0].
                        String[] arg = mLocationAxis.split(",");
                        RouterManger.CommonAppPage.Map.routerNavigation(merchantDetail.getName(languageMode), arg[1], arg[0], mMapAdd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onStamp(Context context, MerchantDetail merchantDetail) {

                }

                @Override
                public void onMenu(Context context, MerchantDetail merchantDetail, final String appForegroundColor) {

                    context.getResources().getString(R.string.merchantModule_old_merchant_detail_menu_string);
                    // Opens the merchant's menu link in MyWebViewActivity and passes the caller's
                    // foreground colour through.
                    MyWebViewActivity.start(context, merchantDetail.getMenuWebLink(), null, appForegroundColor, true);

                }

                @Override
                public boolean checkIsInFavourite(Context context, MerchantItem merchantItem) {

                    // This method returns false for every item. The class and its English name are
                    // still read first, so both must be non-null or a NullPointerException is
                    // thrown.
                    final Estate.MerchantClass mc = mMerchantConfiguration.getMerchantClass2show();
                    final String enName = mc.getClassEngName();

                    enName.hashCode();

                    return false;
                }

                @Override
                public boolean afterFavouriteStateChange(Context context, MerchantDetail merchantDetail, boolean isInFavourite) {
                    // Returns true for every state change.
                    return true;
                }
            };
            return callBack;
        }

        @Override
        public String getDescColorString() {
            // Returns null rather than a colour string.
            return null;
        }
    }



}
