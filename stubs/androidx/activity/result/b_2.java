// Stand-in for AndroidX's ActivityResult: the result code and the intent that came back.
package androidx.activity.result;

import android.content.Intent;

public final class b_2 {
    public final Intent data;
    public final int resultCode;

    public b_2(Intent data, int resultCode) {
        this.data = data;
        this.resultCode = resultCode;
    }
}
