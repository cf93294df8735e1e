/*
 * Drives the ServerRequest singleton end to end against a FakeBackend. send initialises it with
 * the back-end address, builds a request from GET_APP_INFO with a listener that records the
 * outcome, starts it and pumps the main looper until that outcome arrives. tearDown destroys the
 * singleton so that every test's init starts fresh. The listener is handed the request's type tag
 * rather than its method name, and a method the back-end has no reply for comes back as a failure.
 */
package com.welbelia.utils.serverrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import torsavia.project.cic_cr.host.FakeBackend;

/**
 * A server request as the pages send it: the SOAP call with its RequestArg arguments through the
 * ServerRequest builder, answered by the back-end on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerRequestTest {

    /**
     * Describes a request the way the pages describe one: the SOAP method to call, the tag that
     * results are reported and broadcast under, and the arguments, one text and one number.
     */
    private static final HttpRequestable GET_APP_INFO = new HttpRequestable() {
        @Override
        public String getMethodName() {
            return "GetAppInfo";
        }

        @Override
        public String getTypeTag() {
            return "AppInfoTag";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppMerchantId", "M-17"), new RequestArg("ClientType", 2)};
        }
    };

    @After
    public void tearDown() {
        ServerRequest.getInstance().destroy();
    }

    private static String[] send(FakeBackend backend) throws InterruptedException {
        return send(backend, false);
    }

    private static String[] send(FakeBackend backend, boolean broadcast) throws InterruptedException {
        // The back-end's base address comes from the cic.backend.url system property, and the
        // service path is added to it.
        String url = System.getProperty("cic.backend.url") + "/AppService.svc";
        ServerRequest.getInstance().init(new ServerRequestConfiguration(false, new ServerOption(url, "IAppService", "secret")));
        final AtomicReference<String[]> outcome = new AtomicReference<>();
        ServerRequest.ServerRequestBuilder builder = ServerRequest.getInstance()
                .createBuilder(RuntimeEnvironment.getApplication(), GET_APP_INFO)
                .setOnReceiveHttpResultListener(recorder(outcome));
        if (broadcast) {
            builder.SendLocalBroadcastAfter();
        }
        builder.start();
        // Polls for at most 1500 rounds of 20 ms, about 30 seconds, and idles the main looper each
        // round so that the result posted back to it reaches the listener.
        for (int i = 0; i < 1500 && outcome.get() == null; i++) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
        // One last idle delivers anything posted after the final check; the outcome stays null if
        // nothing came back in time.
        ShadowLooper.shadowMainLooper().idle();
        return outcome.get();
    }

    /**
     * Both callbacks store kind, tag and payload in one array, so a test reads index 0 for succ or
     * fail and index 2 for the result or the fail code.
     */
    private static ServerRequest.OnReceiveHttpResultListener recorder(final AtomicReference<String[]> outcome) {
        return new ServerRequest.OnReceiveHttpResultListener() {
            @Override
            public void OnReceiveSuccHttpResult(String methodName, String result) {
                outcome.set(new String[]{"succ", methodName, result});
            }

            @Override
            public void OnReceiveFailHttpResult(String methodName, String failCode) {
                outcome.set(new String[]{"fail", methodName, failCode});
            }
        };
    }

    @Test
    public void theRequestCarriesItsArgumentsAndHandsOnTheMethodResult() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            backend.reply("GetAppInfo", "{\"ResultType\":1,\"Name\":\"A&B\"}");

            String[] outcome = send(backend);

            assertEquals("succ", outcome[0]);
            assertEquals("AppInfoTag", outcome[1]);
            assertEquals("{\"ResultType\":1,\"Name\":\"A&B\"}", outcome[2]);
            List<String> requests = backend.requests("GetAppInfo");
            assertEquals(1, requests.size());
            // (?s) lets the dot cross the line breaks of the SOAP envelope, and [^>]* allows
            // attributes on the argument's element before its value.
            assertTrue(requests.get(0), requests.get(0).matches("(?s).*AppMerchantId[^>]*>M-17<.*"));
            assertTrue(requests.get(0), requests.get(0).matches("(?s).*ClientType[^>]*>2<.*"));
        }
    }

    @Test
    public void aServerFaultReachesTheListenerAsAFailure() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            // No reply is registered for GetAppInfo here, so the call fails with
            // RES_HttpResponseException.
            String[] outcome = send(backend);

            assertEquals("fail", outcome[0]);
            assertEquals("AppInfoTag", outcome[1]);
            assertEquals("RES_HttpResponseException", outcome[2]);
        }
    }

    @Test
    public void aFailedRequestIsBroadcastAsAFailure() throws Exception {
        try (FakeBackend backend = new FakeBackend()) {
            AtomicReference<String[]> heard = new AtomicReference<>();
            RequestResultReceiveHelper receiver =
                    new RequestResultReceiveHelper(RuntimeEnvironment.getApplication(), false, recorder(heard));
            // Listens for results broadcast under the request's tag. send(backend, true) asks for
            // that broadcast, and the receiver is unregistered before the checks.
            receiver.register(new String[]{"AppInfoTag"});

            send(backend, true);
            receiver.unRegister();

            assertEquals("fail", heard.get()[0]);
            assertEquals("RES_HttpResponseException", heard.get()[2]);
        }
    }
}
