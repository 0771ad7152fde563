/*
 * Displays ten pairs of received and sent log strings in twenty TextViews, one pair per command
 * type, read from the private SharedPreferences file "myKey". onCreate binds every view, installs
 * a reset listener, then fills each pair from its two keys, using an empty string when a key is
 * absent. The reset button wipes the whole file and repeats the same reads, which then return
 * empty strings. Each pair is read inside its own try block. A failure on one pair shows an error
 * marker on that pair only, and the other pairs still load.
 */
package com.example.tpsrcfe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseActivity;

/**
 * Keeps no state beyond its view references. Every value shown is read from SharedPreferences when
 * onCreate or the reset listener runs, so the screen picks up new values only when onCreate runs
 * again.
 */
public class Log_app extends BaseActivity {

    static {
        new Bundle();
    }

    /**
     * Views come in rec/send pairs, and each pair is always written together, including the error
     * marker. All twenty must be bound in onCreate before the fill blocks or the reset listener
     * use them.
     */
    public TextView recApn, sendApn, recRemoveApn, sendRemoveApn, recSetPort, sendSetPort, recComport, sendComport
    , recConnectionMode, sendConnectionMode, recTcpPort, sendTcpPort, recMaxConnection, sendMaxConnection,
            recDestinationIpPort, sendDestinationIpPort, recFeedback, sendFeedback, recSvs, sendSvs;

