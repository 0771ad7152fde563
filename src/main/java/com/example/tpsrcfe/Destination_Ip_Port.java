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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.sms.DismissClickListener;
import app.sms.ReceiveSmsPermissionListener;
import app.sms.SmsSendListener;

import base.BaseActivity;

import requester.PermissionRequester;
import checker.PermissionChecker;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen for sending a port's destination address (no., IP and port) by SMS and logging the SMS
 * replies. Its structure mirrors TCP_Port.
 */
public class Destination_Ip_Port extends BaseActivity {
    public String sentAction = "SMS_SENT";
    public String deliveredAction = "SMS_DELIVERED";
    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;
    public String phoneNumber = "";
    /** "1" or "2" once a port is picked; "" until then. */
    public String portId = "";
    public int destNumber, destPort;
    /** lastLog and logHistory hold the send log; lastRecLog and recLogHistory the receive log. */
    public String lastLog, logHistory = "", sendLog, lastRecLog, recLogHistory = "";
    public TextView senderView, contentView, logView, receiveLogView;
    /**
     * The send lists are parallel by index, as are the receive lists; each group is added to and
     * cleared together.
     */
    public ArrayList portIds = new ArrayList();
    public ArrayList destNumbers = new ArrayList();
    public ArrayList destIps = new ArrayList();
    public ArrayList destPorts = new ArrayList();
    public ArrayList sendTimes = new ArrayList();
    public ArrayList receivedAddresses = new ArrayList();
    public ArrayList receivedBodies = new ArrayList();
    public ArrayList receivedTimes = new ArrayList();
    public DestinationSmsReceiver smsReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_ip_port);
        // The logs saved earlier are picked up, so this screen's sends and messages add to them.
        SharedPreferences savedLogs = getSharedPreferences("myKey", MODE_PRIVATE);
        // With "" as the default, a first run starts from an empty history rather than null.
        logHistory = savedLogs.getString("value_send_log_destination_ip_port", "");
        recLogHistory = savedLogs.getString("value_rec_log_destination_ip_port", "");
        // The caller must supply this extra; without it getStringExtra returns null and the
        // isEmpty check below throws.
        phoneNumber = getIntent().getStringExtra("number_seted_main");
        TextView num_main = (TextView) findViewById(R.id.tv_top_showNumber);
        num_main.setText(phoneNumber.isEmpty() ? "number is empty" : phoneNumber);

        TelephonyManager telephonyService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String simStatus = "";
        // States not listed here leave simStatus as "", and an empty toast is shown.
        switch (telephonyService.getSimState()) {
            case TelephonyManager.SIM_STATE_READY:
                simStatus = "سیم کارت در دسترس است";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                simStatus = "PUK required";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                simStatus = "Pin required";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                simStatus = "Network locked";
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                simStatus = "Sim absent";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                simStatus = "Unknown";
                break;
        }
        Toast.makeText(this, simStatus, Toast.LENGTH_SHORT).show();

        RadioGroup rg = (RadioGroup) findViewById(R.id.type_port);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves portId unchanged.
                switch (checkedId) {
                    case R.id.rb_rs232_dest:
                        portId = "1";
                        break;
                    case R.id.rb_rs485_dest:
                        portId = "2";
                        break;
                }
            }
        });
        // The 1 selects which case SmsSendListener runs for this button.
        findViewById(R.id.btn_set_dest_ip_port).setOnClickListener(new SmsSendListener(1, this));

        // SMS_RECEIVED broadcasts only arrive with RECEIVE_SMS granted, so it is asked for here,
        // before the receiver is registered. With a rationale due, the dialog's OK button makes
        // the request; otherwise it is made at once.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.RECEIVE_SMS)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.P.mTitle = "درخواست مجوز";
                dialog.P.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به دریافت پیامک تایید شود";
                dialog.setPositiveButton(android.R.string.ok, new ReceiveSmsPermissionListener(this));
                dialog.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                dialog.create().show();
            } else {
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS});
            }
        } else {
            Toast.makeText(this, "مجوز دریافت پیامک قبلا دریافت شده", Toast.LENGTH_SHORT).show();
        }

        senderView = (TextView) findViewById(R.id.sender);
        contentView = (TextView) findViewById(R.id.content);
        logView = (TextView) findViewById(R.id.tv_rst_send);
        receiveLogView = (TextView) findViewById(R.id.tv_rst_rec);
        smsReceiver = new DestinationSmsReceiver();
        // The BROADCAST_SMS argument limits senders to holders of that permission, so ordinary
        // apps cannot inject fake messages.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"), Manifest.permission.BROADCAST_SMS, null);

        findViewById(R.id.bt_rst_Log_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // This clears the view and the send lists but not logHistory or the saved
                // preference, so the next send rebuilds the view from that send alone.
                logView.setText("");
                portIds.clear();
                destNumbers.clear();
                destIps.clear();
                destPorts.clear();
                sendTimes.clear();
            }
        });
        findViewById(R.id.bt_rst_Log_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // As with the send reset, recLogHistory and the saved receive log are kept.
                receiveLogView.setText("");
                receivedAddresses.clear();
                receivedBodies.clear();
                receivedTimes.clear();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // smsReceiver is always registered in onCreate. The result receivers exist only after a
        // send, and unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        unregisterReceiver(smsReceiver);
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored. An empty grantResults array, from a cancelled request,
        // counts as not granted.
        if (requestCode == 100) {
            Toast.makeText(this, (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ?
                    "مجوز خواسته شده اعطا شد \n لطفا بار دیگر دستور را ارسال نمایید." :
                    "در حال بررسی مجوز", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows each incoming SMS, rebuilds the receive log and saves the received history.
     */
    public final class DestinationSmsReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A long SMS arrives as several PDUs. Their bodies are joined in order and the sender
            // is taken from the first. An empty pdus array makes messages[0] throw.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            final SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            String sender = messages[0].getOriginatingAddress();
            String content = "";
            for (SmsMessage message : messages) {
                content += message.getMessageBody();
            }
            senderView.setText(sender);
            contentView.setText(content);

            receivedAddresses.add(sender);
            receivedBodies.add(content);
            receivedTimes.add(DateFormat.getDateTimeInstance().format(new Date()));
            receiveLogView.setText("");
            // The receive view is redrawn from all three lists. lastRecLog ends as the newest
            // entry only, so each message appends one entry to recLogHistory. After two messages
            // the view shows two entries and the history gained one per message.
            for (int i = 0; i < receivedAddresses.size(); i++) {
                StringBuilder builder = new StringBuilder();
                builder.append(receivedTimes.get(i)).append("\nnumber = \t\t");
                builder.append(receivedAddresses.get(i)).append("\nMessage = \t\t");
                String entry = builder.append(receivedBodies.get(i).toString())
                        .append("\n*****************************\n").toString();
                receiveLogView.append(entry);
                lastRecLog = "****DIP SMS REC**** \n" + entry;
            }
            // The saved receive log only grows; the reset button leaves it untouched.
            recLogHistory += lastRecLog;
            SharedPreferences.Editor editor = getSharedPreferences("myKey", MODE_PRIVATE).edit();
            editor.putString("value_rec_log_destination_ip_port", recLogHistory);
            editor.apply();
        }
    }
}
