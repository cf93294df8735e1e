/*
 * Exercises the stamp-card page under Robolectric alone: open() starts it as a shop page would and
 * builds it from the queued intent, scan() replays the scanner's result, and collected() counts
 * filled cells in the grid. Stamps must outlive the page, since a second open() of the same shop
 * id is expected to show them. The last test points external storage at a plain file to check the
 * page still opens and collects.
 */
package torsavia.project.cic_cr.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.barcode.CaptureActivity;

/**
 * A shop's stamp card: scanning the shop's add code collects a stamp, which the card keeps (with
 * when it was collected) the next time it opens; the shop's clear code empties the card, and
 * another shop's code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopStampTest {

    /**
     * Builds the page from the intent that ShopStampActivity.start queued, so the extras it reads
     * are the ones production callers set.
     */
    private ActivityController<ShopStampActivity> open(String shopId) {
        // opened from a shop's page
        Activity shopPage = Robolectric.buildActivity(Activity.class).setup().get();
        ShopStampActivity.start(shopPage, shopId, "");
        Intent intent = shadowOf(shopPage).getNextStartedActivity();
        ActivityController<ShopStampActivity> controller = Robolectric.buildActivity(ShopStampActivity.class, intent).setup();
        // Runs posted main-thread work so the page is settled before the test inspects it.
        ShadowLooper.shadowMainLooper().idle();
        return controller;
    }

    /**
     * Taps Scan and hands back the code the scanner read.
     */
    private static void scan(ShopStampActivity page, String code) {
        page.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(page).getNextStartedActivityForResult();
        // Fails the test at once if the Scan click started anything other than CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanned code goes back under the "result" extra; idling afterwards lets the page
        // handle it, toast included.
        shadowOf(page).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Builds each grid cell with getView and counts those whose image was created from
     * default_stamp; any other image is not counted.
     */
    private static int collected(ShopStampActivity page) {
        GridView grid = page.findViewById(R.id.stamp_grid);
        int count = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ImageView stamp = grid.getAdapter().getView(i, null, grid).findViewById(R.id.stamp);
            if (shadowOf(stamp.getDrawable()).getCreatedFromResId() == R.drawable.default_stamp) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aScannedStampIsKeptWithItsDate() {
        ActivityController<ShopStampActivity> first = open("S1");
        scan(first.get(), "S1_Add");
        assertEquals(first.get().getString(R.string.scan_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, collected(first.get()));
        // Destroying the first page before reopening shows the stamp comes back from storage, not
        // from the old Activity.
        first.pause().stop().destroy();

        ShopStampActivity again = open("S1").get();
        assertEquals(1, collected(again));
        GridView grid = again.findViewById(R.id.stamp_grid);
        // The date is read after clicking the first cell and must be a full yyyy-MM-dd HH:mm:ss
        // time.
        grid.performItemClick(null, 0, 0);
        String date = ((TextView) again.findViewById(R.id.start_date)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void theClearCodeEmptiesTheCardAndAnotherShopsCodeIsRefused() {
        ShopStampActivity page = open("S1").get();
        scan(page, "S1_Add");
        scan(page, "S1_Add");

        // A code of shop S2 on S1's card must toast scan_fail and leave both stamps.
        scan(page, "S2_Add");
        assertEquals(page.getString(R.string.scan_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(2, collected(page));

        scan(page, "S1_Clear");
        assertEquals(page.getString(R.string.scan_clear_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, collected(page));
        // A fresh page for S1 also shows 0, so the clear reached storage, not only the grid.
        assertEquals(0, collected(open("S1").get()));
    }

    @Test
    public void theCardOpensAndCollectsWhenTheStorageCannotBeUsed() throws Exception {
        // the stamp folder cannot be made: the external storage is a plain file
        File storage = File.createTempFile("storage", null);
        storage.deleteOnExit();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());

        ShopStampActivity page = open("S1").get();
        scan(page, "S1_Add");

        assertEquals(page.getString(R.string.scan_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, collected(page));
    }
}
