// Stand-in for RxPermissions (RxJava 1 line; not served by any registry): asks Android for runtime
// permissions and emits whether all were granted once the user has answered.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /**
     * On subscribe: already granted emits true at once. Otherwise a headless fragment added to the
     * Activity asks for the permissions, and whether all were granted is emitted when the answer
     * comes back to it.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (isGranted(permissions) || !(context instanceof FragmentActivity)) {
                    return Observable.just(isGranted(permissions));
                }
                RequestFragment fragment = new RequestFragment();
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(fragment, RxPermissions.class.getName()).commitNow();
                fragment.requestPermissions(permissions, REQUEST_CODE);
                return fragment.answer;
            }
        });
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Receives the answer to the request and removes itself. */
    public static class RequestFragment extends Fragment {

        final AsyncSubject<Boolean> answer = AsyncSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer.onNext(granted);
            answer.onCompleted();
        }
    }
}
