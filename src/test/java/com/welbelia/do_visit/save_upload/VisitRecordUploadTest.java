/*
 * Tests of storing visit records and uploading them. Records go into the VRDataCache through
 * insertRecorList or addRecord, and uploadVisitRecord sends them with the device details, emitting
 * either one result or an error. upload subscribes and then polls the main looper while the
 * request runs, so each test covers the whole round trip against the fake back-end created in
 * setUp and closed in tearDown. The cache is read back afterwards to show that a success clears it
 * and a failure keeps it.
 */
package com.welbelia.do_visit.save_upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.do_visit.save_upload.model.VisitRecordDataManager;
import com.welbelia.do_visit.save_upload.model.bean.VisitRecordBean;
import com.welbelia.utils.serverrequest.ServerOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import torsavia.project.cic_cr.host.FakeBackend;

/**
 * Visit records: the pages store what the user saw and clicked, and the app's start sends the
 * stored batch to the shop's back-end once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisitRecordUploadTest {

    private FakeBackend backend;
    private Application app;
    /**
     * The server option the uploads are made with, built anew in setUp for each test.
     */
    private ServerOption serverOption;

    @Before
    public void setUp() throws Exception {
        backend = new FakeBackend();
        app = RuntimeEnvironment.getApplication();
        // the option the app's start uploads with (AppApplication.uploadVisitRecord)
        serverOption = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(false);
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static VisitRecordBean record(String unitType, String pointId) {
        // Records differ only in unit type and point id, and the id also forms the field prefixed
        // with A, so records are told apart in the request by PointId.
        return new VisitRecordBean("en", "15", unitType, "Banner", pointId, "WIFI", 3L, "A" + pointId, "TOKEN", "E1");
    }

    private List<String> upload() throws Exception {
        final List<String> results = new ArrayList<>();
        // Errors are only printed, so a failed upload leaves results empty and the loop runs to
        // its limit.
        VisitRecordDataManager.uploadVisitRecord(app, "M1", "DEVICE-1", "Pixel", "1080X1920", serverOption)
                .subscribe(results::add, Throwable::printStackTrace);
        // Up to 1500 rounds of 20 ms, about 30 seconds, with the main looper idled each time so
        // work posted to it can run; the loop stops at the first result.
        for (int i = 0; i < 1500 && results.isEmpty(); i++) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
        return results;
    }

    @Test
    public void theStartSendsTheStoredRecordsOnce() throws Exception {
        // The reply this test treats as success, shown by the single result the upload emits for
        // it.
        backend.reply("AdDoVisit", "{\"StateList\":[{\"StateCode\":1001,\"StateMsg\":\"OK\"}],\"ResultData\":\"done\"}");
        VisitRecordDataManager.VRDataCache cache = VisitRecordDataManager.getVRDataCache();
        // A stored batch and a record added afterwards; both go out in one request.
        cache.insertRecorList(app, new ArrayList<>(Arrays.asList(record(VisitRecordBean.UNIT_TYPE_GO_SHOP_HOME_BANNER_ITEM_CLICK_18, "7"))));
        cache.addRecord(app, record(VisitRecordBean.UNIT_TYPE_QR_CODE_TOP_ADS_CLICK, "9"));

        assertEquals(1, upload().size());

        // The &quot; entity is undone here, as ChbRule.sent does, so the JSON keys can be
        // searched.
        String request = backend.requests("AdDoVisit").get(0).replace("&quot;", "\"");
        assertTrue(request, request.contains(">M1<") && request.contains(">DEVICE-1<") && request.contains(">1080X1920<"));
        // both batches, in the order stored
        int first = request.indexOf("\"PointId\":\"7\"");
        int second = request.indexOf("\"PointId\":\"9\"");
        // Both points are present, and the record with point 7 comes before the one with point 9.
        assertTrue(request, first > 0 && second > first);
        // sent records leave the device, so the next start sends nothing
        assertNull(cache.getRecordList(app));
        // The second upload finds nothing stored and emits this message without calling the
        // back-end, as the unchanged request count below confirms.
        assertEquals(Arrays.asList("All record uploaded already!"), upload());
        assertEquals(1, backend.requests("AdDoVisit").size());
    }

    @Test
    public void aFailedUploadKeepsTheRecordsForTheNextStart() throws Exception {
        // A reply the upload turns into an error, which reaches the errors list.
        backend.reply("AdDoVisit", "{\"StateList\":[{\"StateCode\":2001,\"StateMsg\":\"Busy\"}],\"ResultData\":null}");
        VisitRecordDataManager.VRDataCache cache = VisitRecordDataManager.getVRDataCache();
        cache.addRecord(app, record(VisitRecordBean.UNIT_TYPE_QR_CODE_TOP_ADS_CLICK, "9"));

        final List<Throwable> errors = new ArrayList<>();
        VisitRecordDataManager.uploadVisitRecord(app, "M1", "DEVICE-1", "Pixel", "1080X1920", serverOption)
                .subscribe(result -> { }, errors::add);
        // The same 30-second polling as upload, ending at the first error instead.
        for (int i = 0; i < 1500 && errors.isEmpty(); i++) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }

        assertEquals(1, errors.size());
        assertEquals(1, backend.requests("AdDoVisit").size());
        // the batch the server did not take is still there to send
        assertEquals(1, cache.getRecordList(app).size());
        // The kept record is the same one, identified by its point id.
        assertEquals("9", cache.getRecordList(app).get(0).getPointId());
    }

    @Test
    public void emptyBatchesAreNotStored() {
        VisitRecordDataManager.VRDataCache cache = VisitRecordDataManager.getVRDataCache();
        // An empty list, a null list and a null record all leave nothing stored, so getRecordList
        // returns null rather than an empty list.
        cache.insertRecorList(app, new ArrayList<VisitRecordBean>());
        cache.insertRecorList(app, null);
        cache.addRecord(app, null);

        assertNull(cache.getRecordList(app));
    }
}
