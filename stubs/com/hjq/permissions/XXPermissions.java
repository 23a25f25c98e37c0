// Stand-in for XXPermissions (not served here): asks through a headless framework Fragment and reports to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<String>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... perms) {
        permissions.addAll(Arrays.asList(perms));
        return this;
    }

    /** Skips the manifest check; this stand-in does no such check anyway. */
    public XXPermissions unchecked() {
        return this;
    }

    @SuppressWarnings("deprecation")
    public void request(OnPermissionCallback callback) {
        boolean allGranted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            for (String p : permissions) {
                // This asks the platform directly for every permission, with no per-permission
                // version handling. On API 23 to 32, which has no POST_NOTIFICATIONS permission,
                // the check reports it as not granted, so the request goes ahead. XXPermissions
                // instead maps that permission to the notification-enabled state on older
                // versions.
                if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
        }
        if (allGranted) {
            callback.onGranted(new ArrayList<String>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArray(RequestFragment.KEY_PERMISSIONS, permissions.toArray(new String[0]));
        fragment.setArguments(args);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /** Headless fragment that makes the request and receives its answer. */
    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends Fragment {

        static final String KEY_PERMISSIONS = "permissions";
        private static int nextRequestCode = 1024;

        OnPermissionCallback callback;
        private int requestCode;

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null || callback == null) {
                // Recreated after the activity was destroyed: nobody is waiting for the answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestCode = nextRequestCode++;
            requestPermissions(getArguments().getStringArray(KEY_PERMISSIONS), requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
            if (code != requestCode || callback == null) {
                return;
            }
            OnPermissionCallback cb = callback;
            callback = null;
            Activity activity = getActivity();
            List<String> granted = new ArrayList<String>();
            List<String> denied = new ArrayList<String>();
            boolean doNotAskAgain = false;
            if (perms.length == 0) {
                // The request was interrupted: report all as denied, but not permanently.
                denied.addAll(Arrays.asList(getArguments().getStringArray(KEY_PERMISSIONS)));
            }
            for (int i = 0; i < perms.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perms[i]);
                } else {
                    denied.add(perms[i]);
                    if (activity != null && !activity.shouldShowRequestPermissionRationale(perms[i])) {
                        doNotAskAgain = true;
                    }
                }
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (!granted.isEmpty()) {
                cb.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                cb.onDenied(denied, doNotAskAgain);
            }
        }
    }
}
