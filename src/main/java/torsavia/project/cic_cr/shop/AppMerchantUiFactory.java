/*
 * Provides the merchant module with the app's own UI for three screens: the class list, the item
 * list and a merchant's detail. Each Create method returns a private inner factory built from the
 * context and the merchant configuration. The class-list factory supplies only a layout, and the
 * item-list factory supplies only a row adapter. The detail factory supplies a layout and a
 * callback that opens menu links in WebViewActivity and opens locations in MapActivity. Its other
 * callbacks do nothing or return fixed values.
 */
package torsavia.project.cic_cr.shop;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantClassListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantDetailCallBack;
import com.welbelia.MerchantModule.gui.MerchantDetailUiFactory;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.utils.adapter.CommonAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.thirdParty.ThirdPartyUtils;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.map.MapActivity;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;

public class AppMerchantUiFactory implements MerchantUiFactory
{

    @Override
    public MerchantClassListUiFactory CreateNecessityClassListUIfactory(Context context, MerchantConfiguration conf)
    {
        // The constructor of this factory ignores both arguments, so every instance behaves the
        // same.
        MerchantClassListUiFactory classUiFactory = new GpMerchantClassListUiFactory(context, conf);
        return classUiFactory;
    }

    @Override
    public MerchantItemListUiFactory CreateNecessityItemListUIfactory(Context context, MerchantConfiguration conf)
    {
        MerchantItemListUiFactory itemUiFactory = new GpMerchantItemListUiFactory(context, conf);
        return itemUiFactory;
    }

    @Override
    public MerchantDetailUiFactory CreateNecessityDetailUIfactory(Context context, final MerchantConfiguration conf,
                                                                  final MerchantClass mc)
    {
        // The MerchantClass argument is not passed on, so the detail UI does not depend on which
        // class was opened.
        MerchantDetailUiFactory detailUiFactory = new GpMerchantDetailUiFactory(context, conf);
        return detailUiFactory;
    }


    private class GpMerchantClassListUiFactory implements MerchantClassListUiFactory
    {

        public GpMerchantClassListUiFactory(Context context, MerchantConfiguration conf)
        {

        }

        @Override
        public ArrayAdapter<MerchantClass> CreateListAdapter(Context context)
        {
            // No adapter is supplied for the class list; only the content layout below is
            // provided.
            return null;
        }

        @Override
        public int createContentLayoutId()
        {
            return R.layout.sample_fragment_class_listview;
        }

    }

    private class GpMerchantItemListUiFactory implements MerchantItemListUiFactory
    {

        /**
         * The configuration is kept so that each row binding asks for the current language mode at
         * that moment.
         */
        private final MerchantConfiguration mConfiguration;

        public GpMerchantItemListUiFactory(Context context, MerchantConfiguration conf)
        {
            mConfiguration = conf;
        }

        @Override
        public ArrayAdapter<MerchantItem> CreateListAdapter(Context context)
        {
            // CommonAdapter inflates merchant_item_shop_list for each row and calls convert with
            // its ViewHolder and the row's item.
            ArrayAdapter<MerchantItem> adapter = new CommonAdapter<MerchantItem>(context,
                                                     R.layout.merchant_item_shop_list)
            {
                @Override
                protected void convert(ViewHolder viewHolder, final MerchantItem item)
                {
                    ImageView itemImage = viewHolder.getView(R.id.designview1_item_imageView);
                    // The default image resource is set before display, so the view has an image
                    // until the shop icon at getShopIconPath is loaded.
                    new ImageBuilder().setDefaultImageRes(R.mipmap.merchant_loading_bg_cn_1_1).display(itemImage,
                        item.getShopIconPath());
                    viewHolder.setText(R.id.designview1_item_textView,
                        item.getName(mConfiguration.getCurrentLanguageMode()));
                    viewHolder.setText(R.id.online_buy, R.string.merchantModule_text_Order);
                    // The order label appears only for items with online call enabled, and GONE
                    // removes its space from the row layout.
                    viewHolder.setVisibility(R.id.online_buy, item.isOnlineCall() ? View.VISIBLE : View.GONE);
                }
            };

            return adapter;
        }

        @Override
        public Integer createContentLayoutId()
        {
            // The return type is Integer, so null can be returned and no content layout is given
            // for the item list.
            return null;
        }

    }

    private class GpMerchantDetailUiFactory implements MerchantDetailUiFactory
    {

        private Context mContext;

        private MerchantConfiguration mMerchantConfiguration;

        public GpMerchantDetailUiFactory(Context context, MerchantConfiguration conf)
        {
            mContext = context;
            mMerchantConfiguration = conf;
        }

        @Override
        public MerchantDetailCallBack createCallBack()
        {
            // A new callback object is built on each call, and it reads the configuration captured
            // by this factory.
            MerchantDetailCallBack callback = new MerchantDetailCallBack()
            {
                @Override
                public void initShellUi(Context context, MerchantClass mc, MerchantDetail MD)
                {

                }

                @Override
                public void onMenu(Context context, MerchantDetail MD, String value)
                {
                    // The detail's menu web link opens in WebViewActivity, and the value received
                    // from the module is passed through unchanged.
                    WebViewActivity.start(context, MD.getMenuWebLink(), value);
                }


                @Override
                public boolean afterFavouriteStateChange(Context context, MerchantDetail MD, boolean isInFavourite)
                {
                    // This always returns true, whatever the new favourite state is.
                    return true;
                }

                @Override
                public void onMapBtnClick(Context context, MerchantDetail merchantDetail)
                {
                    // Google Maps is checked first, so without it only a short toast is shown and
                    // MapActivity is never started.
                    if (!ThirdPartyUtils.isGoogleMapsInstalled(context))
                    {
                        Toast.Short(context,
                            context.getString(R.string.utils_please_install_Google_services_first));
                    }
                    else
                    {
                        // The name and address are taken in the configuration's current language
                        // and passed with the location axis.
                        MapActivity.start(context, merchantDetail.getLocationAxis(), 0,
                            merchantDetail.getName(mMerchantConfiguration.getCurrentLanguageMode()),
                            merchantDetail.getAdd(mMerchantConfiguration.getCurrentLanguageMode()));
                    }
                }

                @Override
                public void onShare(Context context, MerchantDetail merchantDetail)
                {

                }

                @Override
                public void onStamp(Context context, MerchantDetail merchantDetail)
                {

                }

                @Override
                public boolean checkIsInFavourite(Context context, MerchantItem merchantItem)
                {
                    // Every item is reported as not in favourites.
                    return false;
                }
            };
            return callback;
        }

        @Override
        public int createContentLayoutId()
        {
            return R.layout.merchant_fragment_detailv2;
        }


        @Override
        public String getDescColorString()
        {
            // No description colour string is supplied.
            return null;
        }

    }
}
