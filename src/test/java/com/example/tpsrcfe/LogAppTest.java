package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log_app shows every saved send/receive log and "reset all" clears them. */
@RunWith(RobolectricTestRunner.class)
public class LogAppTest {
    /**
     * Each preference key and the TextView Log_app shows it in.
     */
    private static final Object[][] LOGS = {
            {"value_apn_rec", R.id.tv_rec_log_apn},
            {"value_apn_send", R.id.tv_send_log_apn},
            {"value_rec_log_remove_apn", R.id.tv_rec_log_remove_apn},
            {"value_send_log_remove_apn", R.id.tv_send_log_remove_apn},
            {"value_rec_log_set_port", R.id.tv_rec_log_set_port},
            {"value_send_log_set_port", R.id.tv_send_log_set_port},
            {"value_rec_log_comport", R.id.tv_rec_log_comport},
            {"value_send_log_comport", R.id.tv_send_log_comport},
            {"value_rec_log_connection_mode", R.id.tv_rec_log_connection_mode},
            {"value_send_log_connection_mode", R.id.tv_send_connection_mode},
            {"value_rec_log_tcp_port", R.id.tv_rec_log_tcp_port},
            {"value_send_log_tcp_port", R.id.tv_send_log_tcp_port},
            {"value_rec_log_max_connection", R.id.tv_rec_log_max_connection},
            {"value_send_log_max_connection", R.id.tv_send_log_max_connection},
            {"value_rec_log_destination_ip_port", R.id.tv_rec_log_destination_ip_port},
            {"value_send_log_destination_ip_port", R.id.tv_send_log_destination_ip_port},
            {"value_rec_log_feedback", R.id.tv_rec_log_feedback},
            {"value_send_log_feedback", R.id.tv_send_log_feedback},
            {"value_rec_log_svs", R.id.tv_rec_log_svs},
            {"value_send_log_svs", R.id.tv_send_log_svs},
    };

    @Test
    public void showsEverySavedLogAndResetAllClearsThem() {
        SharedPreferences.Editor editor = Screens.prefs().edit();
        for (Object[] log : LOGS) {
            editor.putString((String) log[0], "log of " + log[0]);
        }
        // commit() writes synchronously, so the values exist before the screen reads them on
        // create.
        editor.commit();
        Activity screen = Robolectric.buildActivity(Log_app.class).setup().get();
        for (Object[] log : LOGS) {
            assertEquals("log of " + log[0], Screens.text(screen, (Integer) log[1]));
        }

        Screens.click(screen, R.id.btn_rst_all);
        // Reset all clears every preference, not just these keys, and empties every view.
        assertTrue(Screens.prefs().getAll().isEmpty());
        for (Object[] log : LOGS) {
            assertEquals((String) log[0], "", Screens.text(screen, (Integer) log[1]));
        }
    }

    @Test
    public void sendsMadeOnAScreenShowUnderItsKey() {
        Screens.grantSend();
        Screens.click(Screens.open(RemoveApn.class), R.id.btn_remove_apn_sim1);
        Screens.receive("+989123456789", "hello");
        Activity screen = Robolectric.buildActivity(Log_app.class).setup().get();
        assertTrue(Screens.text(screen, R.id.tv_send_log_remove_apn).contains("remove apn sim 1"));
        assertTrue(Screens.text(screen, R.id.tv_rec_log_remove_apn).contains("hello"));
    }

    /** Fails on the code as it was: a reopened screen saved its own sends over the earlier log. */
    @Test
    public void everyCommandScreenAddsToTheSendLogSavedBeforeItOpened() {
        Screens.grantSend();
        Object[][] screens = {
                {apn.class, "value_apn_send"},
                {RemoveApn.class, "value_send_log_remove_apn"},
                {SetPort.class, "value_send_log_set_port"},
                {Comport.class, "value_send_log_comport"},
                {ConnectionPort.class, "value_send_log_connection_mode"},
                {TCP_Port.class, "value_send_log_tcp_port"},
                {MaxConnection.class, "value_send_log_max_connection"},
                {Destination_Ip_Port.class, "value_send_log_destination_ip_port"},
                {services.class, "value_send_log_svs"},
                {Feedback.class, "value_send_log_feedback"},
        };
        for (Object[] row : screens) {
            String key = (String) row[1];
            // Seeded first; the screen must append to it, not overwrite it.
            Screens.prefs().edit().putString(key, "EARLIER\n").commit();
            // The first send button of each screen is enough to produce one entry.
            Screens.sendButtons(Screens.open(((Class<?>) row[0]).asSubclass(Activity.class))).get(0).performClick();
            String saved = Screens.prefs().getString(key, "");
            // The earlier text must stay at the start and the new entry must end with the
            // separator.
            assertTrue(key + saved, saved.startsWith("EARLIER\n****") && saved.endsWith("\n*****************************\n"));
        }
    }

    @Test
    public void aNonTextValueShowsErrorOnItsPairOnly() {
        // An int under one key of the comport pair makes both comport views show the error; the
        // tcp-port pair still shows its text.
        Screens.prefs().edit().putInt("value_send_log_comport", 1).putString("value_rec_log_tcp_port", "tcp").commit();
        Activity screen = Robolectric.buildActivity(Log_app.class).setup().get();
        assertEquals("Error !!! ", Screens.text(screen, R.id.tv_rec_log_comport));
        assertEquals("Error !!! ", Screens.text(screen, R.id.tv_send_log_comport));
        assertEquals("tcp", Screens.text(screen, R.id.tv_rec_log_tcp_port));
    }
}
