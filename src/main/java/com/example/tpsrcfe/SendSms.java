/*
 * Runs a screen that sends SMS commands without listening for replies. onCreate stores the target
 * number from the launching intent and toasts the SIM state. It then gives its two buttons to
 * sending listeners with codes 2 and 4, each holding this activity. No SMS receiver or log is kept
 * here; the state is the number plus the sent and delivered receivers, which onDestroy releases if
 * a send set them. requestSendSmsPermission and onRequestPermissionsResult run the SEND_SMS
 * permission flow, with a rationale dialog first when one is due.
 */
package com.example.tpsrcfe;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;
import requester.PermissionRequester;
import app.sms.SmsSendClickListener;
import app.sms.SmsSendListener;

public class SendSms extends BaseActivity {
    public String sentAction = "SMS_SENT";
    public String deliveredAction = "SMS_DELIVERED";
    /** The sent and delivered result receivers: registered on the first send, released in onDestroy. */
    public BroadcastReceiver sentReceiver, deliveredReceiver;
    public String phoneNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms);
        Intent intent = getIntent();
        // The number is only stored in the public phoneNumber field; this screen neither displays
        // it nor checks whether it is empty.
        phoneNumber = intent.getStringExtra("number_seted_main");
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        String message = "";
        // Each SIM state listed maps to a short toast; any state not listed leaves message empty.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                message = "Sim absent";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                message = "Network locked";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                message = "Pin required";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                message = "PUK required";
                break;
            case TelephonyManager.SIM_STATE_READY:
                message = "سیم کارت در دسترس است";
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                message = "Unknown";
                break;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        Button button_send_sms = findViewById(R.id.btn_send_sms_sendSmsActivity);

        // Codes 2 and 4 are passed through as given, and both listeners receive this activity, so
        // they can read phoneNumber and call requestSendSmsPermission.
        button_send_sms.setOnClickListener(new SmsSendClickListener(2, this));


        Button btn_send_sms_sendSmsActivity_apn_samantel = findViewById(R.id.btn_send_sms_sendSmsActivity_apn_samantel);

        btn_send_sms_sendSmsActivity_apn_samantel.setOnClickListener(new SmsSendListener(4, this));
    }

    /**
     * When the rationale check says so, an explanatory dialog is shown and only its OK button
     * requests SEND_SMS; otherwise the request is made at once.
     */
    public final void requestSendSmsPermission() {
        if (PermissionRequester.RationaleChecker.shouldShowRationale(this, Manifest.permission.SEND_SMS)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // Title and message of the dialog
            alertDialogBuilder.P.mTitle = "درخواست مجوز";
            alertDialogBuilder.P.mMessage = "برای عملکرد صحیح برنامه باید دسترسی به ارسال پیامک تایید شود";
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionRequester.requestPermissions(SendSms.this, new String[]{Manifest.permission.SEND_SMS});
                }
            });
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DismissListener());
            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();
        } else {
            PermissionRequester.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS});
        }
    }

    /**
     * Cancel handler that closes the dialog and nothing more; it is static, so it keeps no
     * activity reference.
     */
    public static final class DismissListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both receivers stay null until a send registers them, and unregistering a receiver that
        // was never registered throws, hence the checks.
        if (sentReceiver != null) unregisterReceiver(sentReceiver);
        if (deliveredReceiver != null) unregisterReceiver(deliveredReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled; an empty grantResults, as the platform gives when a
        // request is interrupted, falls to the denied toast.
        if (requestCode == 100) {
            String message;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                message = " دسترسی اعطا شد \n "+"لطفا بار دیگر دستور را ارسال نمایید.";
            } else {
                message = " مجوز رد شد";
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
