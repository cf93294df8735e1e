/*
 * Checks AccessGetAccessQrCodePresenter against FakeBackend replies for the access QR code. setUp
 * stores the user record in MMKV before the presenter is built, and the request reads the token
 * from that record. QrPage records the final state the presenter shows. The first test also draws
 * the code with QrHelper, as the page would, and reads it back with ZXing, proving the drawn
 * bitmap encodes exactly the text from the reply.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welbelia.access.AccessRule;
import com.welbelia.access.fun.accesscredentials.inter.AccessGetAccessQrCodeView;
import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.LoggedInView;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.mmkv.MMKVHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The access QR code card: the logged-in user's code from the back-end, drawn as the QR code page
 * draws it; a reply with result type 2 (no code) shows the empty card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessQrCodeCardTest {

    @Rule
    public AccessRule modules = new AccessRule();

    /**
     * Only the fail, empty and code states are recorded; loading is ignored, so the first entry is
     * the result.
     */
    private static class QrPage extends LoggedInView implements AccessGetAccessQrCodeView {
        final List<String> shown = new ArrayList<>();

        @Override public void showLoadingAccessGetAccessQrCodeUi() { }
        @Override public void showFailAccessGetAccessQrCodeUi() { shown.add("fail"); }
        @Override public void showEmptyAccessGetAccessQrCodeUi() { shown.add("empty"); }
        @Override public void showAccessGetAccessQrCodeUi() { shown.add("code"); }
    }

    private final QrPage page = new QrPage();
    private AccessGetAccessQrCodePresenter presenter;

    @Before
    public void setUp() {
        // the app keeps the logged-in user's record, which the QR request reads
        MMKVHelper.initObjs4UserBean("{\"UserId\":\"U1\",\"UserToken\":\"TOKEN-U1\"}");
        // The presenter is built for credential "K1" and attached to the page before any request
        // is made.
        presenter = new AccessGetAccessQrCodePresenter("K1");
        presenter.attachView(page);
    }

    @Test
    public void theCardShowsTheUsersCode() throws Exception {
        modules.backend.reply("AccessGetAccessQRCode", FakeBackend.ok("{\"AccessQRCode\":\"ACQR-0042-U1\",\"ResultType\":1}"));

        presenter.updateAccessCredentialsQr(2);
        // The reply is delivered asynchronously, so the test polls until a state is recorded.
        FunModuleRule.waitFor(() -> !page.shown.isEmpty());

        assertEquals("[code]", page.shown.toString());
        // The bitmap is drawn from the code the presenter stored from the reply, not from the
        // literal, so a parsing fault would show up here.
        Bitmap card = QrHelper.createQrBitmap(presenter.getAccessQrBean().getAccessQRCode());
        int[] pixels = new int[card.getWidth() * card.getHeight()];
        // Copies every pixel into one int array, row by row, with the bitmap's width as the row
        // stride.
        card.getPixels(pixels, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        // HybridBinarizer reduces the pixels to black and white for QRCodeReader; if no code can
        // be found, decode throws and the test fails.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(card.getWidth(), card.getHeight(), pixels)))).getText();
        assertEquals("ACQR-0042-U1", read);
        String request = FunModuleRule.sent(modules.backend.requests("AccessGetAccessQRCode").get(0));
        // The request must carry the token from the record stored in setUp.
        assertTrue(request, request.contains("\"UserToken\":\"TOKEN-U1\""));
    }

    @Test
    public void aReplyWithoutACodeShowsTheEmptyCard() throws Exception {
        // The reply has an empty code with ResultType 2, and the expected result is the empty card
        // rather than a code.
        modules.backend.reply("AccessGetAccessQRCode", FakeBackend.ok("{\"AccessQRCode\":\"\",\"ResultType\":2}"));

        presenter.updateAccessCredentialsQr(2);
        FunModuleRule.waitFor(() -> !page.shown.isEmpty());

        assertEquals("[empty]", page.shown.toString());
    }
}
