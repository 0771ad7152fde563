/*
 * Wraps the result code and returned intent of a launched activity, unchanged, into one
 * ActivityResult for the caller's callback.
 */
package app.contract;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public final class IntentResultContract extends ActivityResultContract {
    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
