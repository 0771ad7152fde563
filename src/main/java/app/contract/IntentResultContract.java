package app.contract;

import android.content.Intent;

import androidx.activity.result.d_2;

/**
 * Wraps the raw result code and intent without inspecting either.
 */
public final class IntentResultContract extends d_2 {
    @Override
    public final Object m(Intent intent, int resultCode) {
        // The intent may be null and is passed through unchanged.
        return new androidx.activity.result.b_2(intent, resultCode);
    }
}
