package defaultpackage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import me.panpf.sketch.Sketch;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.viewfun.FunctionCallbackView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayTest {

    private static byte[] image(String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    private static FunctionCallbackView viewWithAllLayers() {
        FunctionCallbackView view = new FunctionCallbackView(RuntimeEnvironment.getApplication());
        ViewLayerDispatcher layers = view.getFunctions();
        layers.gestureLayer = new GestureLayer(view);
        layers.errorLayer = new ErrorLayer(view);
        layers.touchLayer = new TouchLayer(view);
        layers.thumbnailLayer = new ThumbnailLayer(view);
        layers.statusLayer = new StatusLayer(view);
        layers.overlayLayer = new OverlayLayer(view, new ColorDrawable(0x20FFFFFF));
        layers.progressLayer = new ProgressLayer(view);
        view.layout(0, 0, 40, 30);
        return view;
    }

    @Test
    public void loadEventsReachEveryLayerAndInvalidateOnlyWhenAsked() {
        FunctionCallbackView view = viewWithAllLayers();
        ViewLayerDispatcher layers = view.getFunctions();
        List<String> forwarded = new ArrayList<>();
        view.wrappedDisplayListener = new DisplayListener() {
            public void onStart() { forwarded.add("start"); }
            public void onCompleted(android.graphics.drawable.Drawable d, ImageFrom f, ImageAttrs a) { forwarded.add("completed"); }
            public void onError(ErrorCause cause) { forwarded.add("error"); }
            public void onCancel(CancelCause cause) { forwarded.add("cancel"); }
        };
        ViewDisplayListener listener = new ViewDisplayListener(view);
        ShadowView shadow = shadowOf(view);
        ColorDrawable placeholder = new ColorDrawable(0xFF888888);
        assertTrue(layers.onPlaceholderChanged("loading", placeholder, null));

        shadow.clearWasInvalidated();
        listener.onStart();
        assertTrue(shadow.wasInvalidated());
        assertTrue(layers.loadingLayer.loading && layers.progressLayer.isLoading() && layers.isLoading());

        shadow.clearWasInvalidated();
        ColorDrawable image = new ColorDrawable(0xFF00FF00);
        listener.onCompleted(image, ImageFrom.DISK_CACHE, new ImageAttrs("image/png", 3, 2));
        assertTrue(shadow.wasInvalidated());
        assertFalse(layers.isLoading());
        assertSame(image, layers.fadeLayer.fading);
        assertEquals(0, image.getAlpha());
        assertEquals(ImageFrom.DISK_CACHE, layers.statusLayer.imageFrom);
        assertNull(layers.thumbnailLayer.thumbnail);

        shadow.clearWasInvalidated();
        listener.onCancel(CancelCause.CANCELED);
        assertFalse(shadow.wasInvalidated());

        listener.onError(ErrorCause.DECODE_FAILED);
        assertTrue(shadow.wasInvalidated());
        assertTrue(layers.errorLayer.showing);
        assertEquals(Arrays.asList("start", "completed", "cancel", "error"), forwarded);
    }

    @Test
    public void touchStopsAtTheFirstLayerThatTakesIt() {
        FunctionCallbackView view = viewWithAllLayers();
        ViewLayerDispatcher layers = view.getFunctions();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);

        layers.onLoadError(ErrorCause.DOWNLOAD_FAILED);
        assertTrue(view.dispatchTouchEvent(down));
        assertFalse(layers.touchLayer.pressed);

        layers.onRequestChanged(new RequestChange("file:///b.png"));
        view.dispatchTouchEvent(down);
        assertTrue(layers.touchLayer.pressed);
    }

    @Test
    public void displayParamsCopyAndClear() {
        DisplayParams params = new DisplayParams();
        params.updateFrom(new LoadRequest(ImageView.ScaleType.CENTER_CROP, true, 200, 100), new Sketch());
        DisplayParams copy = new DisplayParams(params);
        assertEquals(ImageView.ScaleType.CENTER_CROP, copy.getScaleType());
        assertTrue(copy.isUseSmallerThumbnails());
        assertSame(params.getDisplaySize(), copy.getDisplaySize());
        assertEquals(200, copy.getDisplaySize().width);
        assertEquals(100, copy.getDisplaySize().height);

        params.updateFrom(new LoadRequest(ImageView.ScaleType.FIT_XY, false, 0, 100), new Sketch());
        assertNull(params.getDisplaySize());
        params.updateFrom(null, new Sketch());
        assertNull(params.getScaleType());
        assertFalse(params.isUseSmallerThumbnails());
        assertEquals(ImageView.ScaleType.CENTER_CROP, copy.getScaleType());
    }

    @Test
    public void streamDataSourceDecodesTheEntryFile() throws Exception {
        File file = File.createTempFile("entry", ".png");
        file.deleteOnExit();
        byte[] png = image("png");
        Files.write(file.toPath(), png);
        StreamDataSource source = new StreamDataSource(new DiskCache.Entry(file), ImageFrom.DISK_CACHE);
        assertArrayEquals(png, source.openStream().readAllBytes());

        DecodeResult result = source.decode("a", "a", null, new DecodeOptions());
        assertEquals(3, result.bitmap.getWidth());
        assertEquals(2, result.bitmap.getHeight());
        assertEquals(3, result.imageAttrs.width);
        assertEquals(ImageFrom.DISK_CACHE, result.imageFrom);
    }

    @Test
    public void gifDecoderHandlesGifStreamsUnlessAnimationIsDisabled() throws Exception {
        List<ImageHeaderParser> parsers = Arrays.asList(new ExifInterfaceImageHeaderParser(), new DefaultImageHeaderParser());
        StreamGifDecoder decoder = new StreamGifDecoder(parsers, null, new ArrayPool());
        ByteArrayInputStream gif = new ByteArrayInputStream(image("gif"));
        assertTrue(decoder.handles(gif, new DecodeOptions()));
        assertEquals('G', gif.read());
        assertFalse(decoder.handles(new ByteArrayInputStream(image("png")), new DecodeOptions()));
        gif.reset();
        assertFalse(decoder.handles(gif, new DecodeOptions().set(OptionKey.DISABLE_ANIMATION, true)));
    }
}
