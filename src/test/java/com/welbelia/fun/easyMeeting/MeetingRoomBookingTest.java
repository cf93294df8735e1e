package com.welbelia.fun.easyMeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.fun.easyMeeting.model.NaDataManager;
import com.welbelia.fun.easyMeeting.model.NaServerInterface;
import com.welbelia.fun.easyMeeting.presenter.EmBookFeeConfirmPresenter;
import com.welbelia.fun.easyMeeting.presenter.NaActivitySubmitPropertyContentPresenter;
import com.welbelia.fun.easyMeeting.view.inter.EmBookFeeConfirmView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import torsavia.project.cic_cr.host.FakeBackend;

/**
 * Booking a meeting room in the app: the fee confirmation page submits the booking for the
 * logged-in user and gets the order to pay; a slot booked meanwhile or a changed price is refused
 * with its own message and the cached form is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomBookingTest {

    private static FakeBackend backend;

    /**
     * Started before the app, so the app's start points the meeting module at it.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new FakeBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static class FeeConfirmPage extends LoggedInView implements EmBookFeeConfirmView {
        NaServerInterface.SubmitPropertyContentArg submitted;

        @Override public void showSubmitPropertyContentSuccUi(NaServerInterface.SubmitPropertyContentArg arg) { submitted = arg; }
        @Override public void showLoadingSubmitPropertyContentUi() { }
        @Override public void showEmptySubmitPropertyContentUi() { }
        @Override public void showFailSubmitPropertyContentSuccUi() { }
        @Override public void showLoadingEmBookFeeConfirmUi() { }
        @Override public void showEmptyEmBookFeeConfirmUi() { }
        @Override public void showFailEmBookFeeConfirmUi() { }
        @Override public void showEmBookFeeConfirmUi() { }
        @Override public void showLoadingEmServiceUi() { }
        @Override public void showEmptyEmServiceUi() { }
        @Override public void showFailEmServiceUi() { }
        @Override public void showEmServiceUi() { }
    }

    private final FeeConfirmPage page = new FeeConfirmPage();

    private NaActivitySubmitPropertyContentPresenter submitter() {
        EmBookFeeConfirmPresenter presenter = new EmBookFeeConfirmPresenter(8, 0);
        presenter.attachView(page);
        return presenter.getNaActivitySubmitPropertyContentPresenter();
    }

    /**
     * The form as the fee page fills it: room 8 from 14:00 to 16:00, 300 in all, the deposit of
     * 100 paid online.
     */
    private static NaServerInterface.SubmitPropertyContentArg booking() {
        NaServerInterface.SubmitPropertyContentArg arg = new NaServerInterface.SubmitPropertyContentArg();
        arg.setMeetingRoomId("8");
        arg.setMeetingRoomServiceTimeId("3");
        arg.setBaseFee(new BigDecimal("300"));
        arg.setBookingStartTime("2026-03-02T14:00:00");
        arg.setBookingEndTime("2026-03-02T16:00:00");
        arg.setMeetingRoomPositionModeId("2");
        arg.setToTalPayment(new BigDecimal("300"));
        arg.setOnlinePayment(new BigDecimal("100"));
        arg.setAddedServiceJsonStr("[]");
        arg.setPropertyContentJsonStr("[]");
        return arg;
    }

    private static String lastSubmission() {
        List<String> requests = backend.requests("SubmitPropertyContent");
        return FunModuleRule.sent(requests.get(requests.size() - 1));
    }

    @Test
    public void theBookingIsSubmittedForTheUserAndGivesTheOrderToPay() throws Exception {
        backend.reply("SubmitPropertyContent", FunModuleRule.ok("{\"OrdersId\":\"31\",\"OrderNo\":\"EM-31\","
                + "\"CreateTime\":\"2026-03-02T13:00:00\",\"ActualOnlinePayment\":100,\"CurrentServerTime\":\"2026-03-02T13:00:05\"}"));
        NaActivitySubmitPropertyContentPresenter submitter = submitter();
        submitter.submitPropertyContent(booking());
        FunModuleRule.waitFor(() -> page.submitted != null);

        assertEquals("EM-31", submitter.getSubmitPropertyContentSuccBean().getOrderNo());
        assertEquals(0, new BigDecimal("100").compareTo(submitter.getSubmitPropertyContentSuccBean().getActualOnlinePayment()));
        String request = lastSubmission();
        assertTrue(request, request.contains("\"UserToken\":\"TOKEN-U1\"") && request.contains("\"MeetingRoomId\":\"8\"")
                && request.contains("\"BookingStartTime\":\"2026-03-02T14:00:00\"") && request.contains("\"OnlinePayment\":100")
                && request.contains("\"ToTalPayment\":300"));
    }

    @Test
    public void aSlotBookedMeanwhileOrAChangedPriceIsRefused() throws Exception {
        NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().setNaRegisterUserInfoListBeen(new ArrayList<>());
        backend.reply("SubmitPropertyContent", changed(4));
        submitter().submitPropertyContent(booking());
        FunModuleRule.waitFor(() -> page.infos.size() == 1);
        backend.reply("SubmitPropertyContent", changed(1));
        submitter().submitPropertyContent(booking());
        FunModuleRule.waitFor(() -> page.infos.size() == 2);

        assertEquals(page.getContext().getString(R.string.em_activity_time_period_booked_toast), page.infos.get(0));
        assertEquals(page.getContext().getString(R.string.em_activity_unable_to_book), page.infos.get(1));
        assertNull(page.submitted);
        assertNull(NaDataManager.sNaActivityRegisterDataModel.getNaNewsDataCache().getNaRegisterUserInfoListBeen());
    }

    /**
     * The server's answer when the ticket or the slot changed since the page was filled.
     */
    private static String changed(int changeType) {
        return "{\"StateList\":[{\"StateCode\":2009,\"StateMsg\":\"Changed\"}],\"ResultData\":{\"ChangeType\":" + changeType + "}}";
    }
}
