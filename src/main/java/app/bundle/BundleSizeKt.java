package app.bundle;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import nullcheck.NullChecks;

public final class BundleSizeKt {
    /**
     * Bundle and key must be non-null; a null size is stored as given.
     */
    public static final void putSize(Bundle bundle, String key, Size size) {
        NullChecks.checkNotNullParameter(bundle, "bundle");
        NullChecks.checkNotNullParameter(key, "key");
        bundle.putSize(key, size);
    }

    /**
     * Same rule as putSize, for the float variant.
     */
    public static final void putSizeF(Bundle bundle, String key, SizeF size) {
        NullChecks.checkNotNullParameter(bundle, "bundle");
        NullChecks.checkNotNullParameter(key, "key");
        bundle.putSizeF(key, size);
    }
}
