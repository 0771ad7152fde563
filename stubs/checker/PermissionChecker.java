// Stand-in for AndroidX's ContextCompat.checkSelfPermission: asks the framework's
// Context.checkSelfPermission.
package checker;

import android.content.Context;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
