// Stand-in for AndroidX's ActivityResultContract: turns a result code and intent into a result.
package androidx.activity.result;

import android.content.Intent;

public abstract class d_2 {
    public abstract Object m(Intent intent, int resultCode);
}
