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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;
import checker.PermissionChecker;
import requester.PermissionRequester;
import app.sms.DismissClickListener;
import app.sms.ReceiveSmsPermissionListener;
import app.sms.SendSmsPermissionListener;
import app.sms.SmsSendClickListener;
import app.sms.SmsSendListener;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen that sends the reboot and upgrade commands and logs every incoming SMS while it exists.
 * Both buttons write one send log; the send lists and the receive lists each run in parallel by
 * index.
 */
public class services extends BaseActivity {
    public ArrayList<String> sendNumbers = new ArrayList<>();
    public ArrayList<String> sendMessages = new ArrayList<>();
    public ArrayList<String> receiveNumbers = new ArrayList<>();
    public ArrayList<String> receiveMessages = new ArrayList<>();
    public ArrayList<String> receiveDates = new ArrayList<>();
    public String lastRecord;
    public String sentAction = "SMS_SENT";
    public String deliveredAction = "SMS_DELIVERED";
    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;
    public String phoneNumber = "";
    public TextView senderView;
    public TextView contentView;
    public SmsReceiver smsReceiver;
    public TextView sendStatusView;
    public TextView receiveStatusView;
    public String sendEntry;
    public String savedLog;
    public String sendHistory = "";
    public String logBuffer = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        // The logs saved earlier are picked up, so this screen's sends and messages add to them.
        SharedPreferences savedLogs = getSharedPreferences("myKey", MODE_PRIVATE);
        // Both logs default to "", so a first run starts from empty histories rather than null.
        sendHistory = savedLogs.getString("value_send_log_svs", "");
        logBuffer = savedLogs.getString("value_rec_log_svs", "");
        // The starting screen must pass this extra; if it is missing, phoneNumber is null and
        // isEmpty throws.
        phoneNumber = getIntent().getStringExtra("number_seted_main");
        TextView showNumberTextView = findViewById(R.id.tv_top_showNumber);
        showNumberTextView.setText(phoneNumber.isEmpty() ? "number is empty" : phoneNumber);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String toastText = "";
        // States not covered here leave toastText as "", giving an empty toast.
        switch (tm.getSimState()) {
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
        Button reboot = findViewById(R.id.btn_reboot_services);
        Button upgrade = findViewById(R.id.btn_upgrade_services);
        // The two buttons go through different listener classes; 5 and 6 select each one's
        // command.
        reboot.setOnClickListener(new SmsSendClickListener(5, this));
        upgrade.setOnClickListener(new SmsSendListener(6, this));

        // Receiving SMS_RECEIVED needs RECEIVE_SMS, so it is requested at creation: through the
        // dialog when a rationale is due, otherwise directly.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.RECEIVE_SMS)) {
                AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(this);
                permissionDialogBuilder.P.mTitle = "درخواست مجوز";
                permissionDialogBuilder.P.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به دریافت پیامک تایید شود";
                permissionDialogBuilder.setPositiveButton(android.R.string.ok, new ReceiveSmsPermissionListener(this));
                permissionDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                permissionDialogBuilder.create().show();
            } else {
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS});
            }
        } else {
            Toast.makeText(this, "مجوز دریافت پیامک قبلا دریافت شده", Toast.LENGTH_SHORT).show();
        }

        senderView = findViewById(R.id.sender);
        contentView = findViewById(R.id.content);
        IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SmsReceiver();
        // Passing BROADCAST_SMS means only broadcasters holding it, the system, can reach this
        // receiver.
        registerReceiver(smsReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null);

        sendStatusView = findViewById(R.id.tv_rst_send);
        receiveStatusView = findViewById(R.id.tv_rst_rec);
        findViewById(R.id.bt_rst_Log_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the view and the send lists are cleared. sendHistory and the saved send log
                // keep every earlier entry.
                sendStatusView.setText("");
                sendMessages.clear();
                sendNumbers.clear();
            }
        });
        findViewById(R.id.bt_rst_Log_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved receive log and logBuffer are kept; only the on-screen list restarts.
                receiveStatusView.setText("");
                receiveNumbers.clear();
                receiveMessages.clear();
                receiveDates.clear();
            }
        });
    }

    /**
     * When a rationale is due, SEND_SMS is requested from the dialog's positive button; otherwise
     * at once.
     */
    public final void requestSendSmsPermission() {
        // This only asks for the permission. The send that triggered it is not repeated, and the
        // result handler just shows a toast.
        if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.SEND_SMS)) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.P.mTitle = "درخواست مجوز";
            dialogBuilder.P.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود";
            dialogBuilder.setPositiveButton(android.R.string.ok, new SendSmsPermissionListener(this));
            dialogBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener());
            dialogBuilder.create().show();
        } else {
            PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS});
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // smsReceiver is registered unconditionally in onCreate. The result receivers are null
        // until a first send, and unregistering an unregistered receiver throws
        // IllegalArgumentException.
        unregisterReceiver(smsReceiver);
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 gets a toast. An empty grantResults array, from a cancelled
        // request, falls to the not-granted text.
        if (requestCode == 100) {
            Toast.makeText(this, (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ?
                    "مجوز خواسته شده اعطا شد \n لطفا بار دیگر دستور را ارسال نمایید." :
                    "در حال بررسی مجوز", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner (non-static) class because it writes the activity's views and log lists.
     */
    public final class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each PDU is one part of a possibly multi-part SMS. The parts are joined in arrival
            // order under the first part's sender, and an empty array makes index 0 throw.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            SmsMessage[] smsMessages = new SmsMessage[pdus.length];
            for (int i = 0; i < smsMessages.length; i++) {
                smsMessages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            String sender = smsMessages[0].getOriginatingAddress();
            String messageContent = "";
            for (SmsMessage smsMessage : smsMessages) {
                messageContent += smsMessage.getMessageBody();
            }
            senderView.setText(sender);
            contentView.setText(messageContent);

            receiveNumbers.add(sender);
            receiveMessages.add(messageContent);
            receiveDates.add(DateFormat.getDateTimeInstance().format(new Date()));
            receiveStatusView.setText("");
            // The view is rebuilt from the three lists on every message. lastRecord is left
            // holding just the newest entry, so logBuffer grows by exactly one entry each time.
            // After three messages the view lists three, and logBuffer gained one entry per
            // message.
            for (int i = 0; i < receiveNumbers.size(); i++) {
                String entry = receiveDates.get(i) +
                        "\nnumber = \t\t" + receiveNumbers.get(i) +
                        "\nMessage = \t\t" + receiveMessages.get(i) +
                        "\n*****************************\n";
                receiveStatusView.append(entry);
                lastRecord = "****SVS SMS REC**** \n" + entry;
            }
            logBuffer += lastRecord;
            SharedPreferences.Editor editor = getSharedPreferences("myKey", MODE_PRIVATE).edit();
            editor.putString("value_rec_log_svs", logBuffer);
            editor.apply();
        }
    }
}
