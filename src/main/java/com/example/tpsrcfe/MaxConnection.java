/*
 * Runs a screen that hands send clicks to SmsSendListener and keeps two logs, one for sends and
 * one for received SMS messages. onCreate restores both logs from the "myKey" preferences and
 * shows the target number passed in the intent. It then reports the SIM state in a toast, ties the
 * port-type radio group to portId, asks for RECEIVE_SMS if it is not yet granted, and registers
 * SmsReceiver. SmsReceiver rebuilds the received-log view from three parallel lists and appends
 * the newest entry to the saved history. onDestroy unregisters SmsReceiver and, when set, the sent
 * and delivered receivers.
 */
package com.example.tpsrcfe;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import app.sms.DismissClickListener;
import app.sms.ReceiveSmsPermissionListener;
import app.sms.SmsSendListener;

import checker.PermissionChecker;
import requester.PermissionRequester;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MaxConnection  extends BaseActivity {

    /**
     * sender and content show the originating number and the joined body of the latest received
     * message.
     */
    public TextView sender, content;
    /**
     * After each receive, lastLog holds the formatted entry for the highest list index, which is
     * the message just added.
     */
    public String lastLog;
    public SmsReceiver smsReceiver;
    public IntentFilter smsFilter;

    public static final int DEFAULT_VALUE = 0;
    /**
     * The send-log clear button empties portIds, maxConnectionValues and sendTimes together, so
     * they stay the same length.
     */
    public ArrayList<String> portIds = new ArrayList<String>();
    public ArrayList<String> maxConnectionValues = new ArrayList<String>();
    public ArrayList<String> sendTimes = new ArrayList<String>();
    /**
     * Parallel lists: index i of each describes the same received message. SmsReceiver adds to all
     * three at once and the receive-log clear button empties all three, so their sizes stay equal.
     */
    public ArrayList<String> receivedPhone_s = new ArrayList<String>();
    public ArrayList<String> receivedText_s = new ArrayList<String>();
    public ArrayList<String> receivedTime_s = new ArrayList<String>();
    public String sentAction = "SMS_SENT";
    public String deliveredAction = "SMS_DELIVERED";
    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;
    /**
     * logHistory starts as the saved send log, or "" when nothing was saved under its key.
     */
    public String logHistory = "", sendLog;
    public TextView logView, revLogTextView;
    public Button sendLogClear, revLogClear;
    /**
     * receivedLog is the running received history; savedLog is the copy written back to
     * preferences.
     */
    public String receivedLog, savedLog;
    /**
     * The number comes from the "number_seted_main" extra of the starting intent.
     */
    public String phoneNumber;

    /**
     * portId is "1" for the RS232 button and "2" for the RS485 button.
     */
    public String portId = "";
    public int maxConnections;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_max_connection);
        // The logs saved earlier are picked up, so this screen's sends and messages add to them.
        SharedPreferences savedLogs = getSharedPreferences("myKey", MODE_PRIVATE);
        logHistory = savedLogs.getString("value_send_log_max_connection", "");
        receivedLog = savedLogs.getString("value_rec_log_max_connection", "");


        phoneNumber = getIntent().getStringExtra("number_seted_main");


        // تنظیم مقدار به TextView
        TextView tvTopShowNumber = findViewById(R.id.tv_top_showNumber);
        // An empty number shows the placeholder text instead of a blank label.
        tvTopShowNumber.setText(phoneNumber.isEmpty() ? "number is empty" : phoneNumber);
        TelephonyManager t1 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Each known SIM state gets its own toast; any other state value falls to the default
        // branch.
        switch (t1.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                Toast.makeText(MaxConnection.this, "Sim absent", Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Toast.makeText(MaxConnection.this, "Network locked", Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Toast.makeText(MaxConnection.this, "Pin required", Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Toast.makeText(MaxConnection.this, "PUK required", Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_READY:
                Toast.makeText(MaxConnection.this, "\u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a", Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Toast.makeText(MaxConnection.this, "Unknown", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(MaxConnection.this, "", Toast.LENGTH_SHORT).show();
                break;
        }
        // Whatever its variable name, this button starts a send, because the SMS send listener is
        // attached to it below.
        Button back = findViewById(R.id.btn_set_max_connection_activity);
        // Port Type ChanegeListener___________________________________________________________
        RadioGroup rgDirectionLbl = findViewById(R.id.type_port);
        // Only the two radio buttons set portId; until one is checked it stays "", so the send
        // handler sees an empty port type.
        rgDirectionLbl.setOnCheckedChangeListener((group, checkedId) -> {
            // There is no default branch, so other ids leave portId as it was. For example,
            // checking the RS485 button sets "2", and a later check of RS232 sets "1".
            switch (checkedId) {
                case R.id.rb_rs232_max_connection:
                    portId = "1";
                    break;
                case R.id.rb_rs485_max_connection:
                    portId = "2";
                    break;
            }
        });

        // The send handler gets request code 2 and this activity, and reads its fields such as
        // phoneNumber and portId.
        back.setOnClickListener(new SmsSendListener(2, MaxConnection.this));

/////         Reiceved sms code <<< ===============================================================
        if (PermissionChecker.checkSelfPermission(MaxConnection.this, Manifest.permission.RECEIVE_SMS) !=
                PackageManager.PERMISSION_GRANTED) {

            // When permission is missing and a rationale should be shown, a dialog comes first.
            // Its OK button goes to ReceiveSmsPermissionListener and Cancel to
            // DismissClickListener. Otherwise the permission is requested at once.
            if (PermissionRequester.RationaleChecker.shouldShowRationale(
                    MaxConnection.this, Manifest.permission.RECEIVE_SMS)) {


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MaxConnection.this);
                // The title and message are written straight into the builder's AlertParams object
                // P, not through setter calls.
                AlertController.AlertParams alertParams = alertDialogBuilder.P;

                alertParams.mTitle = "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0645\u062c\u0648\u0632";
                alertParams.mMessage = "\u0628\u0631\u0627\u06cc \u0639\u0645\u0644\u06a9\u0631\u062f \u0635\u062d\u06cc\u062d \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0627\u06cc\u062f \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u067e\u06cc\u0627\u0645\u06a9 \u062a\u0627\u06cc\u06cc\u062f \u0634\u0648\u062f";
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new ReceiveSmsPermissionListener(MaxConnection.this));
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener());

                alertDialogBuilder.create().show();
            } else {

                PermissionRequester.requestPermissions(
                        MaxConnection.this, new String[]{Manifest.permission.RECEIVE_SMS});
            }
        } else {
            // This branch runs only when RECEIVE_SMS is already granted.
            Toast.makeText(MaxConnection.this, "\u0645\u062c\u0648\u0632 \u062f\u0631\u06cc\u0627\u0641\u062a \u067e\u06cc\u0627\u0645\u06a9 \u0642\u0628\u0644\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u062f\u0647", Toast.LENGTH_SHORT).show();
        }
        sender = findViewById(R.id.sender);
        content = findViewById(R.id.content);
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        smsReceiver = new SmsReceiver();
        // The receiver takes BROADCAST_SMS as the required sender permission, so only broadcasters
        // holding it reach SmsReceiver. It is registered whether or not RECEIVE_SMS has been
        // granted at this point.
        registerReceiver(smsReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null);

////// ============> logSms Send
        sendLogClear = findViewById(R.id.bt_rst_Log_send);
        revLogClear = findViewById(R.id.bt_rst_Log_receive);

        logView = findViewById(R.id.tv_rst_send);
        revLogTextView = findViewById(R.id.tv_rst_rec);

        sendLogClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only the view and the three send lists are cleared; logHistory and the saved
                // preference value keep their contents.
                logView.setText("");
                sendTimes.clear();
                maxConnectionValues.clear();
                portIds.clear();
            }
        });

        //------------------------Rec Log clear----------------------------
        revLogClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // receivedLog and the saved preference are left as they are, so the next message
                // still appends to the full saved history even though the view restarts empty.
                revLogTextView.setText("");
                receivedPhone_s.clear();
                receivedText_s.clear();
                receivedTime_s.clear();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // smsReceiver is unregistered without a check because onCreate always registers it. The
        // other two are checked for null because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(smsReceiver);
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. The length check covers an empty result array, which
        // the platform delivers when the request is interrupted. The first result decides which of
        // the two messages is shown.
        if (requestCode == 100) {
            Toast.makeText(this,
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    ? "\u0645\u062c\u0648\u0632 \u062e\u0648\u0627\u0633\u062a\u0647 \u0634\u062f\u0647 \u0627\u0639\u0637\u0627 \u0634\u062f \n \u0644\u0637\u0641\u0627 \u0628\u0627\u0631 \u062f\u06cc\u06af\u0631 \u062f\u0633\u062a\u0648\u0631 \u0631\u0627 \u0627\u0631\u0633\u0627\u0644 \u0646\u0645\u0627\u06cc\u06cc\u062f."
                    : "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u0645\u062c\u0648\u0632", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * As an inner class, the receiver reads and updates the activity's views, lists and log
     * strings directly.
     */
    public final class SmsReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            SmsMessage[] msgs = null;

            Bundle bundle = intent.getExtras();

            // The "pdus" extra holds one raw byte array per message part, and each one is parsed
            // into an SmsMessage.
            Object[] pdus = (Object[]) bundle.get("pdus");

            msgs = new SmsMessage[pdus.length];

            for (int i = 0; i < msgs.length; i++) {

                byte[] pdu = (byte[]) pdus[i];

                msgs[i] = SmsMessage.createFromPdu(pdu);
            }

            // The number is taken from the first part. The bodies of all parts are joined in
            // order, so a message split into parts "Hel" and "lo" shows as "Hello".
            String phone = msgs[0].getOriginatingAddress();
            String txt = "";
            for (SmsMessage sms : msgs) {


                txt += sms.getMessageBody();
            }

            sender.setText(phone);
            content.setText(txt);
            // The timestamp uses the default locale's date-time format.
            String currentDateTime = DateFormat.getDateTimeInstance().format(new Date());

            receivedPhone_s.add(phone);
            receivedText_s.add(txt);
            receivedTime_s.add(currentDateTime);
            // The view is cleared and rebuilt from every stored entry on each receive. Inside the
            // append, currentDateTime is overwritten with the formatted entry; its time value was
            // already stored in receivedTime_s.
            revLogTextView.setText("");
            for (int i = 0; i < receivedPhone_s.size(); i++)
            {

                revLogTextView.append(
                        currentDateTime = receivedTime_s.get(i) + "\n" +
                                "number = \t\t" + receivedPhone_s.get(i) + "\nMessage = \t\t" + receivedText_s.get(i).toString() +
                                "\n*****************************\n"

                );
                // With two stored messages, the view shows both in order, and lastLog ends as
                // entry 1 with the "MC SMS REC" header in front.
                lastLog = "****MC SMS REC**** \n" + receivedTime_s.get(i) + "\n" +
                        "number = \t\t" + receivedPhone_s.get(i) + "\nMessage = \t\t" + receivedText_s.get(i).toString() +
                        "\n*****************************\n";
            }
            // receivedLog starts from the saved history that onCreate loads, so a new instance
            // adds its messages to the saved value.
            receivedLog = (receivedLog == null ? "" : receivedLog) + lastLog;
            // This saves the whole accumulated history, not only the new entry.
            savedLog = receivedLog;
            SharedPreferences sharedPreferences = getSharedPreferences("myKey", MODE_PRIVATE);

            // دریافت مقدار Editor برای ذخیره اطلاعات SharedPreferences
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // The key matches the one onCreate reads, so the history survives restarts. apply
            // writes in the background without blocking.
            editor.putString("value_rec_log_max_connection", savedLog);
            editor.apply();

        }
    }
}
