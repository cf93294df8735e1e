/*
 * Checks the pieces of the gateway packet layer against FakeGateway's encoder and freshly
 * generated keys. AccountResponseBean is fed encoded replies and plain error forms to show when an
 * answer counts as success and which code and message it reports. CryptoUtils and
 * BaseHttpInterfaceTask.RSAEncrypt are checked for block sizes, and HttpRequestBeanIm for signing
 * and verifying a flat answer.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.sicpaysdk.PrisaliaSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * The rules the gateway packets rest on: how an answer is decrypted, checked and read, the
 * chunked RSA of long texts, and the merchant signature of plain requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountPacketTest {

    private Application mContext;
    private FakeGateway mGateway;

    @Before
    public void setUp() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        PrisaliaSDK.registerRuntimeEnvironment(mContext, PrisaliaSDK.PRISALIA_PRODUCT_ENVIRONMENT);
        mGateway = new FakeGateway(mContext);
    }

    @After
    public void tearDown() {
        mGateway.close();
    }

    /**
     * Encodes the reply the way the gateway would, then lets the bean decrypt and parse it for the
     * given request id.
     */
    private AccountResponseBean read(String reqMsgId, String reply) throws Exception {
        AccountResponseBean bean = new AccountResponseBean(mContext, reqMsgId);
        bean.init(mGateway.encode(reply));
        return bean;
    }

    @Test
    public void answerIsReadFromTheDecryptedPacket() throws Exception {
        AccountResponseBean bean = read("42", "<ipay><head><reqMsgId>42</reqMsgId><respCode>000000</respCode>"
                + "<respMsg>OK</respMsg></head><body><order><OrderNo>P-9</OrderNo></order></body></ipay>");
        assertTrue(bean.isSuccess());
        // The parsed XML is exposed as JSON below the ipay root: body, then order, then OrderNo.
        assertEquals("P-9", bean.getResponseData().getJSONObject("body").getJSONObject("order").getString("OrderNo"));
    }

    @Test
    public void answerToAnotherRequestIsRejected() throws Exception {
        // The ids differ (41 against 42), so the answer is refused even though its respCode means
        // success.
        AccountResponseBean bean = read("42", "<ipay><head><reqMsgId>41</reqMsgId><respCode>000000</respCode></head></ipay>");
        assertFalse(bean.isSuccess());
        assertEquals("reqMsgId error", bean.getResponseMessage());
    }

    @Test
    public void respCodesOtherThanSuccessFail() throws Exception {
        // 100011 also counts as success; any other code, like 100026, fails, and its code and
        // message are kept.
        assertTrue(read("1", "<ipay><head><reqMsgId>1</reqMsgId><respCode>100011</respCode></head></ipay>").isSuccess());
        AccountResponseBean failed = read("1", "<ipay><head><reqMsgId>1</reqMsgId><respCode>100026</respCode>"
                + "<respMsg>closed</respMsg></head></ipay>");
        assertFalse(failed.isSuccess());
        assertEquals("100026", failed.getResponseCode());
        assertEquals("closed", failed.getResponseMessage());
    }

    @Test
    public void gatewayErrorFormCarriesItsCode() {
        AccountResponseBean bean = new AccountResponseBean(mContext, "1");
        // A plain errCode/errMsg form, not an encrypted packet, still gives a failure with its
        // code and message.
        bean.init("errCode=E17&errMsg=busy");
        assertFalse(bean.isSuccess());
        assertEquals("E17", bean.getResponseCode());
        assertEquals("busy", bean.getResponseMessage());
    }

    @Test
    public void longTextsAreEncryptedInRsaBlocks() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        byte[] plain = new byte[600];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) i;
        }
        // A 2048-bit key with 11 bytes of padding takes 245 bytes per block, so 600 bytes need 3
        // blocks; each block comes out as 256 bytes, 768 in all.
        byte[] encrypted = CryptoUtils.encryptByPublicKey(plain, keys.getPublic(), 2048, 11, "RSA/ECB/PKCS1Padding");
        assertEquals(3 * 256, encrypted.length);
        assertArrayEquals(plain, CryptoUtils.decryptByPrivateKey(encrypted, keys.getPrivate(), 2048, 11, "RSA/ECB/PKCS1Padding"));
    }

    @Test
    public void passwordsLongerThanTwentyAreEncryptedToo() {
        String password = "a-login-password-of-30-letters";
        String sent = BaseHttpInterfaceTask.RSAEncrypt(mContext, password);
        assertFalse(password.equals(sent));
        // One 2048-bit RSA block, Base64-encoded.
        assertEquals(256, Base64.decode(sent, Base64.DEFAULT).length);
    }

    @Test
    public void merchantSignatureCoversSortedNonEmptyFields() throws Exception {
        JSONObject answer = new JSONObject().put("resp_code", "00").put("amount", "12.00").put("memo", "");
        // The signed text lists the non-empty fields in key order, amount before resp_code; the
        // empty memo and the sign field itself are left out.
        String sign = HttpRequestBeanIm.signatureParams("amount=12.00&resp_code=00", "K1");
        answer.put("sign", sign);
        assertTrue(HttpRequestBeanIm.checkSign(answer, "K1"));
        assertFalse(HttpRequestBeanIm.checkSign(answer, "K2"));
        // Any changed value breaks the check.
        answer.put("amount", "1200");
        assertFalse(HttpRequestBeanIm.checkSign(answer, "K1"));
    }
}
