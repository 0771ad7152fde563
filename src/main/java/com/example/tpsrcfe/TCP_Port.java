/*
 * Screen that wires its send button to SmsSendListener with code 5 and shows SMS messages as they
 * arrive. onCreate restores the saved send and receive logs from the myKey preferences, toasts the
 * SIM state, keeps the radio choice in portId, asks for RECEIVE_SMS and registers TcpSmsReceiver.
 * Each incoming SMS is displayed, stored in three parallel lists that redraw the receive log, and
 * its newest block is appended to logHistory and saved. The reset buttons clear only the views and
 * their lists, and onDestroy unregisters the receivers.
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

import app.sms.SmsSendListener;
import app.sms.DismissClickListener;
import app.sms.ReceiveSmsPermissionListener;

import base.BaseActivity;

import requester.PermissionRequester;
import checker.PermissionChecker;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TCP_Port extends BaseActivity {

    /**
     * Built in onCreate with the single SMS_RECEIVED action that smsReceiver is registered for.
     */
    public IntentFilter smsFilter;

    public String sentAction = "SMS_SENT";
    public String deliveredAction = "SMS_DELIVERED";
    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;

    public static final int DEFAULT_FLAG = 0 ;
    public Button sendLogButton;
    public Button receiveLogButton;
    /**
     * logHistory accumulates every received entry onto the saved history, and recLog
     * mirrors it just before it is saved. Clearing the on-screen receive log does not reset
     * logHistory.
     */
    public String logHistory = "",  lastLog, sendLog = "", recLog;

    public String phoneNumber = "", lastLogEntry;
    public String portId ="";
    public int tcpPort ;



    public TextView senderView,contentView;
    //تعریف textView لاگ های سمت فرانت
    public TextView logView, receiveLogView;
    /**
     * portIds, tcpPorts and sendTimes are parallel lists for sent commands, so one index in each
     * describes one send. The send reset clears all three together, which keeps the indexes
     * aligned.
     */
    public ArrayList portIds = new ArrayList();
    public ArrayList tcpPorts = new ArrayList();
    public ArrayList sendTimes = new ArrayList();
    /**
     * Parallel lists of received messages, indexed together. The size of receivedAddresses sets
     * how many blocks the receive log draws, so all three must grow and be cleared together.
     */
    public ArrayList receivedAddresses = new ArrayList();
    public ArrayList receivedBodies = new ArrayList();
    public ArrayList receivedTimes = new ArrayList();
    public TcpSmsReceiver smsReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcp_port);
        // The logs saved earlier are picked up, so this screen's sends and messages add to them.
        SharedPreferences savedLogs = getSharedPreferences("myKey", MODE_PRIVATE);
        sendLog = savedLogs.getString("value_send_log_tcp_port", "");
        logHistory = savedLogs.getString("value_rec_log_tcp_port", "");


        //**********دریافت شماره تلفن از اکتیویتی شروع********************
        Intent intentFromStart = getIntent();
        // The launching intent must carry number_seted_main. An empty value shows the placeholder
        // text in place of a number.
        phoneNumber = intentFromStart.getStringExtra("number_seted_main");
        TextView num_main = (TextView) findViewById(R.id.tv_top_showNumber);
        num_main.setText(phoneNumber.isEmpty() ? "number is empty" : phoneNumber);
        //**********دریافت شماره تلفن از اکتیویتی پایان**********

        //******بررسی وضعیت سیم کارت********شروع*****
        TelephonyManager telephonyService = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM state is read once, at creation, and is only reported. Each known state gets a
        // short toast.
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
            // States without a case, such as SIM_STATE_NOT_READY, arrive here with simStatus still
            // empty.
            default:
                Toast.makeText(this, simStatus, Toast.LENGTH_SHORT).show();
                break;
        }
        //******بررسی وضعیت سیم کارت********پایان*****



        Button setServerAddress = (Button) findViewById(R.id.btn_set_tcp_port);


        RadioGroup rg = (RadioGroup) findViewById(R.id.type_port);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {

                // portId stays "" until the user picks a radio button. An unlisted id leaves the
                // previous value in place.
                switch (checkedId) {
                    case R.id.rb_rs232_tcp_port:
                       // The ids become the strings "1" and "2", not numbers.
                       portId ="1";
                        break;
                    case R.id.rb_rs485_tcp_port:
                        portId ="2";
                        break;

                }
            }
        });
        // Activate Button for each function
        setServerAddress.setOnClickListener(new SmsSendListener(5,this));



        /**برای دریافت پیامک به مجوز کاربر نیاز است***/
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {

            // When the rationale check is true, a dialog explains the need first. Its OK button
            // passes the request to ReceiveSmsPermissionListener, and Cancel only closes the
            // dialog without requesting.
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

                // With no rationale to show, the permission is requested at once, and the answer
                // is handled in onRequestPermissionsResult.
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
        // Registering with BROADCAST_SMS lets only broadcasters that hold that permission reach
        // this receiver. As an inner class, the receiver writes straight into this activity's
        // views and lists.
        smsReceiver = new TcpSmsReceiver();
        //ثبت کرن رسیور
        registerReceiver(smsReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null);



        //دکمه های ریست متن ها*************
        sendLogButton = (Button)findViewById(R.id.bt_rst_Log_send);
        //textView for sent messages
        logView = (TextView) findViewById(R.id.tv_rst_send);

        receiveLogView = (TextView) findViewById(R.id.tv_rst_rec);
        receiveLogButton = (Button)findViewById(R.id.bt_rst_Log_receive);

        // This reset empties the view and the three send lists. It leaves sendLog, the restored
        // send history, unchanged.
        sendLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                logView.setText("");
                portIds.clear();
                sendTimes.clear();
                tcpPorts.clear();


            }
        });
        // After this reset, the next SMS redraws the view from that message alone, but it is still
        // appended to logHistory.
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
    //********توقف دریافت کننده********شروع******
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // smsReceiver is always registered in onCreate, so it is always released here. The other
        // two are released only when they are set.
        unregisterReceiver(smsReceiver);
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);

    }

    //********توقف دریافت کننده********** پایان*******

    //بعد از پاسخ کاربر رخ می دهد
    @Override

    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 gets a toast. The first grant result picks the message, and an
        // empty result array counts as not granted.
        if (requestCode == 100) {

            Toast.makeText(this, (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ?
                    "مجوز خواسته شده اعطا شد \n لطفا بار دیگر دستور را ارسال نمایید." :
                    "در حال بررسی مجوز", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * SMS Receiver Class
     */

    public final class TcpSmsReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The pdus extra holds one raw PDU per part, so a long SMS arrives as several parts in
            // one broadcast.
            Bundle bundle = intent.getExtras();
            Object[] pdus = (Object[]) bundle.get("pdus");
            final SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            // The first part's address names the sender, and the bodies are joined in part order.
            // For example, parts "Port " and "set" give the content "Port set".
            String sender = messages[0].getOriginatingAddress();
            String content = "";
            for (SmsMessage message : messages) {
                content += message.getMessageBody();
            }

            senderView.setText(sender);
            contentView.setText(content);

            // Stamps the moment of receipt in the device's default date-time format, not the time
            // carried in the SMS.
            DateFormat df1 = DateFormat.getDateTimeInstance();
            Date date = new Date();
            String date1 = df1.format(date);
            // log receiving messages
            receivedAddresses.add(sender);
            receivedBodies.add(content);
            receivedTimes.add(date1);
            // The view is cleared and rebuilt from the lists on every message. With three messages
            // stored, it shows three blocks, oldest first.
            receiveLogView.setText("");
            for (int i = 0; i < receivedAddresses.size(); i++) {
                StringBuilder builder = new StringBuilder();
                builder.append(receivedTimes.get(i)).append("\nnumber = \t\t");
                builder.append(receivedAddresses.get(i)).append("\nMessage = \t\t");
                receiveLogView.append(builder
                        .append(receivedBodies.get(i).toString())
                        .append("\n*****************************\n").toString());
                // entry is rebuilt on each pass, so after the loop lastLogEntry holds only the
                // newest message. With two stored messages, it ends as the second one's block,
                // tagged TCPP SMS REC.
                StringBuilder entry = new StringBuilder("****TCPP SMS REC**** \n");
                entry.append(receivedTimes.get(i)).append("\nnumber = \t\t");
                entry.append(receivedAddresses.get(i)).append("\nMessage = \t\t");
                lastLogEntry = entry
                        .append(receivedBodies.get(i).toString())
                        .append("\n*****************************\n").toString();
            }
            // current logs
            logHistory += lastLogEntry;
            recLog= logHistory;
            // apply writes in the background, replacing the stored value with the whole grown
            // history.
            SharedPreferences.Editor editor = getSharedPreferences("myKey",MODE_PRIVATE).edit();
            editor.putString("value_rec_log_tcp_port", recLog);
            editor.apply();
        }
    }
}
