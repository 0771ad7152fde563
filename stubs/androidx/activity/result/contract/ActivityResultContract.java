// Stand-in for AndroidX's ActivityResultContract: turns a result code and intent into a result.
package androidx.activity.result.contract;

import android.content.Intent;

public abstract class ActivityResultContract {
    /**
     * Lacks AndroidX's createIntent.
     */
    public abstract Object parseResult(int resultCode, Intent intent);
}
