/*
 * An activity where the user picks serial-line settings (port, baud rate, data bits, parity, stop
 * bits, flow control) in radio groups, each choice kept as a string field, and a button whose
 * click goes to SmsSendListener together with this activity. It asks for the RECEIVE_SMS
 * permission and registers an SmsReceiver for incoming SMS broadcasts. That receiver shows each
 * message, keeps parallel lists of sender, text and time, and appends an entry for the newest
 * message to a log saved in the "myKey" preferences. Two reset buttons clear the on-screen logs
 * and their lists. onDestroy unregisters the SMS receiver and, if set, the sent and delivered
 * receivers.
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
import app.sms.SmsSendListener;

import base.BaseActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import requester.PermissionRequester;
import checker.PermissionChecker;

public class Comport extends BaseActivity {
    /**
     * Passed as the first argument to the SmsSendListener on the settings button.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Received-SMS log loaded from the value_rec_log_comport preference in onCreate; each new
     * message's entry is appended and the whole string is saved back.
     */
    public String accumulatedLog;
    /**
     * The send lists, ports to sendTimes, are parallel: entry i of each list describes the same
     * message, so they are always cleared together.
     */
    public ArrayList<String> ports = new ArrayList<>();
    public ArrayList<String> baudRates = new ArrayList<>();
    public ArrayList<String> dataBits = new ArrayList<>();
    public ArrayList<String> parityBits = new ArrayList<>();
    public ArrayList<String> stopBits = new ArrayList<>();
    public ArrayList<String> flowControls = new ArrayList<>();
    public ArrayList<String> sendTimes = new ArrayList<>();
    /**
     * The received lists are parallel: entry k of each is the same message, and the receive reset
     * button clears all three together.
     */
    public ArrayList<String> receivedNumbers = new ArrayList<>();
    public ArrayList<String> receivedMessages = new ArrayList<>();
    public ArrayList<String> receivedTimes = new ArrayList<>();
    public String sentAction = "SMS_SENT";
    public String deliveredAction = "SMS_DELIVERED";
    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;

    /**
     * Set from the "number_seted_main" intent extra; onCreate calls isEmpty on it, so the extra
     * must be present.
     */
    public String phoneNumber = "";
    public String lastLog, logHistory = "", sendLog;
    public TextView senderView;
    public TextView contentView;
    /**
     * Each setting stays empty until the user checks a button in its group, and each new check
     * overwrites it.
     */
    public String port = "";
    public String baudRate = "";
    public String dataBit = "";
    public String parityBit = "";
    public String stopBit = "";
    public String flowControl = "";
    public SmsReceiver smsReceiver;
    public IntentFilter smsFilter;
    public Button sendLogButton;
    public TextView logView ;
    public Button receiveLogButton;
    public TextView receiveLogView;
    /**
     * Entry text for the newest received message, with a header line that the on-screen entries
     * lack.
     */
    public String latestLog;
    public String logCache;
    /**
     * The value of accumulatedLog last written to preferences.
     */
    public String savedLog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_comport);
        // The logs saved earlier are picked up, so this screen's sends and messages add to them.
        SharedPreferences savedLogs = getSharedPreferences("myKey", MODE_PRIVATE);
        // The send log is read from its own key, separate from the received log.
        logHistory = savedLogs.getString("value_send_log_comport", "");
        accumulatedLog = savedLogs.getString("value_rec_log_comport", "");

        Button setSetting;

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("number_seted_main");

        TextView tv = (TextView) findViewById(R.id.tv_top_showNumber);
        // A placeholder is shown when the number is empty.
        tv.setText(phoneNumber.isEmpty() ? "number is empty" : phoneNumber);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Each known SIM state maps to a short text for the toast; a state not in the switch
        // leaves strSim empty, so the toast shows no text.
        int simState = tm.getSimState();
        String strSim = "";
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                strSim = "Sim absent";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                strSim = "Network locked";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                strSim = "Pin required";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                strSim = "PUK required";
                break;
            case TelephonyManager.SIM_STATE_READY:
                strSim = "سیم کارت در دسترس است";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                strSim = "Unknown";
                break;
        }
        Toast.makeText(this, strSim, Toast.LENGTH_SHORT).show();

        setSetting = (Button) findViewById(R.id.btn_set_setting);

        RadioGroup rg = findViewById(R.id.rg_type_port);
        // Each listener maps the checked button id to its value; an id not in a switch, such as -1
        // when the group is cleared, keeps the previous value.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_RS_232_1:
                        port = "1";
                        break;
                    case R.id.rb_RS_485_2:
                        port = "2";
                        break;

                }
            }
        });

        RadioGroup rgbr = findViewById(R.id.rg_Bound_Rate);
        rgbr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_br_110:
                        baudRate = "110";
                        break;
                    case R.id.rb_br_300:
                        baudRate = "300";
                        break;
                    case R.id.rb_br_600:
                        baudRate = "600";
                        break;
                    case R.id.rb_br_1200:
                        baudRate = "1200";
                        break;
                    case R.id.rb_br_2400:
                        baudRate = "2400";
                        break;
                    case R.id.rb_br_4800:
                        baudRate = "4800";
                        break;
                    case R.id.rb_br_9600:
                        baudRate = "9600";
                        break;
                    case R.id.rb_br_19200:
                        baudRate = "19200";
                        break;
                    case R.id.rb_br_38400:
                        baudRate = "38400";
                        break;
                    case R.id.rb_br_14400:
                        baudRate = "14400";
                        break;
                    case R.id.rb_br_57600:
                        baudRate = "57600";
                        break;
                    case R.id.rb_br_115200:
                        baudRate = "115200";
                        break;
                    case R.id.rb_br_230400:
                        baudRate = "230400";
                        break;

                }
            }
        });
        RadioGroup rgdb = findViewById(R.id.rg_Data_Bit);
        rgdb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_db_5:
                        dataBit = "5";
                        break;
                    case R.id.rb_db_6:
                        dataBit = "6";
                        break;
                    case R.id.rb_db_7:
                        dataBit = "7";
                        break;
                    case R.id.rb_db_8:
                        dataBit = "8";
                        break;

                }
            }
        });
        RadioGroup rgpb = findViewById(R.id.rg_Parity_Bit);

        rgpb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pb_N:
                        parityBit = "N";
                        break;
                    case R.id.rb_pb_E:
                        parityBit = "E";
                        break;
                    case R.id.rb_pb_O:
                        parityBit = "O";
                        break;

                }
            }
        });
        RadioGroup rgsb = findViewById(R.id.rg_Stop_Bit);

        rgsb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_sb_1:
                        stopBit = "1";
                        break;
                    case R.id.rb_sb_2:
                        stopBit = "2";
                        break;

                }
            }
        });
        RadioGroup rgfc = findViewById(R.id.rg_Flow_Control);

        rgfc.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_fc_none:
                        flowControl = "none";
                        break;
                    case R.id.rb_fc_xon_xoff:
                        flowControl = "xon-xoff";
                        break;
                    case R.id.rb_fc_rts_cts:
                        flowControl = "rts-cts";
                        break;

                }
            }
        });
        // The click is handled by SmsSendListener, which is given DEFAULT_VALUE and this activity.
        setSetting.setOnClickListener(new SmsSendListener(DEFAULT_VALUE, Comport.this));

        // Three paths: already granted gives a toast; not granted with a rationale due shows a
        // dialog whose OK goes to ReceiveSmsPermissionListener; otherwise the permission is
        // requested at once, with the result arriving in onRequestPermissionsResult.
        int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            boolean rationaleCheck = PermissionRequester.RationaleChecker.shouldShowRationale( this,
                    Manifest.permission.RECEIVE_SMS);

            if (rationaleCheck) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                // Title and message are set straight on the builder's AlertParams.
                AlertController.AlertParams alertParams = alertBuilder.P;
                alertParams.mTitle = "درخواست مجوز";
                alertParams.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به دریافت پیامک تایید شود";
                alertBuilder.setPositiveButton(android.R.string.ok, new ReceiveSmsPermissionListener(this));
                alertBuilder.setNegativeButton(android.R.string.cancel, new DismissClickListener());
                alertBuilder.create().show();
            } else {
                PermissionRequester.requestPermissions( this, new String[] {
                        Manifest.permission.RECEIVE_SMS }
                );
            }
        } else {
            Toast.makeText(this, "مجوز دریافت پیامک قبلا دریافت شده", Toast.LENGTH_SHORT).show();
        }
        senderView = findViewById(R.id.sender);
        contentView = findViewById(R.id.content);
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SmsReceiver();
        // Registered whatever the permission outcome; only senders holding BROADCAST_SMS can
        // deliver to it, and onDestroy unregisters it without a check because this line always
        // runs.
        registerReceiver(smsReceiver, smsFilter, Manifest.permission.BROADCAST_SMS, null);
        sendLogButton = findViewById(R.id.bt_rst_Log_send);
        logView = findViewById(R.id.tv_rst_send);
        receiveLogView = findViewById(R.id.tv_rst_rec);
        receiveLogButton = findViewById(R.id.bt_rst_Log_receive);
        // The seven send lists are cleared together with the view, so they stay the same length.
        sendLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logView.setText("");
                ports.clear();
                baudRates.clear();
                dataBits.clear();
                parityBits.clear();
                stopBits.clear();
                flowControls.clear();
                sendTimes.clear();
            }
        });
        // Only the view and the three received lists are cleared; accumulatedLog and the saved
        // preference keep their earlier entries.
        receiveLogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveLogView.setText("");
                receivedNumbers.clear();
                receivedMessages.clear();
                receivedTimes.clear();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
        // The sent and delivered receivers are null-checked because they exist only after a send.
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; an empty grantResults, as when the request is
        // cancelled, counts as not granted.
        switch (requestCode) {
            case 100:
                    boolean permissionOK = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    Toast.makeText(this, permissionOK ? "مجوز خواسته شده اعطا شد \n لطفا بار دیگر دستور را ارسال نمایید." : "در حال بررسی مجوز", Toast.LENGTH_SHORT).show();
        }
    }

    public final class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // The "pdus" extra holds one raw byte array for each message part.
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus == null || pdus.length == 0) {
                return;
            }
            int len = pdus.length;
            SmsMessage[] sms = new SmsMessage[len];

            for (int i = 0; i < len; i++) {
                sms[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            String sender = sms[0].getOriginatingAddress();
            String content = "";

            for (int j = 0; j < len; j++) {
                content = content + sms[j].getMessageBody();
            }
            senderView.setText(sender);
            contentView.setText(content);

            // Time of receipt, formatted in the default locale's date-time style.
            String currentDateTime = DateFormat.getDateTimeInstance().format(new Date());
            receivedNumbers.add(sender);
            receivedMessages.add(content);
            receivedTimes.add(currentDateTime);

            // The view is cleared and rebuilt from every stored entry, so it lists all messages
            // since the last receive reset.
            receiveLogView.setText("");
            for (int k = 0; k < receivedNumbers.size(); k++) {
                receiveLogView.append(receivedTimes.get(k) + "\nnumber = \t\t" + receivedNumbers.get(k) + "\nMessage = \t\t" + receivedMessages.get(k).toString() + "\n*****************************\n");
                // Overwritten on each pass, so after the loop it holds only the entry for the last
                // index, the message just received.
                latestLog =( "****CMP SMS REC**** \n" + receivedTimes.get(k) + "\nnumber = \t\t" + receivedNumbers.get(k) + "\nMessage = \t\t" + receivedMessages.get(k).toString() + "\n*****************************\n");
            }
            // Append the latest log to the accumulated log
            if (accumulatedLog == null) {
                // Without this, appending to null would put the text "null" at the start of the
                // log.
                accumulatedLog = "";
            }
            accumulatedLog += latestLog;
            savedLog = accumulatedLog;
            // apply writes in the background; the value is read back by the next onCreate.
            SharedPreferences sharedPreferences = getSharedPreferences("myKey", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("value_rec_log_comport", savedLog);
            editor.apply();
        }
    }

}
