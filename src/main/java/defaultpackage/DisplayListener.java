/*
 * onCompleted carries the drawable together with its origin and attributes, while onError and
 * onCancel carry only their cause.
 */
package defaultpackage;

import android.graphics.drawable.Drawable;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

/**
 * 图片显示过程的回调
 */
public interface DisplayListener {

    void onStart();

    void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs);

    void onError(ErrorCause errorCause);

    void onCancel(CancelCause cancelCause);
}
