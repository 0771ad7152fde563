/*
 * Shows a short toast when its broadcast arrives, with a message chosen from the broadcast's
 * result code.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public final class SmsSendErrorReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        int resultCode = this.getResultCode();
        // The nested conditionals give -1 (Activity.RESULT_OK) and each of codes 1, 2, 3 and 4
        // their own fixed message. For example, code 3 passes the first three inequality tests and
        // takes the fourth text. Any other code, such as 0 or 5, yields an empty string.
        String message = resultCode != -1 ? (resultCode != 1 ? (resultCode != 2 ? (resultCode != 3 ? (resultCode != 4 ? "" : "\u0627\u067e\u0631\u0627\u062a\u0648\u0631 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a") : " \u067e\u0631\u0648\u062a\u06a9\u0644 PDU \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a") : "\u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a") : "\u06cc\u06a9 \u062e\u0637\u0627\u06cc \u0639\u0645\u0648\u0645\u06cc \u0631\u062e \u062f\u0627\u062f") : "\u067e\u06cc\u0627\u0645\u06a9 \u0627\u0631\u0633\u0627\u0644 \u0634\u062f";
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, message, 0).show();
    }
}
