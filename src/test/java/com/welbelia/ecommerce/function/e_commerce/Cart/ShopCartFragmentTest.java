/*
 * Opens the shopping cart page on a cart the back-end serves as GetShopCartInfoV3, and checks
 * totals, deletion and checkout. shop() and product() build the cart's JSON. openCart registers
 * the reply, starts ECommerceActivity through the intent the app would send, and waits until the
 * expandable list shows at least one shop group. Each test then clicks "select all" before acting,
 * so every product counts. The tests cover a total and checkout over two products, a deletion the
 * server refuses, and a checkout blocked by shops with no shared way to pay.
 */
package com.welbelia.ecommerce.function.e_commerce.Cart;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shopping cart: the products the server keeps for the user, their total once chosen, and
 * checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopCartFragmentTest {

    /**
     * Logged in, since the cart belongs to a user.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    /**
     * products is a comma-joined list of product() strings and is placed inside the JSON array as
     * given.
     */
    private static String shop(long id, boolean canOnlinePay, boolean canCod, String products) {
        return "{\"ShopId\":" + id + ",\"ShopName\":\"Shop " + id + "\",\"CanOnlinePay\":" + canOnlinePay
                + ",\"CanCOD\":" + canCod + ",\"ShopCartProduct\":[" + products + "]}";
    }

    /**
     * cartId is used as the product id too. price is inserted raw as a JSON number, so "5.5" stays
     * a decimal. Inventory 9 is above every quantity these tests use.
     */
    private static String product(long cartId, String name, String price, int quantity) {
        return "{\"ShopCartId\":" + cartId + ",\"ProductId\":" + cartId + ",\"ProductName\":\"" + name
                + "\",\"Price\":" + price + ",\"OriginalPrice\":" + price + ",\"Quantity\":" + quantity
                + ",\"Inventory\":9,\"OneSpecName\":\"One\"}";
    }

    private ECommerceActivity openCart(String cartJson) throws Exception {
        // Registered before the page starts, since the page asks for the cart as it opens.
        shop.backend.reply("GetShopCartInfoV3", FakeBackend.ok(cartJson));
        ECommerceActivity.startShopCart(RuntimeEnvironment.getApplication(), "Test");
        // startShopCart only sends an intent through the application. The intent is taken from the
        // shadow and built with Robolectric, so the test holds the activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ECommerceActivity activity = Robolectric.buildActivity(ECommerceActivity.class, intent).setup().visible().get();
        // The list exists before the reply arrives, so the wait also requires a shown list whose
        // adapter has at least one shop group.
        ShopRule.waitFor(() -> activity.findViewById(R.id.ecpandable) != null
                && activity.findViewById(R.id.ecpandable).isShown()
                && ((ExpandableListView) activity.findViewById(R.id.ecpandable)).getExpandableListAdapter() != null
                && ((ExpandableListView) activity.findViewById(R.id.ecpandable)).getExpandableListAdapter().getGroupCount() > 0);
        return activity;
    }

    @Test
    public void choosingEveryProductTotalsThemForCheckout() throws Exception {
        // Apple 10 × 2 = 20 plus Pear 5.5 × 1 = 5.5 gives 25.50. Two product lines give "Checkout
        // (2)".
        ECommerceActivity activity = openCart("[" + shop(1, true, true,
                product(101, "Apple", "10", 2) + "," + product(102, "Pear", "5.5", 1)) + "]");

        activity.findViewById(R.id.select_all_cb).performClick();

        assertEquals("Total: $25.50", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        assertEquals("Checkout (2)", ((TextView) activity.findViewById(R.id.settlement)).getText().toString());
        // With a valid choice, checkout moves on to the order confirmation list.
        activity.findViewById(R.id.settlement).performClick();
        ShopRule.waitFor(() -> activity.findViewById(R.id.lv_order_confirmation) != null);
        assertNotNull(activity.findViewById(R.id.lv_order_confirmation));
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheProductsInTheCart() throws Exception {
        // One product line of Apple at 10 with quantity 2, which totals 20.00 once chosen.
        ECommerceActivity activity = openCart("[" + shop(1, true, true, product(101, "Apple", "10", 2)) + "]");
        // A raw reply rather than FakeBackend.ok: it carries a state entry and null ResultData, so
        // the delete is refused.
        shop.backend.reply("EditOrDelShopCart", "{\"StateList\":[{\"StateCode\":2001,\"StateMsg\":\"Busy\"}],\"ResultData\":null}");

        activity.findViewById(R.id.select_all_cb).performClick();
        activity.findViewById(R.id.shoping_cart_delete).performClick();
        // Reset after the confirm dialog opens but before it is accepted, so the toast waited for
        // comes from the delete's answer.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // Exactly one delete request was sent; a refusal does not resend it.
        assertEquals(1, shop.backend.requests("EditOrDelShopCart").size());
        assertNotEquals("Deleted", ShadowToast.getTextOfLatestToast());
        // The product is still in shop group 0, and the total still counts it as chosen: 10 × 2 =
        // 20.00.
        assertEquals(1, ((ExpandableListView) activity.findViewById(R.id.ecpandable)).getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Total: $20.00", ((TextView) activity.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void aShopThatOnlyTakesOnlinePaymentCannotCheckOutWithOneThatTakesNone() throws Exception {
        // Shop 1 takes only online payment and shop 2 only cash on delivery, so choosing both
        // leaves no payment way that covers every product.
        ECommerceActivity activity = openCart("[" + shop(1, true, false, product(101, "Apple", "10", 1)) + ","
                + shop(2, false, true, product(201, "Milk", "3", 1)) + "]");

        activity.findViewById(R.id.select_all_cb).performClick();
        activity.findViewById(R.id.settlement).performClick();
        ShopRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("A chosen product cannot be paid online", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the page from moving to order confirmation.
        assertNull(activity.findViewById(R.id.lv_order_confirmation));
    }
}
