package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher entry opens MainActivity, and each of its 18 buttons opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherOpensHomeAndEachButtonOpensItsScreen() throws Exception {
        // The package name is fixed here and must match the app's package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.tpsrcfe");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // Columns are button id, screen class, and whether the intent carries the
        // "number_seted_main" extra.
        Object[][] buttons = {
                {R.id.btn_main_telNumber, NumberSet.class, false},
                {R.id.btn_info_main, Info_Tps.class, false},
                {R.id.btn_sendSms_mainActivity, SendSms.class, true},
                {R.id.btn_contactUs_main, ContactUs.class, false},
                {R.id.btn_services_mainActivity, services.class, true},
                {R.id.btn_apn_mainActivity, apn.class, true},
                {R.id.btn_setPort_main, SetPort.class, true},
                {R.id.btn_comport_main, Comport.class, true},
                {R.id.btn_ConnectionPort_main, ConnectionPort.class, true},
                {R.id.btn_tcp_port_main, TCP_Port.class, true},
                {R.id.btn_maxConnection_main, MaxConnection.class, true},
                {R.id.btn_dest_ip_port_main, Destination_Ip_Port.class, true},
                {R.id.btn_permissions_main, permissions.class, true},
                {R.id.btn_products_main, Products.class, true},
                {R.id.btn_inf_mobile_mainActivity, Phone_Information.class, false},
                {R.id.btn_remove_apn_main, RemoveApn.class, true},
                {R.id.btn_feedback_main, Feedback.class, true},
                {R.id.btn_log_app, Log_app.class, false},
        };
        for (Object[] button : buttons) {
            // performClick returns true only when a click listener is attached.
            assertTrue(home.findViewById((Integer) button[0]).performClick());
            // getNextStartedActivity consumes the intent, so each iteration sees only its own.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
            assertEquals(button[2], started.hasExtra("number_seted_main"));
            // Each screen opens from the intent MainActivity sent.
            Activity screen = Robolectric.buildActivity(((Class<?>) button[1]).asSubclass(Activity.class), started).setup().get();
            // The screen must not close itself when opened from this intent.
            assertFalse(screen.isFinishing());
        }
    }
}
