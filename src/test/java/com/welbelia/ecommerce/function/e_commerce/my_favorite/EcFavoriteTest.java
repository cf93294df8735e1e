/*
 * Drives the favourites page through Robolectric against a fake back-end whose replies are queued
 * per service name before each action. Each test opens the page through ECommerce, builds the
 * recorded activity from its intent, and polls the main looper until the view shows the reply. The
 * first test long-presses a row and checks the SOAP request the removal sent. The second checks
 * that the builder starts nothing when the shop has no user, and the third checks the toast shown
 * on a refused load.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.ShopRule;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.base.EcFavoriteActivity;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.page.EcFavoriteFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The user's favourites: the favourite goods from the server, one taken out of them, and a load
 * that fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcFavoriteTest {

    /**
     * JUnit makes a new instance of the test class per test, so each test gets its own rule, with
     * its own queued replies and recorded requests.
     */
    @Rule
    public ShopRule shop = new ShopRule(true);

    @Test
    public void aFavouriteProductShowsAndCanBeTakenOut() throws Exception {
        // One goods item with id 301; that id is what the removal request must carry later.
        shop.backend.reply("GetGoShopGoodsFavoriteV2", FakeBackend.ok("[{\"GoodsId\":301,\"GoodsName\":\"Milk\","
                + "\"GoodsImage\":\"\",\"GoodsPrice\":3,\"CurrentServerTime\":\"2024-05-01T10:00:00\",\"EstateId\":\"E1\"}]"));
        // The store favourites are answered empty, so the only row the page can bind is the goods
        // item.
        shop.backend.reply("GetGoShopStoreFavorite", FakeBackend.ok("[]"));
        // Without a reply for this service the removal request would get no success answer.
        shop.backend.reply("DoFavoriteV2", FakeBackend.ok("true"));
        ECommerce.getInstance().displayEcFavoriteInActivity(RuntimeEnvironment.getApplication());
        // Robolectric records the intent instead of launching the page, so the test builds the
        // activity itself from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity activity = Robolectric.buildActivity(EcFavoriteActivity.class, intent).setup().visible().get();
        // The goods arrive asynchronously and the title view exists only once a row is bound, so
        // this waits for the reply to be shown.
        ShopRule.waitFor(() -> activity.findViewById(R.id.pc_my_favourite_goods_title) != null);

        TextView title = activity.findViewById(R.id.pc_my_favourite_goods_title);
        assertEquals("Milk", title.getText().toString());
        // Climbs three parents from the title to the list, so it depends on how deeply the row
        // layout nests the title; changing that layout breaks this line.
        RecyclerView goods = (RecyclerView) title.getParent().getParent().getParent();
        goods.getChildAt(0).performLongClick();
        // The long-press opens a confirmation dialog; only its positive button sends the removal.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is sent off the main thread, so this waits until the back-end has recorded
        // it before counting.
        ShopRule.waitFor(() -> !shop.backend.requests("DoFavoriteV2").isEmpty());

        List<String> requests = shop.backend.requests("DoFavoriteV2");
        assertEquals(1, requests.size());
        // The requests are raw SOAP XML: (?s) lets . cross line breaks and [^>]*> skips the
        // element's attributes, so 301 must be the text of the PointId element itself.
        assertTrue(requests.get(0), requests.get(0).matches("(?s).*PointId[^>]*>301<.*"));
        assertTrue(requests.get(0), requests.get(0).matches("(?s).*FavoriteType[^>]*>7<.*"));
        assertTrue(requests.get(0), requests.get(0).matches("(?s).*WantToFavorite[^>]*>false<.*"));
    }

    @Test
    public void aUserHandedToTheBuilderStillHasToPassTheAuthentication() {
        // With the shop's user cleared, the user given to setUser alone must not be enough to open
        // the page.
        shop.user = null;
        new EcFavoriteActivity.ABuilder(RuntimeEnvironment.getApplication(), EcFavoriteFragment.PAGE_TAG)
                .setEcFavoriteFragmentBuilder(new EcFavoriteFragment.Builder())
                .setUser(ShopRule.newUser("7", "TOKEN-7"))
                .display();

        // getNextStartedActivity returns null when no intent was recorded, so null here means the
        // page never started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadSaysSo() throws Exception {
        // A refusal in the servers' envelope, with a state list and null ResultData, instead of
        // FakeBackend.ok.
        shop.backend.reply("GetGoShopGoodsFavoriteV2", "{\"StateList\":[{\"StateCode\":2001,\"StateMsg\":\"failed\"}],\"ResultData\":null}");
        shop.backend.reply("GetGoShopStoreFavorite", FakeBackend.ok("[]"));
        ECommerce.getInstance().displayEcFavoriteInActivity(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The activity is not kept; only the toast it raises is checked.
        Robolectric.buildActivity(EcFavoriteActivity.class, intent).setup().visible();

        // Waits for any toast, then the assert pins its text.
        ShopRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to load the favourites", ShadowToast.getTextOfLatestToast());
    }
}
