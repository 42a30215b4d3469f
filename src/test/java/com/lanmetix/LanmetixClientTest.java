/*
 * Robolectric tests that run the client factory and its clients against a local MockWebServer.
 * Before each test the server starts on the loopback address, and the "lanmetix.url" system
 * property is pointed at it so that clients created afterwards send their requests there. The
 * tests check that one client is cached per site code, which configuration request is sent,
 * whether the ready or the timeout callback fires, and how visitor codes are kept.
 */
package com.lanmetix;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanmetixClientTest {

    MockWebServer server = new MockWebServer();
    /**
     * Collects the name of each callback that fires, so a test can block on poll until one arrives
     * or the wait ends.
     */
    BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the URL must be built after start, once
        // getPort knows it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("lanmetix.url", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    LanmetixClient create(String siteCode) {
        return LanmetixClientFactory.create(siteCode, RuntimeEnvironment.getApplication());
    }

    String waitUntilReady(String siteCode, int timeout) throws InterruptedException {
        create(siteCode).runWhenReady(new LanmetixReadyCallback() {
            public void onReady() { calls.add("ready"); }
            public void onTimeout() { calls.add("timeout"); }
        }, timeout);
        // Gives null if no callback fires within five seconds, apart from the timeout that is
        // passed on to runWhenReady.
        return calls.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void factoryKeepsOneClientPerSiteCodeUntilForgotten() {
        LanmetixClient client = create("shop1");
        assertSame(client, create("shop1"));
        assertNotSame(client, create("shop2"));
        LanmetixClientFactory.forget("shop1");
        assertNotSame(client, create("shop1"));
    }

    @Test
    public void servedConfigurationGivesReadyOnceForTheClientsSiteCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        assertEquals("ready", waitUntilReady("shop3", 5000));
        assertEquals("/experimentsConfigurations?siteCode=shop3", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // A second callback within 200 ms would show that ready fired twice.
        assertNull(calls.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unknownSiteCodeOrSilentServerGivesTimeout() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        assertEquals("timeout", waitUntilReady("unknown", 5000));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        // NO_RESPONSE leaves the request unanswered, so only the 200 timeout can end the wait.
        assertEquals("timeout", waitUntilReady("shop4", 200));
    }

    @Test
    public void visitorCodeIsTheCallersOrTheOneKeptOnTheDevice() {
        String kept = create("shop5").obtainVisitorCode(null);
        assertFalse(kept.isEmpty());
        assertEquals(kept, create("shop5").obtainVisitorCode(null));
        // An empty code is handled like null and gives back the kept code.
        assertEquals(kept, create("shop5").obtainVisitorCode(""));
        assertEquals("abc", create("shop5").obtainVisitorCode("abc"));
        LanmetixClientFactory.forget("shop5");
        // The caller's "abc" was kept on the device, so a new client with no code returns it.
        assertEquals("abc", create("shop5").obtainVisitorCode(null));
    }
}
