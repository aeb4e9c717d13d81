/*
 * Runs CacheRequestTask against a local HttpServer that answers with the status code named in the
 * path. For example, "/304" answers 304 with no body, and "/200" answers 200 with "fresh". request
 * builds an okgo Request that reads the body as a string and starts the task with an optional
 * CacheEntity and a recording callback. It then pumps the main looper until "finish" arrives or 10
 * s pass. record asserts that each callback runs on the main thread.
 */
package defaultpackage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.exception.CacheException;
import com.lzy.okgo.request.base.Request;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheRequestTaskTest {
    private HttpServer server;
    private final OkHttpClient client = new OkHttpClient();
    private final List<String> events = new ArrayList<>();
    private final List<CallbackResponse<String>> responses = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading "/", so "/500" becomes 500.
            int code = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            byte[] body = "fresh".getBytes();
            // A length of -1 sends no body, which a 304 or an error answer needs here; only 200
            // writes "fresh".
            exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
            if (code == 200) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void request(int code, CacheEntity<String> cached) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + code;
        // Only convertResponse is supplied; it turns the raw answer into the string the callbacks
        // receive.
        Request<String, Request> request = new Request<String, Request>(url, client) {
            @Override
            public String convertResponse(Response response) throws IOException {
                return response.body().string();
            }
        };
        // Both lists are shared across calls, so they are cleared to hold only this request's
        // results.
        events.clear();
        responses.clear();
        new CacheRequestTask<>(request).startRequest(cached, new RequestCallback<String>() {
            public void onStart(Request<String, ? extends Request> r) { record("start", null); }
            public void onSuccess(CallbackResponse<String> r) { record("success", r); }
            public void onCacheSuccess(CallbackResponse<String> r) { record("cache", r); }
            public void onError(CallbackResponse<String> r) { record("error", r); }
            public void onFinish() { record("finish", null); }
        });
        // The callbacks are posted to the main looper from the network side, so the test thread
        // must run the looper itself. The sleep gives the network thread time to work. The
        // deadline keeps a lost "finish" from hanging the test; the event checks then fail
        // instead.
        long deadline = System.currentTimeMillis() + 10000;
        while (!events.contains("finish") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private void record(String event, CallbackResponse<String> response) {
        // The callbacks run inside idle on the main looper's thread. Passing this check shows they
        // were posted there and not called directly from the network thread.
        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
        events.add(event);
        if (response != null) {
            responses.add(response);
        }
    }

    @Test
    public void deliversSuccessOrErrorOnTheMainThread() throws Exception {
        request(200, null);
        assertEquals(Arrays.asList("start", "success", "finish"), events);
        assertEquals("fresh", responses.get(0).body);
        // A network answer is marked as not from the cache.
        assertFalse(responses.get(0).fromCache);

        // A 500 yields an error callback carrying an exception.
        request(500, null);
        assertEquals(Arrays.asList("start", "error", "finish"), events);
        assertNotNull(responses.get(0).exception);
    }

    @Test
    public void notModifiedAnswersFromTheCacheEntryOrFails() throws Exception {
        // A 304 with an entry answers with the entry's data, "cached", marked as from the cache.
        request(304, new CacheEntity<>("cached"));
        assertEquals(Arrays.asList("start", "cache", "finish"), events);
        assertEquals("cached", responses.get(0).body);
        assertTrue(responses.get(0).fromCache);

        // A 304 with no entry fails with a CacheException.
        request(304, null);
        assertEquals(Arrays.asList("start", "error", "finish"), events);
        assertTrue(responses.get(0).exception instanceof CacheException);
    }
}
