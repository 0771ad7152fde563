/*
 * Runs a screen that collects a port type and a TCP mode for the number passed in by the launching
 * intent, hands sending to an SmsSendClickListener, and logs every incoming SMS. onCreate restores
 * the saved send and receive logs from the "myKey" preferences and records the radio choices in
 * portValue and actionMode. It also asks for RECEIVE_SMS when needed and registers
 * PortSmsReceiver. Each incoming message passes through the receiver into three parallel lists,
 * the on-screen list is redrawn, and the newest entry is appended to recLogBuffer and saved back.
 * Two reset buttons clear only the on-screen lists, and onDestroy unregisters the SMS receiver
 * plus any result receiver that is set.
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

import app.sms.DismissClickListener;
import app.sms.ReceiveSmsPermissionListener;
import app.sms.SmsSendClickListener;

import base.BaseActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import requester.PermissionRequester;
import checker.PermissionChecker;

public class ConnectionPort extends BaseActivity {
    //sms rec
    public PortSmsReceiver smsReceiver;
    public IntentFilter smsFilter;
    public TextView senderView, contentView;
    public TextView sendResultView;
    public TextView receiveResultView;
    public Button sendLogButton;
    public Button receiveLogButton;
    public static final int DEFAULT_CODE = 0;
    //send
    public ArrayList sentItemsA = new ArrayList();
    /**
     * sentItemsA, sentItemsB and sentItemsC are emptied together, along with the send result text,
     * by the send-log reset button.
     */
    public ArrayList sentItemsB = new ArrayList();

    public ArrayList sentItemsC = new ArrayList();
    //rec
    public ArrayList receivedNumbers = new ArrayList();
    /**
     * receivedNumbers, receivedMessages and receivedTimes are parallel lists: index m in each
     * describes the same message, so onReceive appends to all three together and the receive-log
     * reset button clears all three together.
     */
    public ArrayList receivedMessages = new ArrayList();
    public ArrayList receivedTimes = new ArrayList();
    //log
    public String recLogBuffer = "";
    public String recordedLogA;
    /**
     * Holds the formatted log entry for the newest received message; onReceive builds it and
     * appends it to recLogBuffer.
     */
    public String latestLog;
    /**
     * Copy of recLogBuffer that onReceive writes to the preferences.
     */
    public String savedRecLog;
    /**
     * Loaded from the saved send log in onCreate; stays "" when nothing has been saved yet.
     */
    public String pendingLog = "";
    public String sentAction = "SMS_SENT";
    public String deliveredAction = "SMS_DELIVERED";
    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;

    public String phoneNumber = "";
    public String portValue = "";

    /**
     * Becomes "tcp-client" or "tcp-server" once a mode radio button is checked, and is "" before
     * that.
     */
    public String actionMode = "";



    /**
     * Builds the screen in a fixed order: restore the logs, show the number and SIM state, wire
     * the radio groups and the send button, check the receive permission, then register the SMS
     * receiver and the reset buttons. The receiver runs on the main thread, so its onReceive
     * cannot run before onCreate returns, and every view it touches is assigned by then.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_port);
        // The logs saved earlier are picked up, so this screen's sends and messages add to them.
        SharedPreferences savedLogs = getSharedPreferences("myKey", MODE_PRIVATE);
        pendingLog = savedLogs.getString("value_send_log_connection_mode", "");
        recLogBuffer = savedLogs.getString("value_rec_log_connection_mode", "");
        phoneNumber = getIntent().getStringExtra("number_seted_main");
        TextView showNumber = findViewById(R.id.tv_top_showNumber);
        // An empty extra shows a placeholder text instead of a blank field.
        showNumber.setText(phoneNumber.isEmpty() ? "number is empty" : phoneNumber);

        TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The SIM state is read once and shown in a short toast. Six states have a text, with a
        // localized one for the ready state. Any other state falls to default, and the toast is
        // then empty.
        int simState = telMgr.getSimState();
        String simStateName;
        switch (simState) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                simStateName = "Unknown";
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                simStateName = "Sim absent";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                simStateName = "Pin required";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                simStateName = "PUK required";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                simStateName = "Network locked";
                break;
            case TelephonyManager.SIM_STATE_READY:
                simStateName = "سیم کارت در دسترس است";
                break;
            default:
                simStateName = "";
        }

        Toast.makeText(this, simStateName, Toast.LENGTH_SHORT).show();

        Button portSet = findViewById(R.id.btn_connection_port_Activity);

        RadioGroup rgPort = findViewById(R.id.type_port);
        // portValue stays "" until the user picks one of the two radio buttons.
        rgPort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_rs232_connection_Port: {
                        // RS232 maps to "1" and RS485 maps to "2". Any other checked id, such as
                        // -1 after clearCheck, leaves portValue unchanged because the switch has
                        // no default.
                        portValue = "1";
                        break;
                    }
                    case R.id.rb_rs485_connection_Port: {
                        portValue = "2";
                        break;
                    }
                }
            }
        });

        RadioGroup rgAction = findViewById(R.id.action_port);
        rgAction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // With no default case, a cleared group (checkedId -1) keeps the last chosen mode.
                switch (checkedId) {
                    case R.id.rb_tcp_client_connection_port: {
                        actionMode = "tcp-client";
                        break;
                    }
                    case R.id.rb_tcp_server_connection_port: {
                        actionMode = "tcp-server";
                        break;
                    }
                }
            }
        });

        // The listener gets the code 0 and this activity, whose public fields phoneNumber,
        // portValue and actionMode are filled above; note the argument order (code first) for this
        // listener class.
        portSet.setOnClickListener(new SmsSendClickListener(0, ConnectionPort.this));

        //get permission
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // With the permission missing, a rationale dialog is shown first when the helper says
            // one is due. Its OK button hands off to ReceiveSmsPermissionListener and its cancel
            // button goes to DismissClickListener. Otherwise the permission is requested at once.
            if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.RECEIVE_SMS)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The title and message are set through the builder's public params object rather
                // than setTitle and setMessage.
                AlertController.AlertParams params = builder.P;
                params.mTitle = "درخواست مجوز";
                params.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به دریافت پیامک تایید شود";

                builder.setPositiveButton(android.R.string.ok, new ReceiveSmsPermissionListener(this));
                builder.setNegativeButton(android.R.string.cancel, new DismissClickListener());

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS});
            }
        } else {
            // When the permission is already granted, only a confirmation toast is shown.
            Toast.makeText(this, "مجوز دریافت پیامک قبلا دریافت شده", Toast.LENGTH_SHORT).show();
        }

        senderView = findViewById(R.id.sender);
        contentView = findViewById(R.id.content);

        //sms rec
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new PortSmsReceiver();
        // Passing BROADCAST_SMS as the broadcast permission means only senders holding that
        // permission reach this receiver. No handler is given, so onReceive runs on the main
        // thread.
        registerReceiver(smsReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null);

        sendLogButton = findViewById(R.id.bt_rst_Log_send);
        sendResultView = findViewById(R.id.tv_rst_send);
        receiveResultView = findViewById(R.id.tv_rst_rec);
        receiveLogButton = findViewById(R.id.bt_rst_Log_receive);
        // Resets only what is shown: pendingLog and the saved send log keep their text.
        sendLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResultView.setText("");
                sentItemsC.clear();
                sentItemsB.clear();
                sentItemsA.clear();
            }
        });
        // The on-screen list and the three parallel lists are reset together, but recLogBuffer and
        // the saved log are kept, so the next message starts a fresh screen list while still
        // adding to the stored log.
        receiveLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveResultView.setText("");
                receivedNumbers.clear();
                receivedMessages.clear();
                receivedTimes.clear();
            }
        });
    }



    /**
     * smsReceiver is registered in onCreate, so it is unregistered without a check. The result
     * receivers may still be null, hence the checks, because unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
    }

    /**
     * Only request code 100 is handled, with one toast for a grant and another otherwise. The
     * first result entry decides, and an empty result array, as from a cancelled request, counts
     * as not granted.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            String message = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    ? "مجوز خواسته شده اعطا شد \n لطفا بار دیگر دستور را ارسال نمایید."
                    : "در حال بررسی مجوز";
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * As an inner class, it reaches the activity's views, lists and getSharedPreferences directly.
     */
    public final class PortSmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            // The "pdus" extra holds one raw PDU per message part, so a long message arrives as
            // several parts in one broadcast.
            Object[] smsObject = (Object[]) bundle.get("pdus");
            SmsMessage[] message = new SmsMessage[smsObject.length];
            for (int i = 0; i < smsObject.length; i++)
                message[i] = SmsMessage.createFromPdu((byte[]) smsObject[i]);

            // The sender is taken from the first part only.
            String sender = message[0].getOriginatingAddress();

            String content = "";
            // Bodies are joined in arrival order, for example parts "AB" and "CD" give "ABCD".
            for (int i = 0; i < smsObject.length; i++) {
                content = new StringBuilder(content).append(message[i].getMessageBody()).toString();
            }

            senderView.setText(sender);
            contentView.setText(content);

            //log
            DateFormat dateformat = DateFormat.getDateTimeInstance();
            // The time stamp is the phone's clock when the broadcast is handled, in the default
            // locale's date-time format.
            String sendingDate_times = dateformat.format(new Date());

            receivedNumbers.add(sender);
            receivedMessages.add(content);
            receivedTimes.add(sendingDate_times);

            // The view is cleared and rebuilt from all three lists on each message, so after three
            // messages it shows three entries, oldest first.
            receiveResultView.setText("");


            for (int m = 0; m < receivedNumbers.size(); m++) {
                StringBuilder entry = new StringBuilder();
                entry.append(receivedTimes.get(m)).append("\nnumber = \t\t");
                entry.append(receivedNumbers.get(m)).append("\nMessage = \t\t");
                receiveResultView.append(entry.append(receivedMessages.get(m).toString())
                        .append("\n*****************************\n").toString());

            }

            //log rec
            for (int k = 0; k < receivedNumbers.size(); k++) {
                // Each pass overwrites latestLog, so after the loop it holds only the entry for
                // the last index, the message just added. With three messages k runs 0 to 2 and
                // latestLog ends as the third entry. This entry also starts with a header line
                // that the on-screen entry lacks.
                StringBuilder logEntry = new StringBuilder("****CM SMS REC**** \n");
                logEntry.append(receivedTimes.get(k)).append("\nnumber = \t\t");
                logEntry.append(receivedNumbers.get(k)).append("\nMessage = \t\t");
                latestLog = logEntry.append(receivedMessages.get(k).toString())
                        .append("\n*****************************\n").toString();


            }
            // Only that newest entry is appended, so recLogBuffer grows by one entry per message
            // on top of the text loaded in onCreate.
            recLogBuffer = recLogBuffer + latestLog;

            //saving to preference
            savedRecLog = recLogBuffer;
            // Mode 0 is MODE_PRIVATE, on the same "myKey" file read in onCreate. apply writes in
            // the background without blocking the receiver.
            SharedPreferences prefx = getSharedPreferences("myKey", 0);
            SharedPreferences.Editor editor = prefx.edit();
            editor.putString("value_rec_log_connection_mode", savedRecLog);
            editor.apply();

            return;
        }
    }
}
