/*
 * When every permission is already held, request returns a ready value. Otherwise it returns an
 * Observable that, on each subscription, finds or adds the headless RxPermissionsFragment under
 * TAG and gives it the permissions and that subscriber's emitter. The fragment asks the system and
 * answers through the emitter in onRequestPermissionsResult; the emitter is the only state the two
 * classes share.
 */
package com.ky.minetrainingapp.comm.utils.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks Android for runtime permissions and reports the answer as an Observable.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Emits once: true if every permission is granted, false otherwise. Permissions already held
     * give true at once; otherwise the system asks the user when the result is subscribed to.
     */
    public Observable<Boolean> request(final String... permissions) {
        // Grants are checked when request is called, not when the result is subscribed to. An
        // empty permissions array leaves nothing missing, so it yields true.
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // getFragment commits with commitNow, which must run on the main thread, so the
                // returned Observable has to be subscribed there.
                getFragment().request(permissions, emitter);
            }
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The headless fragment that receives the answer, added to the activity on first use.
     */
    private RxPermissionsFragment getFragment() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            // commitNow attaches the fragment before returning; calling requestPermissions on a
            // fragment that is not yet attached throws IllegalStateException.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class RxPermissionsFragment extends Fragment {
        private static final int PERMISSIONS_REQUEST_CODE = 42;
        private ObservableEmitter<Boolean> mEmitter;

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            // A second request made before the first answer replaces the emitter, so only the
            // latest subscriber gets an answer.
            mEmitter = emitter;
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != PERMISSIONS_REQUEST_CODE || mEmitter == null) {
                return;
            }
            // An empty result means the request was interrupted, which counts as refused.
            boolean granted = grantResults.length > 0;
            // Any refused entry makes the whole answer false; for example, [granted, denied] gives
            // false.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            ObservableEmitter<Boolean> emitter = mEmitter;
            // The emitter is cleared before emitting, so a repeated callback finds it null and
            // returns early.
            mEmitter = null;
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
