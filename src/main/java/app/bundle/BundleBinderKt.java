package app.bundle;

import android.os.Bundle;
import android.os.IBinder;

import nullcheck.NullChecks;

public final class BundleBinderKt {
    /**
     * Rejects a null bundle or key; a null binder is passed through to the bundle.
     */
    public static final void putBinder(Bundle bundle, String key, IBinder binder) {
        NullChecks.checkNotNullParameter(bundle, "bundle");
        NullChecks.checkNotNullParameter(key, "key");
        bundle.putBinder(key, binder);
    }
}
