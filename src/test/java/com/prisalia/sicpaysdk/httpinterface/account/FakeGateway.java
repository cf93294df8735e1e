package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.Context;

import com.prisalia.utils.PrisaliaRunningInfo;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tests' payment gateway: the gateway's stand-in (stubs/), pointed at by the SDK while it runs,
 * whose interfaces answer with the body a test gives them; one without an answer fails with
 * respCode 999999 ("not available"). It keeps each signed request it decoded.
 */
public class FakeGateway extends PrisaliaGatewayStandIn implements AutoCloseable {

    /** One request as the gateway decoded it. */
    public static class Request {
        public final String path;
        public final Map<String, String> form;
        public final String packet;

        Request(String path, Map<String, String> form, String packet) {
            this.path = path;
            this.form = form;
            this.packet = packet;
        }
    }

    /**
     * Synchronized because requests are answered off the test thread while tests script and read
     * them.
     */
    private final Map<String, String> mAnswers = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<Request> mRequests = Collections.synchronizedList(new ArrayList<Request>());
    private volatile boolean mSignWithWrongKey;

    public FakeGateway(Context context) throws Exception {
        PrisaliaRunningInfo.setOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP", mBase + "interfaceWeb/");
        handKeysTo(context);
    }

    /** The XML body the interface (e.g. "appSDK/queryPayments.do") answers from now on. */
    public FakeGateway answer(String path, String bodyXml) {
        mAnswers.put(path, bodyXml);
        return this;
    }

    /** Signs the answers with a key the SDK does not trust. */
    public FakeGateway signWithWrongKey() {
        mSignWithWrongKey = true;
        return this;
    }

    public List<Request> requests(String path) {
        List<Request> result = new ArrayList<>();
        // Iterating a synchronized list requires holding its lock, or a request added meanwhile
        // can break the loop.
        synchronized (mRequests) {
            for (Request request : mRequests) {
                if (request.path.equals(path)) {
                    result.add(request);
                }
            }
        }
        return result;
    }

    @Override
    protected String answer(String path, Map<String, String> form, String packet) {
        mRequests.add(new Request(path, form, packet));
        // Null for a path with no scripted answer.
        return mAnswers.get(path);
    }

    @Override
    protected PrivateKey replySigner() {
        // mAppKeys' private key signs in place of the base class's signer.
        return mSignWithWrongKey ? mAppKeys.getPrivate() : super.replySigner();
    }
}
