// Stand-in for AndroidX's ContextCompat.checkSelfPermission (the app also called it x.a_2.a,
// content.PermissionChecker, permissioncheck.PermissionChecker and
// app.content.ContextPermissions): asks the framework's Context.checkSelfPermission.
package checker;

import android.content.Context;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
