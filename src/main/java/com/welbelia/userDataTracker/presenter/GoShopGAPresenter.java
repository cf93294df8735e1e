/*
 * Sends Google Analytics events along the shop flow: entering the shop, product and shop detail,
 * cart, order confirmation, payment choice, and coupon, reward and promotion pages. Each public
 * instance method fixes the action source, operation and detail, and takes the target and labels
 * from the caller where it has parameters. It passes everything to a helper that adds the
 * constructor's estate code and the "GoShop" module, then calls the inherited sendCicTracker. The
 * public ACTION_SOURCE constants are names callers can pass as targets. The static helper derives
 * an order-confirm source from a product-detail source.
 */
package com.welbelia.userDataTracker.presenter;

import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

public class GoShopGAPresenter extends GoogleAnalyticsPresenter<GoogleAnalyticsView> {

    private static final String CATEGORY_MODULE_GoShop = "GoShop";

    /**
     * Source names for callers to pass as a target; the base class joins them into the dotted
     * action string unchanged.
     */
    public static final String ACTION_SOURCE_GoHome = "GoHome";
    public static final String ACTION_SOURCE_GoHomebanner = "GoHomebanner";
    public static final String ACTION_SOURCE_NewUser = "NewUser";
    public static final String ACTION_SOURCE_Search = "Search";
    public static final String ACTION_SOURCE_QRCode = "QRCode";
    public static final String ACTION_SOURCE_Platform = "Platform";
    public static final String ACTION_SOURCE_Limitbuy = "Limitbuy";
    public static final String ACTION_SOURCE_Remindme = "Remindme";
    public static final String ACTION_SOURCE_GoHomeLimitbuy = "GoHomeLimitbuy";
    public static final String ACTION_SOURCE_LimitbuyBanner = "LimitbuyBanner";
    public static final String ACTION_SOURCE_GoHomeLimitbuyBanner = "GoHomeLimitbuyBanner";
    public static final String ACTION_SOURCE_Shopdetail = "Shopdetail";
    public static final String ACTION_SOURCE_Merchantinfo = "Merchantinfo";
    public static final String ACTION_SOURCE_Productdetail = "Productdetail";
    public static final String ACTION_SOURCE_Cart = "Cart";
    public static final String ACTION_SOURCE_CartProduct = "CartProduct";
    public static final String ACTION_SOURCE_OrderConfirm = "OrderConfirm";
    public static final String ACTION_SOURCE_Orderdetail = "Orderdetail";
    public static final String ACTION_SOURCE_ToPayOrder = "ToPayOrder";

    private final String mCategoryEstateCode;

    public GoShopGAPresenter(String categoryEstateCode) {
        mCategoryEstateCode = categoryEstateCode;
    }

    private void sendGoShopTracker(String actionSource, String actionTarget, String actionOperation, String actionDetail, String label1, String label2) {
        sendCicTracker(mCategoryEstateCode, CATEGORY_MODULE_GoShop, actionSource, actionTarget, actionOperation, actionDetail, label1, label2);
    }

    /**
     * Login state travels in the second label alone, so the label sent is just "Login" and the
     * action is "GoShop.Home.Enter._".
     */
    public void sendGoShopTracker_GoShop_EnterLogin() {
        sendGoShopTracker("GoShop", ACTION_SOURCE_Home, ACTION_OPERATION_Enter, "", "", "Login");
    }

    public void sendGoShopTracker_GoShop_EnterUnlogin() {
        sendGoShopTracker("GoShop", ACTION_SOURCE_Home, ACTION_OPERATION_Enter, "", "", "Unlogin");
    }

