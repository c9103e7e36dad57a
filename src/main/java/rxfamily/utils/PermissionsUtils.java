/*
 * Asks for Android runtime permissions and reports the result as an Observable<Boolean>. request()
 * answers at once with true when every permission is already held. Otherwise it adds a headless
 * RequestFragment to the activity, starts the system request through that fragment and returns the
 * fragment's AsyncSubject, which emits when the user answers. The public getters only choose which
 * permissions to ask for, and showPermissionDeniedDialog is the follow-up when the answer is
 * false.
 */
package rxfamily.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Runtime permissions as an Observable that gives one Boolean on the main thread: true when every
 * permission asked for is granted.
 */
public class PermissionsUtils {
    /**
     * Every request adds a new fragment under this same tag, so the tag does not single one out.
     */
    private static final String TAG = "rxfamily.permissions";

    public static Observable<Boolean> getWrite(Activity activity) {
        return request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Sharing keeps the shared picture in external storage.
     */
    public static Observable<Boolean> getShareGrant(Activity activity) {
        return request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static Observable<Boolean> getCallPhoneGrant(Activity activity) {
        return request(activity, Manifest.permission.CALL_PHONE);
    }

    public static Observable<Boolean> getCameraGrant(Activity activity) {
        // Both permissions must be granted for the result to be true.
        return request(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Tells that a permission was refused and offers the app's settings.
     *
     * @param finish close the activity when the dialog is left
     */
    public static void showPermissionDeniedDialog(final Activity activity, final boolean finish) {
        // Both buttons close the activity when finish is true. Dismissing the dialog with back or
        // an outside touch calls neither listener.
        new AlertDialog.Builder(activity)
                .setTitle("权限被拒绝")
                .setMessage("该功能需要的权限已被拒绝，请在设置中开启后重试。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finish) {
                            activity.finish();
                        }
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in the system settings, where the user can
                        // switch the permission on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        if (finish) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    private static Observable<Boolean> request(Activity activity, String... permissions) {
        // Starts as true and is and-ed with each check, so one missing permission is enough to
        // trigger a request.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        // The activity must be a FragmentActivity or the cast throws. commitNow attaches the
        // fragment at once, so the request below is made from an attached fragment.
        RequestFragment fragment = new RequestFragment();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
        // A fixed request code works because each fragment receives only its own result.
        fragment.requestPermissions(permissions, 1);
        // Emits nothing until the user answers the system dialog.
        return fragment.result;
    }

    /**
     * Headless fragment that receives the answer of the system's permission dialog.
     */
    public static class RequestFragment extends Fragment {
        /**
         * AsyncSubject keeps the last value and gives it out on completion, so a subscriber that
         * arrives after the answer still receives it.
         */
        final AsyncSubject<Boolean> result = AsyncSubject.create();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained so that the fragment, and the subject callers hold, survive a configuration
            // change while the dialog is open.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty grantResults array counts as refused.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(granted);
            result.onCompleted();
            // The fragment removes itself after answering, so repeated requests do not leave
            // fragments behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
