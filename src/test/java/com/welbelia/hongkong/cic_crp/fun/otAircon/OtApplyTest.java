/*
 * Walks an overtime air-con application through its pages, each an OtAirconActivity built from the
 * intent the page before it started, with HkAppRule's fake backend answering every call. The stubs
 * put today's date in the server time and in the single available date, so the test taps today's
 * calendar cell and finds the one time slot, S1. The signing page's result is supplied by the
 * test: a small PNG written to the cache directory and its path in the result intent. The form
 * sent last must carry the property, the slot and the URL the upload stub returned.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welbelia.hongkong.cic_crp.fun.HkAppRule;
import com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.base.OtAirconActivity;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A property user applies for overtime air-con from the home page's "OT Aircon": a date and one
 * of the property's time slots, the confirmation, then name, phone and signature; the signature is
 * uploaded and the form sent.
 */
@RunWith(RobolectricTestRunner.class)
public class OtApplyTest {

    @Rule
    public HkAppRule hk = new HkAppRule();

    /** The page the last one opened. */
    private static Activity next(Activity from) {
        // Robolectric records started intents without running them, so the next page is built from
        // the intent taken off the given page.
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(OtAirconActivity.class, intent).setup().visible().get();
    }

    /** Taps today's cell of the month calendar (7 columns, 6 rows, Sunday first). */
    private static void tapToday(View calendar) {
        LocalDate today = LocalDate.now();
        // Joda's getDayOfWeek runs from 1 for Monday to 7 for Sunday, so % 7 gives the
        // Sunday-first column of the 1st, and adding the day minus one gives the cell index. If
        // the 1st is a Wednesday (3) and today is the 15th, index is 3 + 14 = 17: column 3, row 2.
        int index = today.withDayOfMonth(1).getDayOfWeek() % 7 + today.getDayOfMonth() - 1;
        // Half a cell is added to aim at the cell's centre: for index 17, x = 3.5 × width / 7 and
        // y = 2.5 × height / 6.
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = (index / 7 + 0.5f) * calendar.getHeight() / 6f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and sharing one down time, make the tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aPropertyUserSendsAnOvertimeAirconRequest() throws Exception {
        // Formatted as yyyy-MM-dd so it can be spliced into the stubbed server times.
        String today = LocalDate.now().toString("yyyy-MM-dd");
        // UserUploadFile answers a bare object whose FileUrl must come back as the form's
        // SignImage.
        hk.backend.reply("GetPropertyList", FakeBackend.ok("[{\"PropertyId\":\"P1\",\"PropertyCode\":\"12A\","
                + "\"BeforeDaysOfApply\":7,\"CurrentServerTime\":\"" + today + "T09:00:00\"}]"))
                .reply("GetOTAirconAvailableDate", FakeBackend.ok("[{\"AvailableDate\":\"" + today + "T00:00:00\","
                + "\"OTTimeslot\":[{\"OTTimeslotId\":\"S1\",\"StartTime\":\"" + today + "T18:00:00\",\"EndTime\":\""
                + today + "T19:00:00\",\"Price\":100,\"CanApply\":true}]}]"))
                .reply("UserUploadFile", "{\"FileUrl\":\"http://files/sign1.jpg\"}")
                .reply("SubmitOTAirconRequestForm", FakeBackend.ok("{\"ResultType\":1,\"ResultNum\":0}"));
        OtAirconActivity.startClientApply(hk.app);
        final Activity slotsPage = open(shadowOf(hk.app).getNextStartedActivity());
        final RecyclerView slots = (RecyclerView) slotsPage.findViewById(R.id.list_rv_ot_fragment_apply2_time_selection);
        // One child means the single slot has been bound; the calendar is tapped only after that.
        HkAppRule.waitFor(() -> slots.getChildCount() == 1);

        tapToday(slotsPage.findViewById(R.id.calendarView_ot_fragment_apply2_time_selection));
        slots.getChildAt(0).performClick();
        slotsPage.findViewById(R.id.NextBtn_ot_fragment_apply2_time_selection).performClick();
        HkAppRule.waitFor(() -> shadowOf(slotsPage).peekNextStartedActivity() != null);
        final Activity confirmPage = next(slotsPage);
        final RecyclerView dates = (RecyclerView) confirmPage.findViewById(R.id.list_rv_ot_fragment_apply3_time_confirm);
        // The confirmation page lists the chosen date as its one row.
        HkAppRule.waitFor(() -> dates.getChildCount() == 1);
        confirmPage.findViewById(R.id.NextBtn_ot_fragment_apply3_time_confirm).performClick();
        HkAppRule.waitFor(() -> shadowOf(confirmPage).peekNextStartedActivity() != null);
        final Activity infoPage = next(confirmPage);

        ((EditText) infoPage.findViewById(R.id.FullNameEt_ot_fragment_apply4_tenant_info)).setText("Chan Tai Man");
        ((EditText) infoPage.findViewById(R.id.PhoneEt_ot_fragment_apply4_tenant_info)).setText("91234567");
        infoPage.findViewById(R.id.signatureBtn_ot_fragment_apply4_tenant_info).performClick();
        HkAppRule.waitFor(() -> shadowOf(infoPage).peekNextStartedActivity() != null);
        Intent signing = shadowOf(infoPage).getNextStartedActivity();
        File signature = new File(hk.app.getCacheDir(), "sign.png");
        // try-with-resources closes the stream, so the 8×8 PNG is fully on disk before its path is
        // handed to the page.
        try (FileOutputStream out = new FileOutputStream(signature)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK for the signing intent, with the file path under
        // EXTRA_Signature_path.
        shadowOf(infoPage).receiveResult(signing, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_Signature_path", signature.getPath()));
        infoPage.findViewById(R.id.SubmitTv_ot_title_bar).performClick();
        HkAppRule.waitFor(() -> !hk.backend.requests("SubmitOTAirconRequestForm").isEmpty());

        String form = hk.backend.requests("SubmitOTAirconRequestForm").get(0).replace("&quot;", "\"");
        // The escapes are removed so the quoted pairs can match; S1 is the slot that was picked.
        assertTrue(form, form.contains("\"PropertyId\":\"P1\"") && form.contains("S1")
                && form.contains("\"SignImage\":\"http://files/sign1.jpg\""));
    }
}
