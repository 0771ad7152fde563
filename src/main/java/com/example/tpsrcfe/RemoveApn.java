/*
 * Runs a screen that sends SMS commands to a number passed in by the launching intent and records
 * the SMS replies it receives. onCreate loads the saved logs and shows the number. It toasts the
 * SIM state, hands the two command buttons to listeners with this activity, asks for RECEIVE_SMS
 * if needed and registers an SmsReceiver. The receiver adds each incoming message to three
 * parallel lists, redraws the receive view from them and appends the newest record to a log saved
 * in the myKey preferences. onDestroy unregisters the receivers, and requestSendSmsPermission runs
 * the SEND_SMS request with an optional rationale dialog.
 */
package com.example.tpsrcfe;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;
import checker.PermissionChecker;
import requester.PermissionRequester;
import app.sms.DismissClickListener;
import app.sms.ReceiveSmsPermissionListener2;
import app.sms.SmsSendClickListener;
import app.sms.SmsSendListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RemoveApn extends BaseActivity {
    public ArrayList<String> sendNumbers = new ArrayList<>();
    public ArrayList<String> sendMessages = new ArrayList<>();
    /**
     * receiveNumbers, receiveMessages and receiveDates are parallel lists: index i in each
     * describes the same received SMS, so they are always added to and cleared together.
     */
    public ArrayList<String> receiveNumbers = new ArrayList<>();
    public ArrayList<String> receiveMessages = new ArrayList<>();
    public ArrayList<String> receiveDates = new ArrayList<>();
    /**
     * After each onReceive this holds the formatted text of the newest received SMS, and that text
     * is appended to the saved log.
     */
    public String lastRecord;
    public String sentAction = "SMS_SENT";
    public String deliveredAction = "SMS_DELIVERED";
    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;
    public String phoneNumber = "";
    public TextView senderView;
    public TextView contentView;
    public IntentFilter smsFilter;
    public SmsReceiver smsReceiver;
    public TextView sendStatusView;
    public TextView receiveStatusView;
    public String sendEntry;
    public String savedLog;
    public String sendHistory = "";
    /**
     * Starts as the saved received-log text and is the full string written back after every
     * incoming SMS.
     */
    public String logBuffer = "";
    public Button sendLogButton;
    public Button receiveLogButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_apn);
        // The logs saved earlier are picked up, so this screen's sends and messages add to them.
        SharedPreferences savedLogs = getSharedPreferences("myKey", MODE_PRIVATE);
        // Both keys end in remove_apn, which keeps this screen's logs apart from other screens'
        // logs in the same preferences file; a key never written yields an empty string.
        sendHistory = savedLogs.getString("value_send_log_remove_apn", "");
        logBuffer = savedLogs.getString("value_rec_log_remove_apn", "");
        Intent receivedIntent = getIntent();
        phoneNumber = receivedIntent.getStringExtra("number_seted_main");
        TextView showNumberTextView = findViewById(R.id.tv_top_showNumber);
        // An empty number shows a placeholder label instead of a blank header.
        if (phoneNumber.isEmpty())
            showNumberTextView.setText("number is empty");
        else
        {
            showNumberTextView.setText(phoneNumber);
        }
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int state = tm.getSimState();
        String toastText = "";
        // Each SIM state listed maps to a short toast text; any state not listed leaves toastText
        // empty.
        switch (state) {
            case TelephonyManager.SIM_STATE_ABSENT:
                toastText = "Sim absent";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                toastText = "Network locked";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                toastText = "Pin required";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                toastText = "PUK required";
                break;
            case TelephonyManager.SIM_STATE_READY:
                toastText = "سیم کارت در دسترس است";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                toastText = "Unknown";
                break;
        }
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
        Button RemoveApn_sim1 = findViewById(R.id.btn_remove_apn_sim1);
        Button RemoveApn_sim2 = findViewById(R.id.btn_remove_apn_sim2);

        // The two buttons get different listener types with codes 1 and 3, passed through as
        // given; both listeners receive this activity and so can reach its public fields.
        RemoveApn_sim1.setOnClickListener(new SmsSendClickListener(1, this));
        RemoveApn_sim2.setOnClickListener(new SmsSendListener(3, this));
        // The receiver registered below only gets SMS broadcasts once RECEIVE_SMS is granted, so
        // it is checked here first.
        int smsPermissionState = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);

        // There are three outcomes: a rationale dialog whose OK button leads to the request, a
        // direct request, or a toast when the permission is already granted.
        if (smsPermissionState != PackageManager.PERMISSION_GRANTED) {
            // Check if permission rationale should be shown
            if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.RECEIVE_SMS)) {
                // Show rationale dialog
                AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(this);
                // Title and message of the dialog
                permissionDialogBuilder.P.mTitle = "درخواست مجوز";
                permissionDialogBuilder.P.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به دریافت پیامک تایید شود";

                // Add positive button for permission request
                permissionDialogBuilder.setPositiveButton(android.R.string.ok, new ReceiveSmsPermissionListener2(this));

                // Add negative button to dismiss dialog
                permissionDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener());

                // Show dialog
                AlertDialog permissionDialog = permissionDialogBuilder.create();
                permissionDialog.show();

            }
            else {
                // Request permission directly if rationale not needed
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS});
            }
        }
        else {
            // Permission already granted message
            Toast.makeText(this, "مجوز دریافت پیامک قبلا دریافت شده", Toast.LENGTH_SHORT).show();

        }

        senderView = findViewById(R.id.sender);
        contentView = findViewById(R.id.content);
        smsFilter = new IntentFilter();
        // The platform broadcasts each incoming SMS with this action.
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SmsReceiver();
        // Naming BROADCAST_SMS as the broadcaster permission means only a sender holding it, in
        // practice the system telephony stack, can deliver here; the receiver stays registered
        // until onDestroy.
        registerReceiver(smsReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null);

        sendLogButton = findViewById(R.id.bt_rst_Log_send);
        sendStatusView = findViewById(R.id.tv_rst_send);
        receiveStatusView = findViewById(R.id.tv_rst_rec);
        receiveLogButton = findViewById(R.id.bt_rst_Log_receive);

        // Resetting the send log empties only the view and the in-memory lists; the saved
        // value_send_log_remove_apn text is left unchanged.
        sendLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendStatusView.setText("");
                sendMessages.clear();
                sendNumbers.clear();
            }
        });

        // Resetting the receive log empties the view and the three lists, but logBuffer and the
        // saved value_rec_log_remove_apn keep all earlier records, so the next SMS is appended
        // after them.
        receiveLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveStatusView.setText("");
                receiveNumbers.clear();
                receiveMessages.clear();
                receiveDates.clear();
            }
        });

    }



    /**
     * Asks for SEND_SMS. When the rationale check says an explanation is due, a dialog is shown
     * first: only its OK button makes the request, and cancel just closes it. Otherwise the
     * request goes out at once.
     */
    public final void requestSendSmsPermission() {
        if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.SEND_SMS)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // Title and message of the dialog
            dialogBuilder.P.mTitle = "درخواست مجوز";
            dialogBuilder.P.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود";
            dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionRequester.requestPermissions(RemoveApn.this, new String[]{Manifest.permission.SEND_SMS});
                }
            });
            dialogBuilder.setNegativeButton(android.R.string.cancel, new DismissListener());
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        } else {
            PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS});

        }
    }

    /**
     * Closes the dialog and does nothing else. It is static, so it holds no reference to the
     * activity.
     */
    public static final class DismissListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // smsReceiver is registered unconditionally in onCreate, so it is unregistered without a
        // check. The other two stay null until a send registers them, and unregistering a receiver
        // that was never registered throws.
        unregisterReceiver(smsReceiver);
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. The toast depends on grantResults[0] alone, and an
        // empty result array, as the platform gives when a request is interrupted, counts as not
        // granted.
        if (requestCode == 100) {
            String message;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                message = "مجوز خواسته شده اعطا شد \n "+"لطفا بار دیگر دستور را ارسال نمایید.";
            } else {
                message = "در حال بررسی مجوز";
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * A receiver registered without a handler runs on the main thread for each SMS_RECEIVED
     * broadcast, so it can update the views directly.
     */
    public final class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The message arrives as an array of raw PDUs, and a long SMS is split over several of
            // them, one per part.
            Object[] pdus = (Object[]) bundle.get("pdus");
            SmsMessage[] smsMessages = new SmsMessage[pdus.length];

            for (int i = 0; i < smsMessages.length; i++) {
                smsMessages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }

            // All parts share one sender, so the address of the first part stands for the whole
            // message.
            String sender = smsMessages[0].getOriginatingAddress();
            String messageContent = "";

            // Bodies are joined in array order; for example, parts "Hel" and "lo" give "Hello".
            for (int i = 0; i < smsMessages.length; i++) {
                messageContent += smsMessages[i].getMessageBody();
            }

            senderView.setText(sender);
            contentView.setText(messageContent);

            // Log received SMS
            String timestamp = DateFormat.getDateTimeInstance().format(new Date());
            // The timestamp is the time of receipt on this device, in the default locale's
            // date-time format, not the time the SMS was sent.
            receiveNumbers.add(sender);
            receiveMessages.add(messageContent);
            receiveDates.add(timestamp);
            // The view is cleared and rebuilt from every stored entry, oldest first. lastRecord is
            // overwritten on each pass, so after the loop it holds only the newest entry: with
            // three messages stored, it ends as the record at index 2.
            receiveStatusView.setText("");
            for (int i = 0; i < receiveNumbers.size(); i++) {
                receiveStatusView.append(receiveDates.get(i) +
                        "\nnumber = \t\t" + receiveNumbers.get(i) +
                        "\nMessage = \t\t" + receiveMessages.get(i).toString() +
                        "\n*****************************\n");
                lastRecord = "****RAPN SMS REC**** \n" + receiveDates.get(i) +
                        "\nnumber = \t\t" + receiveNumbers.get(i) +
                        "\nMessage = \t\t" + receiveMessages.get(i).toString() +
                        "\n*****************************\n";
            }
            // Grows by one record per received SMS, starting from the saved history that onCreate
            // loads, so the stored value keeps earlier instances' records.
            logBuffer += lastRecord;
            savedLog = logBuffer;
            // Save received log
            SharedPreferences prefs = getSharedPreferences("myKey", MODE_PRIVATE);
            // apply() writes in the background, so the main thread does not wait on disk. The
            // whole accumulated log is rewritten each time, and the stored string grows with every
            // message.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("value_rec_log_remove_apn", savedLog);
            editor.apply();
        }
    }



}
