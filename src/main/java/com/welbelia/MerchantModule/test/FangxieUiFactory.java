/*
 * Supplies a test set of merchant screen builders: the outer factory hands out one sub-factory
 * each for the class list, the item list and the detail screen, all from the same context and
 * configuration. The two list factories return CommonAdapter subclasses whose convert method fills
 * one row layout per item. The class list reads the display language from the shared
 * MerchantConfiguration each time a row is bound. The detail factory only fixes a layout, a null
 * callback and a black description colour.
 */
package com.welbelia.MerchantModule.test;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantClassListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantDetailCallBack;
import com.welbelia.MerchantModule.gui.MerchantDetailUiFactory;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.utils.adapter.CommonAdapter;
import com.welbelia.utils.adapter.ViewHolder;

import java.util.Locale;

public class FangxieUiFactory implements MerchantUiFactory {
    @Override
    public MerchantClassListUiFactory CreateNecessityClassListUIfactory(Context context, MerchantConfiguration merchantConfiguration) {
        // The configuration is kept by reference, so the sub-factory sees any later change to its
        // language mode.
        return new FangXieMerchantClassListUiFactory(context, merchantConfiguration);
    }

    @Override
    public MerchantItemListUiFactory CreateNecessityItemListUIfactory(Context context, MerchantConfiguration merchantConfiguration) {
        return new FangXieMerchantItemListUiFactory(context, merchantConfiguration);
    }

    @Override
    public MerchantDetailUiFactory CreateNecessityDetailUIfactory(Context context, MerchantConfiguration merchantConfiguration, MerchantClass necessityClass) {
        // The necessityClass argument is not passed on, and the detail factory ignores both
        // arguments it does get.
        return new FangXieMerchantDetailUiFactory(context, merchantConfiguration);
    }

    public static class FangXieMerchantClassListUiFactory implements MerchantClassListUiFactory {
        /**
         * Kept so each row bind can ask for the current language; the context argument is not
         * stored.
         */
        private final MerchantConfiguration mConfiguration;

        public FangXieMerchantClassListUiFactory(Context context, MerchantConfiguration merchantConfiguration) {
            mConfiguration = merchantConfiguration;
        }

        @Override
        public ArrayAdapter<MerchantClass> CreateListAdapter(final Context context) {
            ArrayAdapter<MerchantClass> adapter;
            adapter = new CommonAdapter<MerchantClass>(context, R.layout.item_fangxie_necessityclass) {
                @Override
                protected void convert(ViewHolder viewHolder, MerchantClass item) {
                    // The locale is read on every bind rather than once when the adapter is made,
                    // so rows bound after a language change show names in the new language.
                    Locale locale = mConfiguration.getCurrentLanguageMode();
                    viewHolder.setText(R.id.neceClassNameTv, item.getName(locale));
                }
            };
            return adapter;
        }

        @Override
        public int createContentLayoutId() {
            return R.layout.sample_fragment_class_listview;
        }
    }

    public static class FangXieMerchantItemListUiFactory implements MerchantItemListUiFactory {

        private final MerchantConfiguration mConfiguration;

        public FangXieMerchantItemListUiFactory(Context context, MerchantConfiguration merchantConfiguration) {
            mConfiguration = merchantConfiguration;
        }

        @Override
        public ArrayAdapter<MerchantItem> CreateListAdapter(final Context context) {
            ArrayAdapter<MerchantItem> adapter;
            adapter = new CommonAdapter<MerchantItem>(context, R.layout.item_fangxie_necessityitem) {
                @Override
                protected void convert(ViewHolder viewHolder, MerchantItem item) {
                    Locale locale = mConfiguration.getCurrentLanguageMode();
                    viewHolder.setText(R.id.neceItemNameTv, item.getName());
                    // Loads the image at the item's shop icon path into the row's image view,
                    // using the adapter's context.
                    viewHolder.setImageUrl(context, R.id.neceItemImgIv, item.getShopIconPath(), null);
                }
            };
            return adapter;
        }

        @Override
        public Integer createContentLayoutId() {
            // Returns no layout id; the boxed Integer return type is what lets this factory return
            // null where the class list factory returns an int.
            return null;
        }
    }

    public static class FangXieMerchantDetailUiFactory implements MerchantDetailUiFactory {
        public FangXieMerchantDetailUiFactory(Context context, MerchantConfiguration merchantConfiguration) {
        }

        @Override
        public int createContentLayoutId() {
            return R.layout.fragment_merchant_detail;
        }

        @Override
        public MerchantDetailCallBack createCallBack() {
            // No callback is supplied for the detail screen.
            return null;
        }

        @Override
        public String getDescColorString() {
            // Colour in #RRGGBB form, here black.
            return "#000000";
        }
    }
}
