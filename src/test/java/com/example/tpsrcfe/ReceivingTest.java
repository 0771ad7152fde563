package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An incoming SMS on every command screen is shown, logged and saved; the receive reset. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingTest {
    /**
     * Every log entry, sent or received, ends with this separator.
     */
    private static final String STARS = "\n*****************************\n";

    /**
     * Each command screen, paired with the preference key its receive log is saved under.
     */
    private static final Object[][] SCREENS = {
            {apn.class, "value_apn_rec"},
            {RemoveApn.class, "value_rec_log_remove_apn"},
            {SetPort.class, "value_rec_log_set_port"},
            {Comport.class, "value_rec_log_comport"},
            {ConnectionPort.class, "value_rec_log_connection_mode"},
            {TCP_Port.class, "value_rec_log_tcp_port"},
            {MaxConnection.class, "value_rec_log_max_connection"},
            {Destination_Ip_Port.class, "value_rec_log_destination_ip_port"},
            {services.class, "value_rec_log_svs"},
            {Feedback.class, "value_rec_log_feedback"},
    };

    @Test
    public void everyCommandScreenShowsLogsAndSavesIncomingSms() {
        for (Object[] row : SCREENS) {
            String key = (String) row[1];
            Activity screen = Screens.open(((Class<?>) row[0]).asSubclass(Activity.class));
            // Two parts become two PDUs, and the screen shows them joined: "port 1 " + "ok" =
            // "port 1 ok".
            Screens.receive("+989123456789", "port 1 ", "ok");
            assertEquals(key, "+989123456789", Screens.text(screen, R.id.sender));
            assertEquals(key, "port 1 ok", Screens.text(screen, R.id.content));
            String saved = Screens.prefs().getString(key, "");
            assertTrue(key + saved, saved.startsWith("****") && saved.endsWith("Message = \t\tport 1 ok" + STARS));
            Screens.receive("+989120000000", "two");
            String log = Screens.text(screen, R.id.tv_rst_rec);
            assertTrue(key + log, log.contains("\nnumber = \t\t+989123456789\nMessage = \t\tport 1 ok" + STARS)
                    && log.endsWith("\nnumber = \t\t+989120000000\nMessage = \t\ttwo" + STARS));
            assertEquals(key, 2, count(log, "number = "));

            Screens.click(screen, R.id.bt_rst_Log_receive);
            assertEquals(key, "", Screens.text(screen, R.id.tv_rst_rec));
            Screens.receive("+989350000000", "done");
            assertEquals(key, "done", Screens.text(screen, R.id.content));
            log = Screens.text(screen, R.id.tv_rst_rec);
            assertEquals(key, 1, count(log, "number = "));
            assertTrue(key + log, log.contains("+989350000000\nMessage = \t\tdone"));
            saved = Screens.prefs().getString(key, "");
            assertEquals(key, 3, count(saved, " SMS REC**** \n"));
            assertTrue(key + saved, saved.indexOf("port 1 ok") < saved.indexOf("\ttwo") && saved.endsWith("\tdone" + STARS));
        }
    }

    /** Fails on the code as it was: a reopened screen saved its own messages over the earlier log. */
    @Test
    public void everyCommandScreenAddsToTheReceiveLogSavedBeforeItOpened() {
        for (Object[] row : SCREENS) {
            // commit() writes synchronously, so the earlier log is in place before the screen
            // opens and reads it.
            Screens.prefs().edit().putString((String) row[1], "EARLIER\n").commit();
            Screens.open(((Class<?>) row[0]).asSubclass(Activity.class));
        }
        // One broadcast reaches all ten screens, because none of them was destroyed.
        Screens.receive("+989123456789", "ok");
        for (Object[] row : SCREENS) {
            String saved = Screens.prefs().getString((String) row[1], "");
            assertTrue(row[1] + saved, saved.startsWith("EARLIER\n****") && saved.endsWith("Message = \t\tok" + STARS));
        }
    }

    /** Fails on the code as it is: TCP_Port's send listener and SMS receiver share logHistory. */
    @Test
    public void tcpPortKeepsSendAndReceiveLogsApart() {
        // SEND_SMS is granted, so the clicks send instead of asking.
        Screens.grantSend();
        TCP_Port screen = Screens.open(TCP_Port.class);
        ((RadioButton) screen.findViewById(R.id.rb_rs232_tcp_port)).setChecked(true);
        ((EditText) screen.findViewById(R.id.tv_port_tcp_port)).setText("8080");
        Screens.click(screen, R.id.btn_set_tcp_port);
        assertEquals("set port 1 tcp-port 8080", Screens.lastSms().getText());
        Screens.receive("+989123456789", "ok");
        // A second send after the receive, so each log has been written after an entry of the
        // other kind.
        Screens.click(screen, R.id.btn_set_tcp_port);
        String received = Screens.prefs().getString("value_rec_log_tcp_port", "");
        String sent = Screens.prefs().getString("value_send_log_tcp_port", "");
        assertFalse(received, received.contains("SMS SEND"));
        assertFalse(sent, sent.contains("SMS REC"));
    }

    private static int count(String text, String part) {
        // Limit -1 keeps trailing empty pieces, so a match at the very end still counts. "a,b,"
        // split on "," gives 3 pieces, which is 2 matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
