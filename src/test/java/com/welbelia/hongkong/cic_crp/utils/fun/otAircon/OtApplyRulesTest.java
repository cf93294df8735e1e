/*
 * Runs the overtime air-con apply presenter against a proxy view that records every message shown,
 * with back-end replies queued on the module rule. Each test fills the upload argument or the
 * presenter's selections, calls one presenter action and compares the recorded messages in the
 * order they appeared. The upload argument lives in a static field of the data manager, so setUp
 * replaces it and attaches a fresh presenter before each test. Only the submit test is
 * asynchronous, and it waits for its success message before checking.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.RepairModuleRule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.TestClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.OtWorkOrderServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.OtWorkOrderApplyPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderApplyView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An overtime air-con application: a complete one sends its signature, then the form with the
 * signature's address; before it is sent, name, phone and signature are required in that order,
 * and the chosen dates times slots give the total shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtApplyRulesTest {

    /**
     * Supplies the logged-in clerk and the fake back-end that the submit test queues replies on
     * and reads requests from.
     */
    @Rule
    public RepairModuleRule modules = new RepairModuleRule(new TestClerk("T1", 0, null));

    /**
     * Every string passed to showInfo, in call order; the tests compare it whole, so an extra or
     * missing message fails them.
     */
    private final List<String> mShown = new ArrayList<>();
    private OtWorkOrderApplyPresenter mPresenter;
    /** Held here: the presenter keeps its view weakly. */
    private OtWorkOrderApplyView mView;

    /** The apply pages' side, as far as these rules reach it: texts and messages. */
    private OtWorkOrderApplyView applyPages() {
        final Context context = RuntimeEnvironment.getApplication();
        // The view is a dynamic proxy, so only the methods named in the switch do anything and
        // every other method answers null.
        return (OtWorkOrderApplyView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OtWorkOrderApplyView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext":
                            return context;
                        case "getResourceString":
                            // One argument means a plain resource lookup; two mean the second is
                            // the varargs array of format arguments, passed on as Object[].
                            return args.length == 1 ? context.getString((Integer) args[0])
                                    : context.getString((Integer) args[0], (Object[]) args[1]);
                        case "showUserLoginUiAction":
                            // Login always succeeds at once with the same clerk as the rule, so no
                            // login step can hold up a presenter call.
                            return rx.Observable.just(new TestClerk("T1", 0, null));
                        case "showInfo":
                            mShown.add((String) args[0]);
                            return null;
                        // hashCode and equals are answered by identity because the default null
                        // would throw a NullPointerException when unboxed for these primitive
                        // returns.
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        // Covers void methods and any other object-returning method; a method
                        // returning a primitive that is not listed would throw on the null.
                        default:
                            return null;
                    }
                });
    }

    @Before
    public void setUp() {
        // The static argument would otherwise keep the name, phone and signature set by an earlier
        // test.
        OtWorkOrderDataManager.sUploadBuzObjArg = new OtWorkOrderServerInterface.UploadRepairArg();
        mPresenter = new OtWorkOrderApplyPresenter();
        mView = applyPages();
        mPresenter.attachView(mView);
        // Cleared after attaching, so only messages caused by the test's own calls are compared.
        mShown.clear();
    }

    private String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void nameThenPhoneThenSignatureAreRequired() {
        OtWorkOrderServerInterface.UploadRepairArg arg = mPresenter.getUploadBuzObjArg();
        // Each call is expected to stop at the first missing field: the first lacks the name, the
        // second the phone, the third the signature, giving three messages in that order.
        mPresenter.uploadOtRequest();
        arg.setFullName("Chan Tai Man");
        mPresenter.uploadOtRequest();
        arg.setPhone("91234567");
        mPresenter.uploadOtRequest();

        assertEquals(Arrays.asList(text(R.string.ot_apply4_Please_fill_in_your_username),
                text(R.string.ot_apply4_Please_fill_in_your_phone_number),
                text(R.string.ot_apply4_Please_provide_your_signature_voucher)), mShown);
    }

    @Test
    public void aCompleteApplicationSendsTheSignatureThenTheForm() throws Exception {
        // Replies are keyed by method name; the upload's reply is given raw and the form's goes
        // through FakeBackend.ok.
        modules.backend.reply("UserUploadFile", "{\"FileUrl\":\"http://files/sign1.jpg\"}")
                .reply("SubmitOTAirconRequestForm", FakeBackend.ok("{\"ResultType\":1,\"ResultNum\":0}"));
        File signature = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.png");
        try (FileOutputStream out = new FileOutputStream(signature)) {
            // Writes a real 8 by 8 PNG so the signature path points at an image file that can be
            // uploaded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OtWorkOrderServerInterface.UploadRepairArg arg = mPresenter.getUploadBuzObjArg();
        arg.setSelectedPropertyBean(new com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean());
        arg.setSelectedOtDateModuleBeanList(new ArrayList<>());
        arg.setFullName("Chan Tai Man");
        arg.setPhone("91234567");
        arg.setSignaturePath(signature.getPath());
        mPresenter.uploadOtRequest();
        final String done = text(R.string.ot_apply4_Submission_successfully);
        // Submission runs off the test thread, so the test polls until the success text appears.
        RepairModuleRule.waitFor(() -> mShown.contains(done));

        // Exactly one message means no validation message came before the success.
        assertEquals(Arrays.asList(done), mShown);
        // The recorded request carries the form's JSON with its quotes escaped as &quot;, so they
        // are restored before searching for plain JSON pairs.
        String form = modules.backend.requests("SubmitOTAirconRequestForm").get(0).replace("&quot;", "\"");
        assertTrue(form, form.contains("\"SignImage\":\"http://files/sign1.jpg\"") && form.contains("\"FullName\":\"Chan Tai Man\""));
    }

    @Test
    public void theTotalIsTheDatesTimesTheSlots() {
        // Worked: three dates and two slots give 3 × 2 = 6, which the summary string spells out.
        mPresenter.setSelectDates(Arrays.asList("2024-05-01", "2024-05-02", "2024-05-03"));
        ArrayList<OtTimeSlotModuleBean> slots = new ArrayList<>();
        slots.add(new OtTimeSlotModuleBean());
        slots.add(new OtTimeSlotModuleBean());
        mPresenter.setSelectedTimeSlotModuleList(slots);

        assertEquals("3 dates × 2 time slots, a total of 6 time slots", mPresenter.getSelectTimeSumStr());
    }

    @Test
    public void nextNeedsDatesAndSlots() {
        mPresenter.setSelectedPropertyBean(new com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean());
        // First click has a property but no dates and yields the date message; the second has one
        // date but no slots and yields the slot message.
        mPresenter.clickTImeSlotSelectionNext();
        mPresenter.setSelectDates(Arrays.asList("2024-05-01"));
        mPresenter.clickTImeSlotSelectionNext();

        assertEquals(Arrays.asList(text(R.string.ot_apply2_Please_select_date),
                text(R.string.ot_apply2_Please_select_time_slots)), mShown);
    }
}
