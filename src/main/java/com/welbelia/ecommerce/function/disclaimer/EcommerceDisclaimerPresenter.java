/*
 * Decides, for three entry points, whether to show the disclaimer dialog before opening a screen,
 * and remembers an opt-out per estate and entry point in shared preferences. Each enter method
 * checks isDismissNextTime with its own flag: 1 for the server screen, 2 for the home screen, 3
 * for flash sale. If the opt-out is set, it applies the default image and opens the screen at
 * once. Otherwise it asks the view to show the disclaimer with a listener that stores the choice
 * and then opens the same screen. Opt-outs live in one JSON map keyed by app estate id plus flag.
 */
package com.welbelia.ecommerce.function.disclaimer;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class EcommerceDisclaimerPresenter extends BasePresenter<EcommerceDisclaimerView> {


    /**
     * Preference key under which the whole opt-out map is kept as a single JSON string.
     */
    public static final String KEY_IsDismissNextTime = "KEY_IsDismissNextTime";

    public void enterEcommerceHomeWithDisclaimer() {
        if (isDismissNextTime(2)) {
            setDefaultImage4CIC();
            getView().showEcommerceHomeUiAction();
            return;
        }
        EcommerceDisclaimerView.ViewLister viewLister = new EcommerceDisclaimerView.ViewLister() {
            @Override
            public void onConfirmBtnClick(boolean setIsDismissNextTime) {
                // Stores the opt-out before opening the screen; an unticked box passes false,
                // which setDismissNextTime ignores.
                setDismissNextTime(setIsDismissNextTime,2);
                setDefaultImage4CIC();
                getView().showEcommerceHomeUiAction();
            }

            @Override
            public void onMoreDetailBtnClick() {
                getView().showFullDisclaimerUiAction();
            }
        };
        getView().showEcommerceDisclaimerUi(viewLister,2);
    }

    public boolean isDismissNextTime(int flag) {
        String appEstateId = ECommerce.getConfiguration().getAppEstateId();
        // Only the presence of the key counts; the stored Boolean is not read. Example: estate id
        // "A" with flag 2 looks up the key "A2".
        boolean isDismissNextTime = getList().containsKey(appEstateId.concat(String.valueOf(flag)));
        return isDismissNextTime;
    }

    public void setDismissNextTime(boolean setIsDismissNextTime,int flag) {
        // A false choice returns without writing, so an earlier opt-out for the same key is left
        // in place.
        if (!setIsDismissNextTime) {
            return;
        }
        HashMap<String, Boolean> hashMap =getList();
        // Read-modify-write of the whole map: other keys are kept, and the full JSON string is
        // written back.
        hashMap.put(ECommerce.getConfiguration().getAppEstateId().concat(String.valueOf(flag)), setIsDismissNextTime);
        Gson gson = new Gson();
        String hashMapString = gson.toJson(hashMap);
        Helper_SpV2.put(getContext(),KEY_IsDismissNextTime,hashMapString);
    }

    private HashMap<String, Boolean> getList() {
        String listString = (String) Helper_SpV2.get(getContext(), KEY_IsDismissNextTime, "");
        Gson gson = new Gson();
        HashMap<String, Boolean> hashMap = gson.fromJson(listString, new TypeToken<HashMap<String, Boolean>>() {}.getType());
        // Covers the case where nothing usable is stored and Gson returns null, so callers get an
        // empty map to add to.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        return hashMap;
    }

    public void enterFlashSaleWithDisclaimer() {
        if (isDismissNextTime(3)) {
            setDefaultImage4CIC();
            getView().showFlashSaleUiAction();
            return;
        }


        EcommerceDisclaimerView.ViewLister viewLister = new EcommerceDisclaimerView.ViewLister() {
            @Override
            public void onConfirmBtnClick(boolean setIsDismissNextTime) {
                setDismissNextTime(setIsDismissNextTime,3);
                setDefaultImage4CIC();
                getView().showFlashSaleUiAction();
            }

            @Override
            public void onMoreDetailBtnClick() {
                getView().showFullDisclaimerUiAction();
            }
        };
        getView().showEcommerceDisclaimerUi(viewLister,3);
    }

    public void enterServerWithDisclaimer() {
        if (isDismissNextTime(1)) {
            setDefaultImage4CIC();
            getView().showServerUiAction();
            return;
        }
        EcommerceDisclaimerView.ViewLister viewLister = new EcommerceDisclaimerView.ViewLister() {
            @Override
            public void onConfirmBtnClick(boolean setIsDismissNextTime) {
                setDismissNextTime(setIsDismissNextTime,1);
                setDefaultImage4CIC();
                getView().showServerUiAction();
            }

            @Override
            public void onMoreDetailBtnClick() {
                getView().showFullDisclaimerUiAction();
            }
        };
        getView().showEcommerceDisclaimerUi(viewLister,1);
    }


    /**
     * 设置CIC的默认图片
     */
    private void setDefaultImage4CIC() {
        // Sets one global default image resource in ImageBuilder; every enter path calls this
        // before opening its screen.
        ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
    }


    /**
     * 设置estates的默认图片
     */
    public void setDefaultImage4Estate() {
        // Sets the same resource as setDefaultImage4CIC; it is public and not called within this
        // class.
        ImageBuilder.setGlobalDefaultImgRes(R.drawable.ec_loading_bg_cn_1_1);
    }
}