    /**
     * The target comes from the caller: ACTION_SOURCE_GoHome gives "Limitedbuy.GoHome.Enter._",
     * and a null or empty target becomes "_".
     */
    public void sendGoShopTracker_Limitedbuy_Enter(String target) {
        sendGoShopTracker("Limitedbuy", target, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendGoShopTracker_Platform_Enter() {
        sendGoShopTracker(ACTION_SOURCE_Platform, ACTION_SOURCE_GoHome, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendGoShopTracker_Shoplist_Enter() {
        sendGoShopTracker("Shoplist", ACTION_SOURCE_GoHome, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendGoShopTracker_CicRewards_Enter(String target) {
        sendGoShopTracker("CicRewards", target, ACTION_OPERATION_Enter, "", "", "");
    }

    /**
     * The base class joins the labels: "P1" and "" send label "P1", and two empty labels send an
     * empty label.
     */
    public void sendGoShopTracker_ProductDetail_Enter(String target, String label1, String label2) {
        sendGoShopTracker("ProductDetail", target, ACTION_OPERATION_Enter, "", label1, label2);
    }

    public void sendGoShopTracker_ProductDetail_ClickBuy(String target, String label1, String label2) {
        sendGoShopTracker("ProductDetail", target, ACTION_OPERATION_Click, "Buy", label1, label2);
    }

    // A cart product keeps its source as is; any other source gets the "Product" suffix.
    public static String createOrderConfirmActionSourceFromProductDetail(String productDetailActionSource) {
        // Example: "Shopdetail" becomes "ShopdetailProduct", and "Cart" also ends up as
        // "CartProduct" through the suffix; a null source gives "nullProduct" by string
        // concatenation.
        if (ACTION_SOURCE_CartProduct.equals(productDetailActionSource))
            return ACTION_SOURCE_CartProduct;

        return productDetailActionSource + "Product";
    }

    /**
     * Example: target "ShopdetailProduct" with labels "P1" and "2" gives action
     * "OrderConfirm.ShopdetailProduct.Click.Confirm" and label "P1_2".
     */
    public void sendGoShopTracker_OrderConfirm_ClickConfirm(String target, String label1, String label2) {
        sendGoShopTracker(ACTION_SOURCE_OrderConfirm, target, ACTION_OPERATION_Click, "Confirm", label1, label2);
    }

    /**
     * The empty target is sent as "_", so the action reads "OrderConfirm._.Click.Address" and the
     * label is empty.
     */
    public void sendGoShopTracker_OrderConfirm_ClickAddress() {
        sendGoShopTracker(ACTION_SOURCE_OrderConfirm, "", ACTION_OPERATION_Click, "Address", "", "");
    }

    public void sendGoShopTracker_OrderConfirm_ClickPickup() {
        sendGoShopTracker(ACTION_SOURCE_OrderConfirm, "", ACTION_OPERATION_Click, "Pickup", "", "");
    }

    public void sendGoShopTracker_OrderConfirm_ClickDelivery() {
        sendGoShopTracker(ACTION_SOURCE_OrderConfirm, "", ACTION_OPERATION_Click, "Delivery", "", "");
    }

    public void sendGoShopTracker_Paymentchoose_Enter(String target) {
        sendGoShopTracker("Paymentchoose", target, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendGoShopTracker_Paymentchoose_ClickPaypal() {
        sendGoShopTracker("Paymentchoose", "", ACTION_OPERATION_Click, "Paypal", "", "");
    }

    /**
     * Uses the literal operation "Clicksuccess" instead of a shared constant, giving
     * "Paymentchoose._.Clicksuccess.Paypal"; the Click variant above differs only in this
     * operation.
     */
    public void sendGoShopTracker_Paymentchoose_ClicksuccessPaypal() {
        sendGoShopTracker("Paymentchoose", "", "Clicksuccess", "Paypal", "", "");
    }

    public void sendGoShopTracker_Paymentchoose_ClickAlipay() {
        sendGoShopTracker("Paymentchoose", "", ACTION_OPERATION_Click, "Alipay", "", "");
    }

    public void sendGoShopTracker_Paymentchoose_ClicksuccessAlipay() {
        sendGoShopTracker("Paymentchoose", "", "Clicksuccess", "Alipay", "", "");
    }

    public void sendGoShopTracker_Shopdetail_Enter(String target, String label1, String label2) {
        sendGoShopTracker("Shopdetail", target, ACTION_OPERATION_Enter, "", label1, label2);
    }

    public void sendGoShopTracker_Cart_Enter(String target) {
        sendGoShopTracker(ACTION_SOURCE_Cart, target, ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendGoShopTracker_Orderlist_Enter(String target) {
        sendGoShopTracker("Orderlist", target, ACTION_OPERATION_Enter, "", "", "");
    }

    /**
     * The target is fixed to "SidePull", the same text as the inherited ACTION_SOURCE_SidePull.
     */
    public void sendGoShopTracker_CiCCoin_Enter() {
        sendGoShopTracker("CiCCoin", "SidePull", ACTION_OPERATION_Enter, "", "", "");
    }

    public void sendGoShopTracker_Coupon_Enter(String target) {
        sendGoShopTracker("Coupon", target, ACTION_OPERATION_Enter, "", "", "");
    }

    /**
     * Shares category, source and target with the download click below; only the operation and
     * detail differ between the two events.
     */
    public void sendGoShopTracker_PromotionLink_Enter(String target, String label1, String label2) {
        sendGoShopTracker("PromotionLink", target, ACTION_OPERATION_Enter, "", label1, label2);
    }

    public void sendGoShopTracker_PromotionLink_ClickDownload(String target, String label1, String label2) {
        sendGoShopTracker("PromotionLink", target, ACTION_OPERATION_Click, "Download", label1, label2);
    }

}
