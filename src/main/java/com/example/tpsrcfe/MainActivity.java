/*
 * Serves as the home screen: one button per feature screen, plus a number-entry flow whose result
 * is kept in phoneNumber. The set-number button starts NumberSet for a result with request code
 * 1001. onActivityResult shows the returned text and colours it. Only when the text is exactly 10
 * characters long does it store the number with a "0098" prefix. Thirteen buttons pass phoneNumber
 * to their screen under the extra "number_seted_main"; the info, contact, phone-information and
 * log buttons pass nothing. Each listener reads the field at click time, so the latest accepted
 * number is the one sent.
 */
package com.example.tpsrcfe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseActivity;

public class MainActivity extends BaseActivity {

    /**
     * Stays empty until a 10-character number comes back. Only the length-10 branch assigns it, so
     * a later result of another length leaves the last accepted value in place.
     */
    public String phoneNumber= "";

    /**
     * Handles only request code 1001 with RESULT_OK. A cancelled or any other result leaves both
     * the displayed text and phoneNumber unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request Code
        if (requestCode == 1001 && resultCode == RESULT_OK){
            // A null data Intent is ignored rather than clearing the shown number.
            if (data != null){
                // Intent variable
                String showNumber = data.getStringExtra("number_seted");
                //Keep data in TextView variable
                TextView tv_main_showNumber = findViewById(R.id.tv_main_showNumber);
                // If the extra is missing, setText(null) shows empty text. Its length of 0 sends
                // it down the red branch, which never touches showNumber.
                tv_main_showNumber.setText(showNumber);
                // The length is checked on the displayed text, which equals showNumber's length.
                // Example: "1234567890" (10 characters) turns black and phoneNumber becomes
                // "00981234567890"; "12345" turns red and phoneNumber keeps its old value.
                if (tv_main_showNumber.getText().toString().length() == 10){
                    tv_main_showNumber.setTextColor(Color.parseColor("#000000"));
                    phoneNumber = "0098" + showNumber.toString();
                }
                else if (tv_main_showNumber.getText().toString().length() != 10){
                    tv_main_showNumber.setTextColor(Color.parseColor("#ff0000"));
                }
            }
        }
    }

    /**
     * setContentView runs first so every findViewById below resolves. Each button gets its own
     * anonymous listener that builds an explicit Intent for one screen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set Number button
        Button btn_main_telNumber = findViewById(R.id.btn_main_telNumber);
        btn_main_telNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go to Number Screen
                Intent number = new Intent(MainActivity.this, NumberSet.class);
                // Sends the currently displayed text, a CharSequence rather than a String, under
                // "number_seted". That is the same key onActivityResult reads back.
                number.putExtra("number_seted", ((TextView)findViewById(R.id.tv_main_showNumber)).getText());
                // 1001 must match the request code checked in onActivityResult, or the returned
                // number is ignored.
                startActivityForResult(number,1001);
            }
        });
        // Info Tps
        Button btn_info_main = findViewById(R.id.btn_info_main);
        btn_info_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open Tps description Screen
                Intent infTps = new Intent(MainActivity.this, Info_Tps.class);
                // The info screen receives no number extra.
                startActivity(infTps);
            }
        });
        // Send Sms Screen
        Button btnSendSms_mainActivity = findViewById(R.id.btn_sendSms_mainActivity);
        btnSendSms_mainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendSms = new Intent(MainActivity.this, SendSms.class);
                // phoneNumber is read at click time. It holds the "0098"-prefixed value, or "" if
                // no valid number has been set yet.
                sendSms.putExtra("number_seted_main" , phoneNumber);
                startActivity(sendSms);
            }
        });
        // Contact Us Screen
        Button btn_contactUs_main = findViewById(R.id.btn_contactUs_main);
        btn_contactUs_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactUs = new Intent(MainActivity.this, ContactUs.class);
                startActivity(contactUs);
            }
        });
        // Services screen
        Button btn_services_mainActivity = findViewById(R.id.btn_services_mainActivity);
        btn_services_mainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent services = new Intent(MainActivity.this, services.class);
                // Like every number-carrying screen, this one receives the extra key
                // "number_seted_main", not the "number_seted" key used for the NumberSet round
                // trip.
                services.putExtra("number_seted_main", phoneNumber);
                startActivity(services);
            }
        });
        // Apn screen
        Button btn_apn_mainActivity = findViewById(R.id.btn_apn_mainActivity);
        btn_apn_mainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fully qualified class names here and below resolve to the same package as this
                // activity.
                Intent apn = new Intent(MainActivity.this, com.example.tpsrcfe.apn.class);
                apn.putExtra("number_seted_main" , phoneNumber);
                startActivity(apn);
            }
        });
        // Set Port screen
        Button btn_setPort_main = findViewById(R.id.btn_setPort_main);
        btn_setPort_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setPort = new Intent(MainActivity.this , com.example.tpsrcfe.SetPort.class);
                setPort.putExtra("number_seted_main" , phoneNumber);
                startActivity(setPort);
            }
        });
        // Comport screen
        Button btn_comport_main = findViewById(R.id.btn_comport_main);
        btn_comport_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent comPort = new Intent(MainActivity.this , com.example.tpsrcfe.Comport.class);
                comPort.putExtra("number_seted_main" , phoneNumber);
                startActivity(comPort);
            }
        });
        // Connection port
        Button btn_ConnectionPort_main = findViewById(R.id.btn_ConnectionPort_main);
        btn_ConnectionPort_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connectionPort = new Intent(MainActivity.this, com.example.tpsrcfe.ConnectionPort.class);
                connectionPort.putExtra("number_seted_main" , phoneNumber);
                startActivity(connectionPort);
            }
        });
        // Tcp Port Screen
        Button btn_tcp_port_main = findViewById(R.id.btn_tcp_port_main);
        btn_tcp_port_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tcpPort = new Intent(MainActivity.this, com.example.tpsrcfe.TCP_Port.class);
                tcpPort.putExtra("number_seted_main" , phoneNumber);
                startActivity(tcpPort);
            }
        });
        // Max connection Screen
        Button btn_maxConnection_main = findViewById(R.id.btn_maxConnection_main);
        btn_maxConnection_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent maxConnection = new Intent(MainActivity.this, com.example.tpsrcfe.MaxConnection.class);
                maxConnection.putExtra("number_seted_main" , phoneNumber);
                startActivity(maxConnection);
            }
        });
        // Destination ip Port Screen
        Button btn_dest_ip_port_main = findViewById(R.id.btn_dest_ip_port_main);
        btn_dest_ip_port_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent destinationIp = new Intent(MainActivity.this, com.example.tpsrcfe.Destination_Ip_Port.class);
                destinationIp.putExtra("number_seted_main" , phoneNumber);
                startActivity(destinationIp);
            }
        });
        // Permissions Screen
        Button btn_permissions_main = findViewById(R.id.btn_permissions_main);
        btn_permissions_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent permissions = new Intent(MainActivity.this, com.example.tpsrcfe.permissions.class);
                // The extra holds "" when no 10-character number has been accepted, so the
                // receiving screen gets an empty string rather than a missing extra.
                permissions.putExtra("number_seted_main" , phoneNumber);
                startActivity(permissions);
            }
        });
        // Products Screen
        Button btn_products_main = findViewById(R.id.btn_products_main);
        btn_products_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent products = new Intent(MainActivity.this, com.example.tpsrcfe.Products.class);
                products.putExtra("number_seted_main" , phoneNumber);
                startActivity(products);
            }
        });
        // Information mobile
        Button btn_inf_mobile_mainActivity = findViewById(R.id.btn_inf_mobile_mainActivity);
        btn_inf_mobile_mainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone-information screen is started without any extra.
                Intent infMobile = new Intent(MainActivity.this, Phone_Information.class);
                startActivity(infMobile);
            }
        });
        // Remove apn Screen
        Button btn_remove_apn_main = findViewById(R.id.btn_remove_apn_main);
        btn_remove_apn_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent removeApn = new Intent(MainActivity.this, RemoveApn.class);
                // Same key and click-time read as the other number-carrying buttons.
                removeApn.putExtra("number_seted_main" , phoneNumber);
                startActivity(removeApn);
            }
        });
        // Feedback Screen
        Button btn_feedback_main = findViewById(R.id.btn_feedback_main);
        btn_feedback_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent feedback = new Intent(MainActivity.this, Feedback.class);
                feedback.putExtra("number_seted_main" , phoneNumber);
                startActivity(feedback);
            }
        });
        // Log app Screen
        Button btn_log_app = findViewById(R.id.btn_log_app);
        btn_log_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen that shows the stored rec/send logs. It reads its data from
                // SharedPreferences, so no number is passed.
                Intent log_app = new Intent(MainActivity.this, Log_app.class);
                startActivity(log_app);
            }
        });
    }
}
