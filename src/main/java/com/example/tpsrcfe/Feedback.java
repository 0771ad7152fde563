/*
 * Runs a screen of 21 request buttons for the number passed in by the launching intent, each
 * handing its send to one of two listener classes with its own code, and logs every incoming SMS.
 * onCreate restores the saved send and receive logs from the "myKey" preferences under this
 * screen's own keys, asks for RECEIVE_SMS when needed, and registers FeedbackSmsReceiver. The
 * receiver keeps three parallel lists, redraws them on screen, and appends the newest entry to
 * recLogBuffer before saving it back. requestSendSmsPermission asks for SEND_SMS on demand, and
 * onDestroy releases the SMS receiver and any result receiver that is set.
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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.sms.DismissDialogListener;
import app.sms.ReceiveSmsPermissionListener;
import app.sms.FeedbackSmsListener;
import app.sms.SmsSendClickListener2;

import base.BaseActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import requester.PermissionRequester;
import checker.PermissionChecker;

public class Feedback extends BaseActivity {
    //sms rec
    public FeedbackSmsReceiver smsReceiver;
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
     * sentItemsA and sentItemsB are emptied together, along with the send result text, by the
     * send-log reset button.
     */
    public ArrayList sentItemsB = new ArrayList();
    //rec
    public ArrayList receivedNumbers = new ArrayList();
    /**
     * receivedNumbers, receivedMessages and receivedTimes are parallel lists: index m in each
     * describes the same message, so onReceive only appends to them together and the receive-log
     * reset button only clears them together.
     */
    public ArrayList receivedMessages = new ArrayList();
    public ArrayList receivedTimes = new ArrayList();
    //log
    public String recLogBuffer = "";
    public String recordedLogA;
    /**
     * Holds the formatted log entry of the newest received message, which onReceive appends to
     * recLogBuffer.
     */
    public String latestLog;
    /**
     * Copy of recLogBuffer that onReceive writes to the preferences.
     */
    public String savedRecLog;
    /**
     * Loaded from the saved send log in onCreate; "" when nothing is saved yet.
     */
    public String pendingLog = "";
    public String sentAction = "SMS_SENT";
    public String deliveredAction = "SMS_DELIVERED";
    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;
    /**
     * Filled from the launching intent's "number_seted_main" extra in onCreate.
     */
    public String phoneNumber = "";


    /**
     * Sets up the screen in order: restore the logs, show the number and SIM state, wire the 21
     * request buttons, check the receive permission, then register the SMS receiver and the reset
     * buttons. onReceive runs on the main thread, so it cannot run before onCreate returns, and
     * the result views assigned after registration are ready by then.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The logs saved earlier are picked up, so this screen's sends and messages add to them.
        SharedPreferences savedLogs = getSharedPreferences("myKey", MODE_PRIVATE);
        // The keys end in "_feedback", apart from the connection-port screen's keys in the same
        // "myKey" file, so each screen keeps its own send and receive log.
        pendingLog = savedLogs.getString("value_send_log_feedback", "");
        recLogBuffer = savedLogs.getString("value_rec_log_feedback", "");
        phoneNumber = getIntent().getStringExtra("number_seted_main");
        TextView showNumber = findViewById(R.id.tv_top_showNumber);
        // An empty extra shows a placeholder text instead of a blank field.
        showNumber.setText(phoneNumber.isEmpty() ? "number is empty" : phoneNumber);

        TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The SIM state is read once and shown in a short toast. Six states have a text, with a
        // localized one for the ready state, and any other state leaves the toast empty.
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

        // The 21 buttons are only local variables: after their listeners are set below, nothing
        // else in the class refers to them.
        Button getInfo = findViewById(R.id.btn_get_info);
        Button getCell = findViewById(R.id.btn_get_cell);
        Button getApnSim1 = findViewById(R.id.btn_Apn_sim_1);
        Button getApnSim2 = findViewById(R.id.btn_Apn_sim_2);
        Button getPort1 = findViewById(R.id.btn_get_port_1);
        Button getPort2 = findViewById(R.id.btn_get_port_2);
        Button getPort1TcpPort = findViewById(R.id.btn_get_port_1_tcp_port);
        Button getPort2TcpPort = findViewById(R.id.btn_get_port_2_tcp_port);
        Button getPort1MaxConn = findViewById(R.id.btn_get_port_1_max_conn);
        Button getPort2MaxConn = findViewById(R.id.btn_get_port_2_max_conn);
        Button getPort1DestAddr1 = findViewById(R.id.btn_get_port_do1_dest_addr_1);
        Button getPort1DestAddr2 = findViewById(R.id.btn_get_port_do1_dest_addr_2);
        Button getPort1DestAddr3 = findViewById(R.id.btn_get_port_do1_dest_addr_3);
        Button getPort1DestAddr4 = findViewById(R.id.btn_get_port_do1_dest_addr_4);
        Button getPort2DestAddr1 = findViewById(R.id.btn_get_port_do2_dest_addr_1);
        Button getPort2DestAddr2 = findViewById(R.id.btn_get_port_do2_dest_addr_2);
        Button getPort2DestAddr3 = findViewById(R.id.btn_get_port_do2_dest_addr_3);
        Button getPort2DestAddr4 = findViewById(R.id.btn_get_port_do2_dest_addr_4);
        Button getDo1 = findViewById(R.id.btn_get_do_1);
        Button getDo2 = findViewById(R.id.btn_get_do_2);
        Button testFeedback = findViewById(R.id.btn_test_feedback);


        // Each listener gets this activity first and then a code. SmsSendClickListener2 takes
        // codes 0 to 10 once each and FeedbackSmsListener takes codes 0 to 9 once each. A button
        // is therefore identified by the listener class together with the code, not the code
        // alone: getApnSim2 and getPort1 both use code 7, but in different classes. When adding a
        // button, pick a code that is still free within its class.
        getInfo.setOnClickListener(new SmsSendClickListener2(Feedback.this, 0));
        getCell.setOnClickListener(new FeedbackSmsListener(Feedback.this, 5));
        getApnSim1.setOnClickListener(new FeedbackSmsListener(Feedback.this, 6));
        getApnSim2.setOnClickListener(new SmsSendClickListener2(Feedback.this, 7));
        getPort1.setOnClickListener(new FeedbackSmsListener(Feedback.this, 7));
        getPort2.setOnClickListener(new SmsSendClickListener2(Feedback.this, 8));
        getPort1TcpPort.setOnClickListener(new FeedbackSmsListener(Feedback.this, 8));
        getPort2TcpPort.setOnClickListener(new SmsSendClickListener2(Feedback.this, 9));
        getPort1MaxConn.setOnClickListener(new FeedbackSmsListener(Feedback.this, 9));
        getPort2MaxConn.setOnClickListener(new SmsSendClickListener2(Feedback.this, 10));
        getPort1DestAddr1.setOnClickListener(new FeedbackSmsListener(Feedback.this, 0));
        getPort1DestAddr2.setOnClickListener(new SmsSendClickListener2(Feedback.this, 1));
        getPort1DestAddr3.setOnClickListener(new FeedbackSmsListener(Feedback.this, 1));
        getPort1DestAddr4.setOnClickListener(new SmsSendClickListener2(Feedback.this, 2));
        getPort2DestAddr1.setOnClickListener(new FeedbackSmsListener(Feedback.this, 2));
        getPort2DestAddr2.setOnClickListener(new SmsSendClickListener2(Feedback.this, 3));
        getPort2DestAddr3.setOnClickListener(new FeedbackSmsListener(Feedback.this, 3));
        getPort2DestAddr4.setOnClickListener(new SmsSendClickListener2(Feedback.this, 4));
        getDo1.setOnClickListener(new FeedbackSmsListener(Feedback.this, 4));
        getDo2.setOnClickListener(new SmsSendClickListener2(Feedback.this, 5));
        testFeedback.setOnClickListener(new SmsSendClickListener2(Feedback.this, 6));


        //get permission
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Missing permission: a rationale dialog is shown first when the helper says one is
            // due. Its OK button goes to ReceiveSmsPermissionListener and its cancel button to
            // DismissDialogListener. Otherwise the permission is requested at once.
            if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.RECEIVE_SMS)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The title and message are set through the builder's public params object rather
                // than setTitle and setMessage.
                AlertController.AlertParams params = builder.P;
                params.mTitle = "درخواست مجوز";
                params.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به دریافت پیامک تایید شود";

                builder.setPositiveButton(android.R.string.ok, new ReceiveSmsPermissionListener(this));
                builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener());

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS});
            }
        } else {
            // When the permission is already held, only a confirmation toast is shown.
            Toast.makeText(this, "مجوز دریافت پیامک قبلا دریافت شده", Toast.LENGTH_SHORT).show();
        }

        senderView = findViewById(R.id.sender);
        contentView = findViewById(R.id.content);

        //sms rec
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new FeedbackSmsReceiver();
        // With BROADCAST_SMS as the broadcast permission, only senders that hold it are delivered
        // to this receiver. No handler is given, so onReceive runs on the main thread.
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
                sentItemsB.clear();
                sentItemsA.clear();
            }
        });
        // The on-screen list and the three parallel lists are reset together. recLogBuffer and the
        // saved receive log are left alone, so later messages still add to the stored log.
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
     * Asks for SEND_SMS without first checking whether it is already held. When a rationale is
     * due, a dialog offers OK, which requests the permission, and cancel, which only closes the
     * dialog. Otherwise the request goes out at once. The grant or refusal arrives later in
     * onRequestPermissionsResult.
     */
    public final void requestSendSmsPermission() {
        if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.SEND_SMS)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertController.AlertParams params = builder.P;
            params.mTitle = "درخواست مجوز";
            params.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود";
            // The OK handler is an anonymous class so it can pass Feedback.this to the requester.
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionRequester.requestPermissions(Feedback.this, new String[]{Manifest.permission.SEND_SMS});
                }
            });
            // FeedbackDismissListener only dismisses the dialog, so cancelling leaves the
            // permission unrequested.
            builder.setNegativeButton(android.R.string.cancel, new FeedbackDismissListener());

            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            PermissionRequester.requestPermissions(Feedback.this, new String[]{Manifest.permission.SEND_SMS});
        }
    }


    /**
     * smsReceiver is registered in onCreate, so it is unregistered without a check. The result
     * receivers may be null, and unregistering one that was never registered throws
     * IllegalArgumentException, hence the null checks.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
    }

    /**
     * Handles only request code 100, with one toast for a grant and another otherwise. The first
     * result entry decides, and an empty array, as after a cancelled request, counts as not
     * granted.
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
     * As an inner class, it uses the activity's views, lists and getSharedPreferences directly.
     */
    public final class FeedbackSmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            // The "pdus" extra holds one raw PDU per part, so a long message arrives as several
            // parts in a single broadcast.
            Object[] smsObject = (Object[]) bundle.get("pdus");
            SmsMessage[] message = new SmsMessage[smsObject.length];
            for (int i = 0; i < smsObject.length; i++)
                message[i] = SmsMessage.createFromPdu((byte[]) smsObject[i]);

            // The sender comes from the first part only.
            String sender = message[0].getOriginatingAddress();

            String content = "";
            for (int i = 0; i < smsObject.length; i++) {
                // Parts are joined in arrival order, for example "AB" then "CD" gives "ABCD".
                content = new StringBuilder(content).append(message[i].getMessageBody()).toString();
            }

            senderView.setText(sender);
            contentView.setText(content);

            //log
            DateFormat dateformat = DateFormat.getDateTimeInstance();
            // The time is the phone's clock when the broadcast is handled, in the default locale's
            // date-time format.
            String sendingDate_times = dateformat.format(new Date());

            receivedNumbers.add(sender);
            receivedMessages.add(content);
            receivedTimes.add(sendingDate_times);

            // The view is cleared and rebuilt from all three lists on each message: after two
            // messages it shows two entries, oldest first.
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
                // Each pass overwrites latestLog, so after the loop only the entry for the last
                // index, the message just added, remains. For example, with two messages k runs 0
                // and 1 and latestLog is the second entry. The entry starts with a header line the
                // screen entry lacks.
                StringBuilder logEntry = new StringBuilder("****FB SMS REC**** \n");
                logEntry.append(receivedTimes.get(k)).append("\nnumber = \t\t");
                logEntry.append(receivedNumbers.get(k)).append("\nMessage = \t\t");
                latestLog = logEntry.append(receivedMessages.get(k).toString())
                        .append("\n*****************************\n").toString();


            }
            // One entry is appended per message, on top of the log text loaded in onCreate.
            recLogBuffer = recLogBuffer + latestLog;

            //saving to preference
            savedRecLog = recLogBuffer;
            // Mode 0 is MODE_PRIVATE, on the same "myKey" file read in onCreate. apply saves in
            // the background without blocking the receiver.
            SharedPreferences prefx = getSharedPreferences("myKey", 0);
            SharedPreferences.Editor editor = prefx.edit();
            editor.putString("value_rec_log_feedback", savedRecLog);
            editor.apply();

            return;
        }
    }
}
