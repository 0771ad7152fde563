/*
 * Toasts the outcome of an SMS delivery broadcast, choosing a Persian message by the broadcast's
 * result code.
 */
package app.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public final class SmsDeliveryReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (getResultCode()) {
            // 0 is Activity.RESULT_CANCELED and is reported as not delivered.
            case 0:
                Toast.makeText(context, "پیامک تحویل داده نشد", Toast.LENGTH_SHORT).show();
                return;
            case Activity.RESULT_OK:
                Toast.makeText(context, "پیامک تحویل داده شد", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Any other code shows a toast with empty text.
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
