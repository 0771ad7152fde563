/*
 * Shows a brief toast per received broadcast, with the text picked from that broadcast's result
 * code.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public final class SmsDeliveryReportReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        int resultCode = this.getResultCode();
        // Two codes carry text: -1, Activity.RESULT_OK, and 0, RESULT_CANCELED; everything else
        // maps to "".
        String message = resultCode != -1 ? (resultCode != 0 ? "" : "\u067e\u06cc\u0627\u0645\u06a9 \u062a\u062d\u0648\u06cc\u0644 \u062f\u0627\u062f\u0647 \u0646\u0634\u062f") : "\u067e\u06cc\u0627\u0645\u06a9 \u062a\u062d\u0648\u06cc\u0644 \u062f\u0627\u062f\u0647 \u0634\u062f";
        // The 0 passed as duration equals Toast.LENGTH_SHORT.
        Toast.makeText(context, message, 0).show();
    }
}
