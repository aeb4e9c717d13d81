/*
 * Robolectric tests for the image-display pieces. One group drives a FunctionCallbackView whose
 * ViewLayerDispatcher holds several layers that receive load events, drawable changes, scrolls and
 * touches. The others cover DisplayParams built from a LoadRequest, a StreamDataSource that
 * decodes a disk-cache entry, and a StreamGifDecoder built on Glide's GIF decoder. The view tests
 * read results from layer fields and from the ShadowView invalidation flag. They clear that flag
 * before each step, so every check sees only the step under test. Test images are encoded in
 * memory with ImageIO, so no resource files are needed.
 */
package defaultpackage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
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

    /**
     * Encodes a blank 3x2 RGB image in the given ImageIO format; the 3 and 2 are the width and
     * height the decode test checks.
     */
    private static byte[] image(String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /**
     * Attaches one of each of these layers to the view's dispatcher and lays the view out at
     * 40x30. This is the setup shared by the three view tests below.
     */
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
        // Records each callback forwarded to the wrapped listener, so the order of events can be
        // checked at the end.
        view.wrappedDisplayListener = new DisplayListener() {
            public void onStart() { forwarded.add("start"); }
            public void onCompleted(android.graphics.drawable.Drawable d, ImageFrom f, ImageAttrs a) { forwarded.add("completed"); }
            public void onError(ErrorCause cause) { forwarded.add("error"); }
            public void onCancel(CancelCause cause) { forwarded.add("cancel"); }
        };
        // This listener passes each load event to the view's layers and on to
        // wrappedDisplayListener.
        ViewDisplayListener listener = new ViewDisplayListener(view);
        ShadowView shadow = shadowOf(view);
        ColorDrawable placeholder = new ColorDrawable(0xFF888888);
        // A placeholder is set before loading starts, and the dispatcher reports true for it.
        assertTrue(layers.onPlaceholderChanged("loading", placeholder, null));

        shadow.clearWasInvalidated();
        listener.onStart();
        assertTrue(shadow.wasInvalidated());
        // Start puts the loading layer, the progress layer and the dispatcher as a whole into the
        // loading state.
        assertTrue(layers.loadingLayer.loading && layers.progressLayer.isLoading() && layers.isLoading());

        shadow.clearWasInvalidated();
        ColorDrawable image = new ColorDrawable(0xFF00FF00);
        // On completion the drawable goes to the fade layer with its alpha at 0. The status layer
        // records DISK_CACHE as the source, and the thumbnail layer drops its thumbnail.
        listener.onCompleted(image, ImageFrom.DISK_CACHE, new ImageAttrs("image/png", 3, 2));
        assertTrue(shadow.wasInvalidated());
        assertFalse(layers.isLoading());
        assertSame(image, layers.fadeLayer.fading);
        assertEquals(0, image.getAlpha());
        assertEquals(ImageFrom.DISK_CACHE, layers.statusLayer.imageFrom);
        assertNull(layers.thumbnailLayer.thumbnail);

        shadow.clearWasInvalidated();
        // Cancel does not invalidate the view, yet it is still forwarded, as the final list shows.
        listener.onCancel(CancelCause.CANCELED);
        assertFalse(shadow.wasInvalidated());

        // No clearWasInvalidated is needed here, because the flag was cleared before the cancel
        // step and cancel left it false; so the true result comes from the error alone.
        listener.onError(ErrorCause.DECODE_FAILED);
        assertTrue(shadow.wasInvalidated());
        assertTrue(layers.errorLayer.showing);
        // Every event reaches the wrapped listener in call order, whether or not it caused a
        // redraw.
        assertEquals(Arrays.asList("start", "completed", "cancel", "error"), forwarded);
    }

    @Test
    public void aDrawableSetOnTheViewAndAScrollReachTheLayers() {
        FunctionCallbackView view = viewWithAllLayers();
        ViewLayerDispatcher layers = view.getFunctions();
        int[] scrolled = new int[2];
        // Replaces the overlay layer with one that records the scroll offsets it receives and
        // returns true.
        layers.overlayLayer = new OverlayLayer(view, new ColorDrawable(0x20FFFFFF)) {
            @Override
            public boolean onScrollChanged(int left, int top) {
                scrolled[0] = left;
                scrolled[1] = top;
                return true;
            }
        };
        ShadowView shadow = shadowOf(view);
        ColorDrawable drawable = new ColorDrawable(0xFF888888);
        shadow.clearWasInvalidated();
        // A drawable set directly on the view is routed to the thumbnail layer, and the view is
        // invalidated.
        view.setImageDrawable(drawable);
        assertSame(drawable, layers.thumbnailLayer.thumbnail);
        assertTrue(shadow.wasInvalidated());

        shadow.clearWasInvalidated();
        // scrollTo(5, 7) reaches the overlay layer as left 5 and top 7.
        view.scrollTo(5, 7);
        assertArrayEquals(new int[]{5, 7}, scrolled);
        assertTrue(shadow.wasInvalidated());
    }

    @Test
    public void touchStopsAtTheFirstLayerThatTakesIt() {
        FunctionCallbackView view = viewWithAllLayers();
        ViewLayerDispatcher layers = view.getFunctions();
        // One ACTION_DOWN at (5, 5) is dispatched twice, once before and once after the request
        // changes.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);

        // While a failed download is shown, the touch is consumed (dispatch returns true) without
        // the touch layer ever seeing the press.
        layers.onLoadError(ErrorCause.DOWNLOAD_FAILED);
        assertTrue(view.dispatchTouchEvent(down));
        assertFalse(layers.touchLayer.pressed);

        // After a request change the same touch gets through to the touch layer, which marks
        // itself pressed.
        layers.onRequestChanged(new RequestChange("file:///b.png"));
        view.dispatchTouchEvent(down);
        assertTrue(layers.touchLayer.pressed);
    }

    @Test
    public void displayParamsCopyAndClear() {
        DisplayParams params = new DisplayParams();
        // Fills the params from a request with CENTER_CROP, smaller thumbnails on and a fixed
        // 200x100 size.
        params.updateFrom(new LoadRequest(ImageView.ScaleType.CENTER_CROP, true, 200, 100), new Sketch());
        DisplayParams copy = new DisplayParams(params);
        assertEquals(ImageView.ScaleType.CENTER_CROP, copy.getScaleType());
        assertTrue(copy.isUseSmallerThumbnails());
        // The copy shares the same display size object with the original instead of holding its
        // own.
        assertSame(params.getDisplaySize(), copy.getDisplaySize());
        assertEquals(200, copy.getDisplaySize().width);
        assertEquals(100, copy.getDisplaySize().height);

        // A width of 0 gives no fixed size, so the display size becomes null.
        params.updateFrom(new LoadRequest(ImageView.ScaleType.FIT_XY, false, 0, 100), new Sketch());
        assertNull(params.getDisplaySize());
        // A null request resets the scale type and the thumbnail flag. The copy still has
        // CENTER_CROP, so it does not follow later changes to the original.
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
        // The temp file is wrapped as a disk-cache entry, and openStream gives back the file's
        // bytes unchanged.
        StreamDataSource source = new StreamDataSource(new DiskCache.Entry(file), ImageFrom.DISK_CACHE);
        assertArrayEquals(png, source.openStream().readAllBytes());

        // Decoding with default options gives a bitmap at the image's full 3x2 size, and the
        // result carries the source's ImageFrom.
        DecodeResult result = source.decode("a", "a", null, new DecodeOptions());
        assertEquals(3, result.bitmap.getWidth());
        assertEquals(2, result.bitmap.getHeight());
        assertEquals(3, result.imageAttrs.width);
        assertEquals(ImageFrom.DISK_CACHE, result.imageFrom);
    }

    @Test
    public void gifDecoderDecodesGifStreamsUnlessAnimationIsDisabled() throws Exception {
        // The same parser list and array pool are passed both to the stream decoder and to the
        // Glide decoder it wraps.
        List<ImageHeaderParser> parsers = Arrays.asList(new ExifInterfaceImageHeaderParser(), new DefaultImageHeaderParser());
        LruArrayPool arrayPool = new LruArrayPool();
        StreamGifDecoder decoder = new StreamGifDecoder(parsers, new ByteBufferGifDecoder(
                RuntimeEnvironment.getApplication(), parsers, new LruBitmapPool(1 << 20), arrayPool), arrayPool);
        // 1x1 GIF, two-colour table, two frames of one pixel each
        String frame = "21f904000a0000002c0000000001000100000202440100";
        // The frame string is appended twice, which gives the frame count of 2 checked below.
        byte[] gif = HexFormat.of().parseHex("47494638396101000100800000" + "ffffff000000" + frame + frame + "3b");
        ByteArrayInputStream stream = new ByteArrayInputStream(gif);
        assertTrue(decoder.handles(stream, new Options()));
        // handles must leave the stream unconsumed: after the check, the first byte read is still
        // 'G'.
        assertEquals('G', stream.read());
        // A PNG is not handled, and neither is a GIF when DISABLE_ANIMATION is set.
        assertFalse(decoder.handles(new ByteArrayInputStream(image("png")), new Options()));
        assertFalse(decoder.handles(new ByteArrayInputStream(gif), new Options().set(GifOptions.DISABLE_ANIMATION, true)));

        // Decodes with a 1x1 target that matches the image's own size.
        GifDrawable drawable = decoder.decode(new ByteArrayInputStream(gif), 1, 1, new Options()).get();
        assertEquals(2, drawable.getFrameCount());
        assertEquals(1, drawable.getFirstFrame().getWidth());
    }
}
