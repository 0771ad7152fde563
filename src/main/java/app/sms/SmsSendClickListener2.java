package app.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

import com.example.tpsrcfe.Feedback;

import java.text.DateFormat;
import java.util.Date;

import checker.PermissionChecker;

/**
 * Click handler for the feedback screen's queries that FeedbackSmsListener does not send. The
 * index picks the command from COMMANDS; the steps are FeedbackSmsListener's: the permission
 * check, the result receivers, the send, its toast and the send log under
 * "value_send_log_feedback".
 */
public final class SmsSendClickListener2 implements View.OnClickListener {
    /**
     * The index into this array picks the command sent. Valid indices are 0 to 10; any other index
     * throws inside onClick's try and ends in the failure toast, with nothing sent.
     */
    public static final String[] COMMANDS = {"get info", "get port do1 dest addr 2", "get port do1 dest addr 4",
            "get port do2 dest addr 2", "get port do2 dest addr 4", "get io", "test", "get sim 2", "get port 2",
            "get port 2 tcp-port", "get port 2 max-conn"};

    public final Feedback feedback;
    public final int index;

    public SmsSendClickListener2(Feedback feedback, int index) {
        this.feedback = feedback;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Feedback v = feedback;
        // Without SEND_SMS the click only starts the permission request and returns. A grant does
        // not resend, so the user must click again.
        if (PermissionChecker.checkSelfPermission(v, "android.permission.SEND_SMS") != PackageManager.PERMISSION_GRANTED) {
            v.requestSendSmsPermission();
            return;
        }
        try {
            String command = COMMANDS[index];
            // The receivers are created and registered only on the first send. Later clicks reuse
            // them, so each result broadcast reaches one receiver.
            if (v.sentReceiver == null) v.registerReceiver(v.sentReceiver = new SmsSendErrorReceiver(), new IntentFilter(v.sentAction));
            if (v.deliveredReceiver == null) v.registerReceiver(v.deliveredReceiver = new SmsDeliveryReceiver(), new IntentFilter(v.deliveredAction));
            PendingIntent pi1 = PendingIntent.getBroadcast(v, 0, new Intent(v.sentAction), 0);
            PendingIntent pi2 = PendingIntent.getBroadcast(v, 0, new Intent(v.deliveredAction), 0);
            // The sent and delivered PendingIntents report to the receivers registered just above.
            SmsManager.getDefault().sendTextMessage(v.phoneNumber, null, command, pi1, pi2);
            Toast.makeText(v, " ارسال پیامک آغاز شد", Toast.LENGTH_SHORT).show();
            v.sentItemsB.add(command);
            v.sentItemsA.add(DateFormat.getDateTimeInstance().format(new Date()));
            v.sendResultView.setText("");
            // The whole view is rebuilt from the two lists on every send. recordedLogA ends up
            // holding only the newest entry, so each click adds one entry to the saved log. After
            // a third send the view shows three entries and pendingLog gains just the third.
            for (int i2 = 0; i2 < v.sentItemsA.size(); i2++) {
                String entry = v.sentItemsA.get(i2).toString() + "\n" + "type = " + "\t\t" +
                        v.sentItemsB.get(i2).toString() + "\n" + "*****************************" + "\n";
                v.sendResultView.append(entry);
                v.recordedLogA = "****FB SMS SEND**** " + "\n" + entry;
            }
            v.pendingLog = v.pendingLog + v.recordedLogA;
            v.savedRecLog = v.pendingLog;
            SharedPreferences.Editor myEditor = v.getSharedPreferences("myKey", Context.MODE_PRIVATE).edit();
            myEditor.putString("value_send_log_feedback", v.savedRecLog);
            myEditor.apply();
        } catch (Exception e) {
            Toast.makeText(v, " پیامک ارسال نشد", Toast.LENGTH_SHORT).show();
        }
    }
}
