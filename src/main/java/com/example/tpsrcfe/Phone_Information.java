/*
 * Shows device details taken from android.os.Build: manufacturer, model, release version, SDK
 * level and hardware name. Each value goes in its own TextView with a label prefix, all filled
 * once in onCreate.
 */
package com.example.tpsrcfe;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

public class Phone_Information extends BaseActivity {

    //Declaration of TextView
    public TextView manufacturerName;
    public TextView modelInformation;
    public TextView version;
    public TextView sdk;
    public TextView hardware;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_information);


        //Finding the TextViews by id
        manufacturerName = (TextView)findViewById(R.id.txt_manufacturer);
        modelInformation = (TextView)findViewById(R.id.txt_model);
        version = (TextView)findViewById(R.id.txt_version);
        sdk = (TextView)findViewById(R.id.txt_sdk);
        hardware = (TextView)findViewById(R.id.txt_hardware);

        //Get device information
        String DeviceName = Build.MANUFACTURER;
        String DeviceModel = Build.MODEL;
        String AndroidVersion = Build.VERSION.RELEASE;
        // SDK_INT is an int, so Integer.toString turns it into text before the label is added,
        // giving for example "SDK: 33".
        int SDKVersion = Build.VERSION.SDK_INT;
        String Hardwares = Build.HARDWARE;

        //Set Text
        manufacturerName.setText("Manufacturer: " + DeviceName);
        modelInformation.setText("Model: " + DeviceModel);
        version.setText("Version: " + AndroidVersion);
        sdk.setText("SDK: " + Integer.toString(SDKVersion));
        hardware.setText("Hardware: " + Hardwares);

    }
}
