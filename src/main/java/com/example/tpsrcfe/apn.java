/*
 * Screen that wires its send button to SmsSendClickListener with code 4 and shows SMS messages as
 * they arrive. onCreate restores the saved APN send and receive logs from the myKey preferences,
 * toasts the SIM state, asks for RECEIVE_SMS and registers ApnSmsReceiver. Each incoming message
 * is displayed, stored in three parallel lists that redraw the receive log, and its newest block
 * is appended to logHistory and saved under value_apn_rec. The reset buttons clear only the views
 * and their lists, and onDestroy unregisters the receivers.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.sms.SmsSendClickListener;
import app.sms.DismissClickListener;
import app.sms.ReceiveSmsPermissionListener;

import base.BaseActivity;

import requester.PermissionRequester;
import checker.PermissionChecker;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class apn extends BaseActivity {
    /**
     * logHistory grows with each received SMS, from the saved history on. recLog is the copy
     * that gets persisted.
     */
    public String logHistory = "",  sendHistory = "", sendEntry, savedLog,  recLog;

    public String phoneNumber = "",lastLogEntry ;


    /**
     * Holds the single SMS_RECEIVED action that smsReceiver listens for.
     */
    public IntentFilter smsFilter;

    public String deliveredAction = "SMS_DELIVERED";

    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;

    public String sentAction = "SMS_SENT";

    public static final int DEFAULT_FLAG = 0;
    public Button sendLogButton, receiveLogButton;


    //تعریف textView لاگ های سمت فرانت
    public TextView senderView, contentView;
    public TextView sendLogView, receiveLogView;

    public ApnSmsReceiver smsReceiver;


    /**
     * sentAddresses, sentBodies and sentTimes hold one sent message per index, and the three
     * delivery lists do the same for delivery reports. The send reset clears all six together.
     */
    public ArrayList sentAddresses = new ArrayList();
    public ArrayList sentBodies = new ArrayList();
    public ArrayList sentTimes = new ArrayList();

    public ArrayList deliveryAddresses = new ArrayList();
    public ArrayList deliveryBodies = new ArrayList();
    public ArrayList deliveryTimes = new ArrayList();

    /**
     * Received messages, one per index across the three lists. The size of receivedAddresses
     * decides how many blocks the receive log draws.
     */
    public ArrayList receivedAddresses = new ArrayList();
    public ArrayList receivedBodies = new ArrayList();
    public ArrayList receivedTimes = new ArrayList();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apn);
        // The logs saved earlier are picked up, so this screen's sends and messages add to them.
        SharedPreferences savedLogs = getSharedPreferences("myKey", MODE_PRIVATE);
        sendHistory = savedLogs.getString("value_apn_send", "");
        logHistory = savedLogs.getString("value_apn_rec", "");


        //**********دریافت شماره تلفن از اکتیویتی شروع********************
        Intent intentFromStart = getIntent();
        // The start screen must supply number_seted_main. Only an empty string gets the
        // placeholder text.
        phoneNumber = intentFromStart.getStringExtra("number_seted_main");
        TextView num_main = (TextView) findViewById(R.id.tv_top_showNumber);
        num_main.setText(phoneNumber.isEmpty() ? "number is empty" : phoneNumber);
        //**********دریافت شماره تلفن از اکتیویتی پایان**********

        //******بررسی وضعیت سیم کارت********شروع*****
        TelephonyManager telephonyService = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM state is read once, when the screen is created, and is only reported.
        int simState = telephonyService.getSimState();
        String simStatus ="";

        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                Toast.makeText(this, "سیم کارت در دسترس است", Toast.LENGTH_SHORT).show();
                break;

            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                simStatus = "PUK required";
                Toast.makeText(this,simStatus, Toast.LENGTH_SHORT).show();

                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                simStatus = "Pin required";
                Toast.makeText(this,simStatus, Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                simStatus = "Network locked";
                Toast.makeText(this, simStatus, Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                simStatus = "Sim absent";
                Toast.makeText(this,simStatus, Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                simStatus = "Unknown";
                Toast.makeText(this, simStatus, Toast.LENGTH_SHORT).show();
                break;
            // States without a case, for instance SIM_STATE_NOT_READY, come here with simStatus
            // still empty.
            default:
                Toast.makeText(this, simStatus, Toast.LENGTH_SHORT).show();
                break;
        }
        //******بررسی وضعیت سیم کارت********پایان*****



        Button setServerAddress = (Button) findViewById(R.id.btn_setApn_apnActivity);




        // Activate Button for each function
        setServerAddress.setOnClickListener(new SmsSendClickListener(4, this ));



        /**برای دریافت پیامک به مجوز کاربر نیاز است***/
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {

            // If the rationale check is true, a dialog asks first, and its OK button hands control
            // to ReceiveSmsPermissionListener. Cancel just closes the dialog.
            if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.RECEIVE_SMS)) {
                //در نظر گرفتن عمل بعد از ان که کاربر مجوز را نمی دهد


                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                AlertController.AlertParams params = dialog.P;
                params.mTitle = "درخواست مجوز";
                params.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به دریافت پیامک تایید شود";


                dialog.setPositiveButton(android.R.string.ok, new ReceiveSmsPermissionListener(this));

                dialog.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                dialog.create().show();


            } else {

                // Otherwise the permission is requested straight away.
                PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS});
            }
        } else {
            Toast.makeText(this, "مجوز دریافت پیامک قبلا دریافت شده", Toast.LENGTH_SHORT).show();
        }
        //****درج اطلاعات در تکست ویو************شروع********
        senderView = (TextView) findViewById(R.id.sender);
        contentView = (TextView) findViewById(R.id.content);

        //****درج دیتا در تکست ویو************پایان********
        /**فراخوانی دریافت کننده****/
        smsFilter = new IntentFilter();
        //افزودن اکشن دریافت پیامک
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered with the BROADCAST_SMS permission, so only broadcasters holding it can
        // deliver here. Being an inner class, the receiver fills this screen's views directly.
        smsReceiver = new ApnSmsReceiver();
        //ثبت کرن رسیور
        registerReceiver(smsReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null);



        //دکمه های ریست متن ها*************
        sendLogButton = (Button) findViewById(R.id.bt_rst_Log_send);
        //textView for sent messages
        sendLogView = (TextView) findViewById(R.id.tv_rst_send);

        receiveLogView = (TextView) findViewById(R.id.tv_rst_rec);
        receiveLogButton = (Button) findViewById(R.id.bt_rst_Log_receive);

        // This reset touches only the view and the six send and delivery lists. sendHistory keeps
        // its restored value.
        sendLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                sendLogView.setText("");
                sentAddresses.clear();
                sentBodies.clear();
                sentTimes.clear();
                deliveryAddresses.clear();
                deliveryBodies.clear();
                deliveryTimes.clear();

            }
        });
        // After a receive reset, the next message redraws the log with just itself, while
        // logHistory keeps every entry.
        receiveLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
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
        // smsReceiver was registered in onCreate and is always released. sentReceiver and
        // deliveredReceiver are released only when set.
        unregisterReceiver(smsReceiver);
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);

    }

    //بعد از پاسخ کاربر رخ می دهد
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code is ignored. The first grant result chooses between the two
        // toasts, and an empty array counts as not granted.
        if (requestCode == 100) {

            Toast.makeText(this, (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ?
                    "مجوز خواسته شده اعطا شد \n لطفا بار دیگر دستور را ارسال نمایید." :
                    "در حال بررسی مجوز", Toast.LENGTH_SHORT).show();

        }
    }



    //***در کلاس داخلی کار با پیام ها قابل دسترس بر اکتیویتی فعلی است
    public final class ApnSmsReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            // Each element of pdus is one part of the incoming message, and a long SMS brings
            // several parts together.
            Bundle bundle = intent.getExtras();
            Object[] pdus = (Object[]) bundle.get("pdus");
            final SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            // The sender comes from the first part, and the bodies are concatenated in part order,
            // so parts "APN " and "ok" read "APN ok".
            String sender = messages[0].getOriginatingAddress();
            String content = "";
            for (SmsMessage message : messages) {
                content += message.getMessageBody();
            }

            senderView.setText(sender);
            contentView.setText(content);

            // Stamps the moment of receipt in the device locale's date-time format.
            DateFormat df1 = DateFormat.getDateTimeInstance();
            Date date = new Date();
            String date1 = df1.format(date);
            // log receiving messages
            receivedAddresses.add(sender);
            receivedBodies.add(content);
            receivedTimes.add(date1);
            // Every call redraws the whole log from the lists. With two stored messages, it writes
            // two blocks, older first.
            receiveLogView.setText("");
            for (int i = 0; i < receivedAddresses.size(); i++) {
                StringBuilder builder = new StringBuilder();
                builder.append(receivedTimes.get(i)).append("\nnumber = \t\t");
                builder.append(receivedAddresses.get(i)).append("\nMessage = \t\t");
                receiveLogView.append(builder
                        .append(receivedBodies.get(i).toString())
                        .append("\n*****************************\n").toString());
                // Because entry is rebuilt on each pass, lastLogEntry ends as the newest message's
                // block, tagged APN SMS REC.
                StringBuilder entry = new StringBuilder("****APN SMS REC**** \n");
                entry.append(receivedTimes.get(i)).append("\nnumber = \t\t");
                entry.append(receivedAddresses.get(i)).append("\nMessage = \t\t");
                lastLogEntry = entry
                        .append(receivedBodies.get(i).toString())
                        .append("\n*****************************\n").toString();
            }

            // current logs
            logHistory += lastLogEntry;
            recLog= logHistory;
            // apply saves asynchronously under value_apn_rec, overwriting the previous value with
            // the grown history.
            SharedPreferences.Editor editor = getSharedPreferences("myKey",MODE_PRIVATE).edit();
            editor.putString("value_apn_rec", recLog);
            editor.apply();


        }
    }
}