    /**
     * Order matters here: setContentView must run before any findViewById, and the views must be
     * bound before the fill blocks below; otherwise the lookups return null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_app);

        // MODE_PRIVATE limits the file to this app. The reset listener captures this same prefs
        // instance, so it clears the same file that the fill blocks read.
        SharedPreferences prefs = getSharedPreferences("myKey", MODE_PRIVATE);

        //------------Declare TextView------------

        recApn = findViewById(R.id.tv_rec_log_apn);

        sendApn = findViewById(R.id.tv_send_log_apn);

        recRemoveApn = findViewById(R.id.tv_rec_log_remove_apn);

        sendRemoveApn = findViewById(R.id.tv_send_log_remove_apn);

        recSetPort = findViewById(R.id.tv_rec_log_set_port);

        sendSetPort = findViewById(R.id.tv_send_log_set_port);

        recComport = findViewById(R.id.tv_rec_log_comport);

        sendComport = findViewById(R.id.tv_send_log_comport);

        recConnectionMode = findViewById(R.id.tv_rec_log_connection_mode);

        sendConnectionMode = findViewById(R.id.tv_send_connection_mode);

        recTcpPort = findViewById(R.id.tv_rec_log_tcp_port);

        sendTcpPort = findViewById(R.id.tv_send_log_tcp_port);

        recMaxConnection = findViewById(R.id.tv_rec_log_max_connection);

        sendMaxConnection = findViewById(R.id.tv_send_log_max_connection);

        recDestinationIpPort = findViewById(R.id.tv_rec_log_destination_ip_port);

        sendDestinationIpPort = findViewById(R.id.tv_send_log_destination_ip_port);

        recFeedback = findViewById(R.id.tv_rec_log_feedback);

        sendFeedback = findViewById(R.id.tv_send_log_feedback);

        recSvs = findViewById(R.id.tv_rec_log_svs);

        sendSvs = findViewById(R.id.tv_send_log_svs);

        //==============Declare Button==============
        Button rst_All = findViewById(R.id.btn_rst_all);
        // The listener repeats the ten fill blocks of onCreate. Any new log pair added there needs
        // a matching block here with identical keys, or reset will leave that pair showing stale
        // text.
        rst_All.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear all stored log values, then show the (now empty) values again
                SharedPreferences.Editor data = prefs.edit();
                // clear() removes every key in "myKey", not only the log keys read here, so any
                // other value kept in that file is lost as well.
                data.clear();
                // apply() updates the in-memory map at once and writes to disk in the background.
                // The reads that follow therefore already see the cleared state, each getString
                // returns its "" default, and all twenty views go blank.
                data.apply();

                //----------apn-----------
                //===========rec==================
                try {
                    // getString throws ClassCastException when the key holds a value that is not a
                    // String. The catch turns that into the error marker on both views of the
                    // pair.
                    String res_rec = prefs.getString("value_apn_rec","");
                    recApn.setText(res_rec);
                    //-------------Send------------
                    String res_send = prefs.getString("value_apn_send", "");
                    sendApn.setText(res_send);
                }
                catch (Exception e){
                    // Both views get the marker even if the rec read succeeded, because one catch
                    // covers the whole pair.
                    recApn.setText("Error !!! ");
                    sendApn.setText("Error !!! ");
                }
                //----------remove apn-----------
                try {
                    // These keys follow the value_rec_log_<name> / value_send_log_<name> pattern,
                    // unlike the APN pair above. The spellings must stay identical to those used
                    // in onCreate.
                    String res_remrec = prefs.getString("value_rec_log_remove_apn","");
                    recRemoveApn.setText(res_remrec);
                    //--------------Send------------
                    String res_send = prefs.getString("value_send_log_remove_apn", "");
                    sendRemoveApn.setText(res_send);
                }
                catch (Exception e){
                    recRemoveApn.setText("Error !!! ");
                    sendRemoveApn.setText("Error !!! ");
                }
                // Set Port block, mirroring its onCreate counterpart key for key.
                try {
                    String res_remrec = prefs.getString("value_rec_log_set_port","");
                    recSetPort.setText(res_remrec);
                    //--------------Send------------
                    String res_send = prefs.getString("value_send_log_set_port", "");
                    sendSetPort.setText(res_send);
                }
                catch (Exception e){
                    recSetPort.setText("Error !!! ");
                    sendSetPort.setText("Error !!! ");
                }
                try {
                    String res_remrec = prefs.getString("value_rec_log_comport","");
                    recComport.setText(res_remrec);
                    //--------------Send------------
                    String res_send = prefs.getString("value_send_log_comport", "");
                    sendComport.setText(res_send);
                }
                catch (Exception e){
                    recComport.setText("Error !!! ");
                    sendComport.setText("Error !!! ");
                }
                try {
                    String res_remrec = prefs.getString("value_rec_log_connection_mode","");
                    recConnectionMode.setText(res_remrec);
                    //--------------Send------------
                    String res_send = prefs.getString("value_send_log_connection_mode", "");
                    sendConnectionMode.setText(res_send);
                }
                catch (Exception e){
                    recConnectionMode.setText("Error !!! ");
                    sendConnectionMode.setText("Error !!! ");
                }
                try {
                    String res_remrec = prefs.getString("value_rec_log_tcp_port","");
                    recTcpPort.setText(res_remrec);
                    //--------------Send------------
                    String res_send = prefs.getString("value_send_log_tcp_port", "");
                    sendTcpPort.setText(res_send);
                }
                catch (Exception e){
                    recTcpPort.setText("Error !!! ");
                    sendTcpPort.setText("Error !!! ");
                }
                try {
                    String res_remrec = prefs.getString("value_rec_log_max_connection","");
                    recMaxConnection.setText(res_remrec);
                    //--------------Send------------
                    String res_send = prefs.getString("value_send_log_max_connection", "");
                    sendMaxConnection.setText(res_send);
                }
                catch (Exception e){
                    recMaxConnection.setText("Error !!! ");
                    sendMaxConnection.setText("Error !!! ");
                }
                try {
                    String res_remrec = prefs.getString("value_rec_log_destination_ip_port","");
                    recDestinationIpPort.setText(res_remrec);
                    //--------------Send------------
                    String res_send = prefs.getString("value_send_log_destination_ip_port", "");
                    sendDestinationIpPort.setText(res_send);
                }
                catch (Exception e){
                    recDestinationIpPort.setText("Error !!! ");
                    sendDestinationIpPort.setText("Error !!! ");
                }
                try {
                    String res_remrec = prefs.getString("value_rec_log_feedback","");
                    recFeedback.setText(res_remrec);
                    //--------------Send------------
                    String res_send = prefs.getString("value_send_log_feedback", "");
                    sendFeedback.setText(res_send);
                }
                catch (Exception e){
                    recFeedback.setText("Error !!! ");
                    sendFeedback.setText("Error !!! ");
                }
                //-------------SVS----------------------------
                try {
                    // SVS is the last pair. After it, every view reflects the cleared file.
                    String res_remrec = prefs.getString("value_rec_log_svs","");
                    recSvs.setText(res_remrec);
                    //--------------Send------------
                    String res_send = prefs.getString("value_send_log_svs", "");
                    sendSvs.setText(res_send);
                }
                catch (Exception e){
                    recSvs.setText("Error !!! ");
                    sendSvs.setText("Error !!! ");
                }


            }
        });

        //----------Apn------------
            try {
                // Initial fill: a missing key returns "", so a fresh install shows blank views,
                // not the error marker.
                String res_rec = prefs.getString("value_apn_rec","");
                recApn.setText(res_rec);
                //-------------Send------------
                String res_send = prefs.getString("value_apn_send", "");
                sendApn.setText(res_send);
            }
            catch (Exception e){
                // Example: if value_apn_send held an int, recApn would first get its text and then
                // be overwritten here, so both views read "Error !!! ".
                recApn.setText("Error !!! ");
                sendApn.setText("Error !!! ");
            }

        //---------------Remove Apn
        try {
            String res_remrec = prefs.getString("value_rec_log_remove_apn","");
            recRemoveApn.setText(res_remrec);
            //--------------Send------------
            String res_send = prefs.getString("value_send_log_remove_apn", "");
            sendRemoveApn.setText(res_send);
        }
        catch (Exception e){
            recRemoveApn.setText("Error !!! ");
            sendRemoveApn.setText("Error !!! ");
        }

        //---------------Set Port
        try {
            String res_remrec = prefs.getString("value_rec_log_set_port","");
            recSetPort.setText(res_remrec);
            //--------------Send------------
            String res_send = prefs.getString("value_send_log_set_port", "");
            sendSetPort.setText(res_send);
        }
        catch (Exception e){
            recSetPort.setText("Error !!! ");
            sendSetPort.setText("Error !!! ");
        }

        //---------------ComPort
        try {
            String res_remrec = prefs.getString("value_rec_log_comport","");
            recComport.setText(res_remrec);
            //--------------Send------------
            String res_send = prefs.getString("value_send_log_comport", "");
            sendComport.setText(res_send);
        }
        catch (Exception e){
            recComport.setText("Error !!! ");
            sendComport.setText("Error !!! ");
        }

        //---------------Connection Mode
        try {
            String res_remrec = prefs.getString("value_rec_log_connection_mode","");
            recConnectionMode.setText(res_remrec);
            //--------------Send------------
            String res_send = prefs.getString("value_send_log_connection_mode", "");
            sendConnectionMode.setText(res_send);
        }
        catch (Exception e){
            recConnectionMode.setText("Error !!! ");
            sendConnectionMode.setText("Error !!! ");
        }

        //---------------TCP Port
        try {
            String res_remrec = prefs.getString("value_rec_log_tcp_port","");
            recTcpPort.setText(res_remrec);
            //--------------Send------------
            String res_send = prefs.getString("value_send_log_tcp_port", "");
            sendTcpPort.setText(res_send);
        }
        catch (Exception e){
            recTcpPort.setText("Error !!! ");
            sendTcpPort.setText("Error !!! ");
        }

        //---------------Max Connection
        try {
            // Each block is independent, so a failure in Max Connection does not stop Destination
            // IP/Port, Feedback or SVS from loading.
            String res_remrec = prefs.getString("value_rec_log_max_connection","");
            recMaxConnection.setText(res_remrec);
            //--------------Send------------
            String res_send = prefs.getString("value_send_log_max_connection", "");
            sendMaxConnection.setText(res_send);
        }
        catch (Exception e){
            recMaxConnection.setText("Error !!! ");
            sendMaxConnection.setText("Error !!! ");
        }

        //---------------Destination IP/PORT
        try {
            String res_remrec = prefs.getString("value_rec_log_destination_ip_port","");
            recDestinationIpPort.setText(res_remrec);
            //--------------Send------------
            String res_send = prefs.getString("value_send_log_destination_ip_port", "");
            sendDestinationIpPort.setText(res_send);
        }
        catch (Exception e){
            recDestinationIpPort.setText("Error !!! ");
            sendDestinationIpPort.setText("Error !!! ");
        }

        //---------------Feedback
        try {
            String res_remrec = prefs.getString("value_rec_log_feedback","");
            recFeedback.setText(res_remrec);
            //--------------Send------------
            String res_send = prefs.getString("value_send_log_feedback", "");
            sendFeedback.setText(res_send);
        }
        catch (Exception e){
            recFeedback.setText("Error !!! ");
            sendFeedback.setText("Error !!! ");
        }

        //---------------SVS
        try {
            // Last pair. After it onCreate returns with every view showing stored text, an empty
            // string, or the error marker.
            String res_remrec = prefs.getString("value_rec_log_svs","");
            recSvs.setText(res_remrec);
            //--------------Send------------
            String res_send = prefs.getString("value_send_log_svs", "");
            sendSvs.setText(res_send);
        }
        catch (Exception e){
            recSvs.setText("Error !!! ");
            sendSvs.setText("Error !!! ");
        }
    }
}
