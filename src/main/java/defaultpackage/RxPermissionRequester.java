/*
 * Requests Android runtime permissions as an RxJava Observable. request defers its work until
 * subscription and skips permissions already granted. When some are still missing, it attaches a
 * headless RequestFragment to the activity and asks through it. The fragment holds the pending
 * PublishSubject; when the system result arrives, it emits whether every asked permission was
 * granted and then completes.
 */
package defaultpackage;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.components.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks the host for runtime permissions through a fragment without a view added to the activity.
 */
public class RxPermissionRequester {
    private static final String TAG = "RxPermissionRequester";
    private final FragmentActivity mActivity;
    /**
     * Off by default; when set, log writes debug lines under TAG.
     */
    private boolean mLogging;

    public RxPermissionRequester(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    /**
     * On subscription (on the main thread) asks for the permissions not yet granted; emits true
     * once when all are granted, false when any is denied, then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        // defer re-checks grants for each subscriber, so a permission granted in the meantime is
        // not asked for again.
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!PermissionUtil.isGranted(permission, mActivity)) {
                    missing.add(permission);
                }
            }
            // With nothing missing, including when no permissions were passed at all, it emits
            // true at once and never touches fragments.
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            log("requesting " + missing);
            RequestFragment fragment = requestFragment();
            // A PublishSubject emits only to current subscribers. The subscriber is attached as
            // soon as defer returns it, which is before the result callback can run on the main
            // thread.
            PublishSubject<Boolean> subject = PublishSubject.create();
            fragment.mSubject = subject;
            fragment.requestPermissions(missing.toArray(new String[0]), RequestFragment.REQUEST_CODE);
            return subject;
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        // Looking the fragment up by tag lets repeated requests share one fragment per activity.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment synchronously so requestPermissions can be called on
            // it straight away; it must be called on the main thread.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        // Set on every request, so the fragment logs through the requester that asked last.
        fragment.mRequester = this;
        return fragment;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }

    public static class RequestFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        PublishSubject<Boolean> mSubject;
        RxPermissionRequester mRequester;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mSubject == null) {
                return;
            }
            // An empty result, as the system gives when the request is interrupted, counts as not
            // granted.
            boolean all = permissions.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                mRequester.log(permissions[i] + (granted ? " granted" : " denied"));
                all &= granted;
            }
            // The field is cleared before emitting, so a later result with the same code is
            // ignored until a new request sets a subject.
            PublishSubject<Boolean> subject = mSubject;
            mSubject = null;
            subject.onNext(all);
            subject.onComplete();
        }
    }
}
