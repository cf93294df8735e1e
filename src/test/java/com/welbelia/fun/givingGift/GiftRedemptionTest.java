/*
 * Exercises gift redemption records through GiftRedemptRecordActivity, using the backend of
 * LoggedInAppRule. It covers the user's list, whose rows show each record's state and open a
 * detail page with the pick-up QR code. It covers a router-style intent that opens the detail page
 * directly. It covers the staff flow, where a QR scan result on the main activity routes through
 * SchemeFilterActivity to a staff detail page that confirms the redemption. Every page is reached
 * by catching the next started intent and building it with Robolectric, and every step polls with
 * waitFor because replies arrive asynchronously. The staff flow switches the owner-side flag, so
 * the value captured at construction is put back after each test.
 */
package com.welbelia.fun.givingGift;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.LoggedInAppRule;
import com.welbelia.fun.appPage.router.SchemeFilterActivity;
import com.welbelia.fun.givingGift.giftredemptrecord.model.GiftRedemptRecordAppPage;
import com.welbelia.fun.givingGift.giftredemptrecord.impl.GiftRedemptRecordActivity;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.qrscanner.QrScanner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import torsavia.project.cic_cr.AppApplication;
import torsavia.project.cic_cr.fun.main.base.MainActivity;

import static torsavia.project.cic_cr.host.FakeBackend.ok;
import static com.welbelia.fun.FunModuleRule.sent;
import static com.welbelia.fun.FunModuleRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gifts taken: the user's redemption records with their state and pick-up code, and the staff's
 * redemption of a gift from the code the resident shows, scanned with the start's QR scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftRedemptionTest {
    @Rule
    public LoggedInAppRule app = new LoggedInAppRule(true);

    /**
     * Read when the test instance is built, before any test body runs, so it holds the side that
     * was in effect before openAsStaff switches it.
     */
    private final boolean mOwnerSide = MMKVHelper.getIsOwnerSide();

    @After
    public void backToTheAppsSide() {
        // Restores the side flag so that a staff test does not leave later tests running on the
        // staff side.
        AppApplication.setAccessOwnerSize(mOwnerSide);
    }

    /**
     * Shared gift details, nested into both the list and detail replies; its single pick-up way P1
     * is the one the staff detail reply names in GiftPickUpWayId.
     */
    private static final String MUG = "{\"GiftId\":\"G1\",\"Name\":\"Mug\",\"StartTime\":\"2026-01-01T00:00:00\","
            + "\"EndTime\":\"2030-01-01T00:00:00\",\"GiftPickUpWay\":[{\"GiftPickUpWayId\":\"P1\",\"Name\":\"Office\"}]}";

    /**
     * Asserts that the next started intent targets GiftRedemptRecordActivity, then builds the page
     * from it. getNextStartedActivity also removes the intent from the queue, so a second call
     * sees the following one.
     */
    private static GiftRedemptRecordActivity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GiftRedemptRecordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GiftRedemptRecordActivity.class, intent).setup().get();
    }

    /**
     * Returns null instead of throwing when the view is not found yet, so it can sit inside
     * waitFor conditions.
     */
    private static String text(Activity page, int id) {
        TextView view = page.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Scans only the rows the RecyclerView has already laid out. A null list or an unbound row
     * gives null, so callers can poll until the row appears.
     */
    private static View row(RecyclerView list, String giftName) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.titleTv_giftredemptrecord_item_list);
            if (giftName.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theRecordsShowEachGiftsStateAndOpenItsPickUpCode() throws Exception {
        // Both records have Status 1. The Pen's end time falls before the shared server time and
        // the Mug's does not, so only the Pen is expected to show the expired text.
        app.backend.reply("GetGiftRedemptRecordList", ok("[{\"GiftRedemptRecordId\":\"R1\",\"Status\":1,"
                + "\"CurrentServerTime\":\"2026-12-01T00:00:00\",\"GiftDetails\":" + MUG + "},"
                + "{\"GiftRedemptRecordId\":\"R2\",\"Status\":1,\"CurrentServerTime\":\"2026-12-01T00:00:00\","
                + "\"GiftDetails\":{\"GiftId\":\"G2\",\"Name\":\"Pen\",\"EndTime\":\"2026-06-01T00:00:00\"}}]"));
        app.backend.reply("GetGiftRedemptRecordDetails", ok("{\"GiftRedemptRecordId\":\"R1\",\"Status\":1,"
                + "\"QRCode\":\"QR-R1\",\"SimpleQRCode\":\"R1\",\"CurrentServerTime\":\"2026-12-01T00:00:00\",\"GiftDetails\":" + MUG + "}"));
        GiftRedemptRecordActivity.startGiftRedemptRecordListPage(RuntimeEnvironment.getApplication(), "My gifts");
        GiftRedemptRecordActivity records = next();
        final RecyclerView list = records.findViewById(R.id.list_rv_giftredemptrecord_fragment_list);
        // Waits for the Pen, the second row, so that both rows are bound before their state text
        // is read.
        waitFor(() -> row(list, "Pen") != null);

        TextView mugState = row(list, "Mug").findViewById(R.id.Status_giftredemptrecord_item_list);
        TextView penState = row(list, "Pen").findViewById(R.id.Status_giftredemptrecord_item_list);
        assertEquals(records.getString(R.string.givinggift_4_2), mugState.getText().toString());
        assertEquals(records.getString(R.string.givinggift_5_14_expired), penState.getText().toString());

        row(list, "Mug").performClick();
        // Uses peek rather than get, so the intent stays queued for next() to consume.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final GiftRedemptRecordActivity detail = next();
        waitFor(() -> "Mug".equals(text(detail, R.id.titleTv_gift_fragment_redeem_detail)));
        assertNotNull(((ImageView) detail.findViewById(R.id.qrCodeIv_gift_fragment_redeem_detail)).getDrawable());
        // The detail request must name R1, the record behind the clicked row.
        assertTrue(sent(app.backend.requests("GetGiftRedemptRecordDetails").get(0)).contains("\"GiftRedemptRecordId\":\"R1\""));
    }

    @Test
    public void aLinkToARecordOpensItsPickUpCode() throws Exception {
        app.backend.reply("GetGiftRedemptRecordDetails", ok("{\"GiftRedemptRecordId\":\"R1\",\"Status\":1,"
                + "\"QRCode\":\"QR-R1\",\"CurrentServerTime\":\"2026-12-01T00:00:00\",\"GiftDetails\":" + MUG + "}"));
        // The extras mimic a router link: "Router_PageName" picks the detail page and
        // "GiftRedemptRecordId" picks the record, with no list page opened first.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), GiftRedemptRecordActivity.class)
                .putExtra("Router_PageName", "GiftRedemptRecordDetail").putExtra("GiftRedemptRecordId", "R1");
        final GiftRedemptRecordActivity detail = Robolectric.buildActivity(GiftRedemptRecordActivity.class, link).setup().get();
        waitFor(() -> "Mug".equals(text(detail, R.id.titleTv_gift_fragment_redeem_detail)));

        assertTrue(sent(app.backend.requests("GetGiftRedemptRecordDetails").get(0)).contains("\"GiftRedemptRecordId\":\"R1\""));
    }

    /**
     * Switches to the staff side and stubs the staff detail reply. It then has MainActivity start
     * the QR scanner app page and answers the scan with an app-local link built from the code by
     * GiftRedemptRecordDetail4Staff.newAppLocalInstance. That link makes MainActivity start
     * SchemeFilterActivity, and building that activity starts the staff detail page. The method
     * returns once the resident's name is bound.
     */
    private GiftRedemptRecordActivity openAsStaff(String qrCode) throws Exception {
        // a manager works on the staff side
        AppApplication.setAccessOwnerSize(false);
        app.backend.reply("GetGiftRedemptRecordDetails", ok("{\"GiftRedemptRecordId\":\"R1\",\"Status\":1,"
                + "\"GiftPickUpWayId\":\"P1\",\"UserAccount\":\"ann@example.com\",\"UserName\":\"Ann\",\"Building\":\"A\",\"Floor\":\"3\",\"Unit\":\"5\","
                + "\"GiftDetails\":" + MUG + "}"));
        // the start's page scans the resident's code with the device's scanner
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getAppPageStarterPresenter().startAppPage("App://com.welbelia.local/common/qrScanner");
        // One-element arrays let the waitFor lambdas store the intent they found, since a lambda
        // can only capture effectively final locals.
        final ShadowActivity.IntentForResult[] scanner = new ShadowActivity.IntentForResult[1];
        // Each poll consumes one started-for-result intent, so any earlier ones without the scan
        // action are skipped until the scanner's intent turns up.
        waitFor(() -> (scanner[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && QrScanner.ACTION_SCAN.equals(scanner[0].intent.getAction()));
        // Returns a successful scan to MainActivity as if the device scanner had answered the
        // request.
        shadowOf(main).receiveResult(scanner[0].intent, Activity.RESULT_OK, new Intent().putExtra(QrScanner.EXTRA_SCAN_RESULT,
                GiftRedemptRecordAppPage.GiftRedemptRecordDetail4Staff.newAppLocalInstance(qrCode)));
        final Intent[] route = new Intent[1];
        // Likewise consumes started intents until one targets SchemeFilterActivity; intents
        // without a component are passed over.
        waitFor(() -> (route[0] = shadowOf(main).getNextStartedActivity()) != null && route[0].getComponent() != null
                && SchemeFilterActivity.class.getName().equals(route[0].getComponent().getClassName()));
        Robolectric.buildActivity(SchemeFilterActivity.class, route[0]).setup();
        final GiftRedemptRecordActivity page = next();
        waitFor(() -> "Ann".equals(text(page, R.id.Resident_Name_giftredemptrecord_fragment_detail4staff)));
        return page;
    }

    @Test
    public void theStaffRedeemTheGiftOfTheCodeShown() throws Exception {
        app.backend.reply("m_QRCodeScanner", ok("{\"ResultType\":1,\"ResultMessage\":\"Redeemed\",\"QRCodeType\":\"M001\"}"));
        final GiftRedemptRecordActivity page = openAsStaff("QR-R1");
        // On the staff side the detail is requested by the scanned QR code, not by the record id.
        assertTrue(sent(app.backend.requests("GetGiftRedemptRecordDetails").get(0)).contains("\"QRCode\":\"QR-R1\""));
        assertEquals("Mug", text(page, R.id.titleTv_giftredemptrecord_fragment_detail4staff));
        assertEquals("ann@example.com", text(page, R.id.Resident_Account_giftredemptrecord_fragment_detail4staff));

        // Confirming posts to m_QRCodeScanner, whose reply was stubbed before the page opened.
        page.findViewById(R.id.confirmBtn_giftredemptrecord_fragment_detail4staff).performClick();
        // A successful redemption reply is expected to close the page, so finishing is the signal
        // to wait for.
        waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        // The redemption request must carry the code that was scanned.
        assertTrue(sent(app.backend.requests("m_QRCodeScanner").get(0)).contains("QR-R1"));
    }
}
