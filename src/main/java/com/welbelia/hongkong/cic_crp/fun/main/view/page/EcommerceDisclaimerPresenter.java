/*
 * Decides whether to show the disclaimer dialog before opening a page, using "don't show again"
 * flags stored as JSON in preferences. Each enter method checks for a flag keyed by the app estate
 * id plus a type number. If the flag is found, it goes straight to the target page. Otherwise it
 * gives the view a listener that saves the flag on confirm and then opens the page.
 */
package com.welbelia.hongkong.cic_crp.fun.main.view.page;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class EcommerceDisclaimerPresenter extends BasePresenter<EcommerceDisclaimerView> {

    /**
     * Preference key under which the whole JSON map of flags is kept.
     */
    public static final String KEY_IsDismissNextTime = "KEY_IsDismissNextTime";

    public void enterEcommerceHomeWithDisclaimer() {
        // Type 0 is also checked by enterFlashSaleWithDisclaimer, so a flag saved from either
        // entry skips the dialog for both.
        if (isDismissNextTime(0)) {
            getView().showEcommerceHomeUiAction();
            return;
        }

        EcommerceDisclaimerView.ViewLister viewLister = new EcommerceDisclaimerView.ViewLister() {
            @Override
            public void onConfirmBtnClick(boolean isDismissNextTime) {
                setDismissNextTime(isDismissNextTime, 0);
                getView().showEcommerceHomeUiAction();
            }

            @Override
            public void onMoreDetailBtnClick() {
                getView().showFullDisclaimerUiAction();
            }
        };
        getView().showEcommerceDisclaimerUi(viewLister);
    }

    /**
     * Only the key's presence counts, not its stored Boolean. For estate id "abc" and type 2, the
     * key checked is "abc2".
     */
    public boolean isDismissNextTime(int type) {
        String estateId = ECommerce.getConfiguration().getAppEstateId();
        return getList().containsKey(estateId + type);
    }

    public void setDismissNextTime(boolean isDismissNextTime, int type) {
        // Only a checked box is saved; an unchecked confirm leaves any earlier flag in place, so
        // nothing here ever removes a flag.
        if (!isDismissNextTime) {
            return;
        }
        // Read, modify and write back the whole map so flags for other estates and types survive.
        HashMap<String, Boolean> list = getList();
        list.put(ECommerce.getConfiguration().getAppEstateId() + type, isDismissNextTime);
        String sx = new Gson().toJson(list);
        Helper_SpV2.put(getContext(), KEY_IsDismissNextTime, sx);
    }

    private HashMap<String, Boolean> getList() {
        String sx = (String) Helper_SpV2.get(getContext(), KEY_IsDismissNextTime, "");
        // With nothing saved, the default "" reaches Gson, which yields null, so a fresh map is
        // returned instead.
        HashMap<String, Boolean> list = new Gson().fromJson(sx, new TypeToken<HashMap<String, Boolean>>() {
        }.getType());
        if (list == null) {
            return new HashMap<>();
        }
        return list;
    }

    public void enterFlashSaleWithDisclaimer() {
        if (isDismissNextTime(0)) {
            getView().showFlashSaleUiAction();
            return;
        }

        EcommerceDisclaimerView.ViewLister viewLister = new EcommerceDisclaimerView.ViewLister() {
            @Override
            public void onConfirmBtnClick(boolean isDismissNextTime) {
                setDismissNextTime(isDismissNextTime, 0);
                getView().showFlashSaleUiAction();
            }

            @Override
            public void onMoreDetailBtnClick() {
                getView().showFullDisclaimerUiAction();
            }
        };
        getView().showEcommerceDisclaimerUi(viewLister);
    }

    public void enterOtherPageWithDisclaimer() {
        // Uses type 2, a flag separate from the type 0 shared by the home and flash sale entries.
        if (isDismissNextTime(2)) {
            getView().showOtherPageUiAction();
            return;
        }

        EcommerceDisclaimerView.ViewLister viewLister = new EcommerceDisclaimerView.ViewLister() {
            @Override
            public void onConfirmBtnClick(boolean isDismissNextTime) {
                setDismissNextTime(isDismissNextTime, 2);
                getView().showOtherPageUiAction();
            }

            @Override
            public void onMoreDetailBtnClick() {
                getView().showFullDisclaimerUiAction();
            }
        };
        getView().showEcommerceDisclaimerUi(viewLister);
    }
}
