// Stand-in for AndroidX's ActivityCompat permission calls: requests go to the framework's
// Activity.requestPermissions with request code 100, the code every screen's
// onRequestPermissionsResult acts on.
package requester;

import android.app.Activity;

public final class PermissionRequester {
    private static final int REQUEST_CODE = 100;

    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        // Fixed code; ActivityCompat takes it as an argument.
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    public static final class RationaleChecker {
        private RationaleChecker() {
        }

        public static boolean shouldShowRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
