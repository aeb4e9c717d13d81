/*
 * Drives the upload path of the custom-mode detail screen against a local ContentServer, whose
 * base URL is written into PreferenceHelper before each test. tapUpload opens the screen through
 * CallShowFlowTest.openCustom, taps tv_upload and hands back the state text view; waitFor polls
 * until the text changes. Afterwards the server's video/uploads list and CallShowPrefs show what
 * was sent and stored. The cases covered are a good upload, a video without a URL, and a server
 * that answers 400.
 */
package com.components;

import static com.components.CallShowFlowTest.openCustom;
import static com.components.CallShowFlowTest.waitFor;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.callshow.server.ContentServer;
import com.callshow.show.R;
import com.sun.net.httpserver.HttpServer;
import defaultpackage.CallShowApi;
import defaultpackage.CallShowPrefs;
import defaultpackage.PreferenceHelper;
import java.net.InetSocketAddress;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {
    ContentServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port. The base URL ends in "/", since uploads appends
        // its path directly.
        server = ContentServer.start(0);
        PreferenceHelper.getInstance().putString(CallShowApi.KEY_SERVER_BASE_URL, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the server's record of uploads as JSON text; it is "[]" when nothing arrived.
     */
    String uploads() throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "video/uploads").build())
                .execute().body().string();
    }

    /** Taps upload on the custom-mode screen of the bean; returns the upload state view. */
    static TextView tapUpload(String videoUrl) throws Exception {
        CallShowDetailActivity activity = openCustom(
                new MainClassifyReviewResponse.ShowListBean("7", "我的视频", videoUrl, null), true);
        View upload = activity.findViewById(R.id.tv_upload);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        return activity.findViewById(R.id.tv_upload_state);
    }

    @Test
    public void uploadReachesTheServerAndShowsUploadingThenSuccess() throws Exception {
        TextView state = tapUpload("http://v/7.mp4");
        // The uploading text shows at once, before the server answers, so the upload runs off the
        // main thread.
        assertEquals("上传中…", state.getText().toString());
        waitFor(() -> "上传成功".equals(state.getText().toString()));
        assertTrue(uploads().contains("\"videoUrl\":\"http://v/7.mp4\""));
        assertEquals("7", CallShowPrefs.getUploadedVideos().get(0).getId());
    }

    @Test
    public void videoWithoutUrlFailsAtOnceAndSendsNothing() throws Exception {
        // With a null URL the failure text is already set when the tap returns.
        TextView state = tapUpload(null);
        assertEquals("上传失败", state.getText().toString());
        // Gives any stray request time to reach the server before checking that the list is still
        // empty.
        Thread.sleep(100);
        assertEquals("[]", uploads());
        // Nothing stored means the list is null rather than empty.
        assertNull(CallShowPrefs.getUploadedVideos());
    }

    @Test
    public void refusedUploadEndsInFailure() throws Exception {
        // Port 0 again picks a free port; every path answers 400 with no body (-1).
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        });
        refusing.start();
        try {
            // Overwrites the base URL written before the test, so this upload goes to the refusing
            // server; ContentServer is still stopped afterwards.
            PreferenceHelper.getInstance().putString(CallShowApi.KEY_SERVER_BASE_URL,
                    "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            TextView state = tapUpload("http://v/7.mp4");
            waitFor(() -> "上传失败".equals(state.getText().toString()));
            assertNull(CallShowPrefs.getUploadedVideos());
        } finally {
            // A delay of 0 stops the server at once even if the test failed.
            refusing.stop(0);
        }
    }
}
