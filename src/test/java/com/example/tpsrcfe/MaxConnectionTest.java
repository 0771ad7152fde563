package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Max connection sends "set port N max-conn M" for a chosen port and 1-4. */
@RunWith(RobolectricTestRunner.class)
public class MaxConnectionTest {
    /**
     * A portId of 0 leaves the radio buttons untouched, so a send can be tried with no port
     * chosen.
     */
    private static void send(MaxConnection screen, int portId, String number) {
        if (portId != 0) {
            ((RadioButton) screen.findViewById(portId)).setChecked(true);
        }
        ((EditText) screen.findViewById(R.id.ed_nu_max_connction)).setText(number);
        Screens.click(screen, R.id.btn_set_max_connection_activity);
    }

    @Test
    public void portAndCountSendAndResetClearsTheSendLists() {
        MaxConnection screen = Screens.open(MaxConnection.class);
        Object before = Screens.lastSms();
        send(screen, R.id.rb_rs232_max_connection, "1");
        assertEquals(Manifest.permission.SEND_SMS, Screens.requested(screen)[0]);
        assertSame(before, Screens.lastSms());
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Screens.toast().startsWith("مجوز خواسته شده اعطا شد"));

        Screens.grantSend();
        send(screen, R.id.rb_rs232_max_connection, "1");
        // rs232 gives port 1: "set port 1 max-conn 1".
        assertEquals("set port 1 max-conn 1", Screens.lastSms().getText());
        assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        // Each entry logs the port as type and the count as no.
        assertTrue(Screens.text(screen, R.id.tv_rst_send).contains("type = \t\t1\nno. = \t\t1"));

        Screens.click(screen, R.id.bt_rst_Log_send);
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        send(screen, R.id.rb_rs485_max_connection, "4");
        // rs485 gives port 2.
        assertEquals("set port 2 max-conn 4", Screens.lastSms().getText());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        String log = Screens.text(screen, R.id.tv_rst_send);
        // Between "type" and the separator there are exactly the two lines of this one entry.
        assertEquals(log, "type = \t\t2\nno. = \t\t4", log.substring(log.indexOf("type"), log.indexOf("\n***")));
        String saved = Screens.prefs().getString("value_send_log_max_connection", "");
        assertTrue(saved, saved.startsWith("****MC SMS SEND****") && saved.contains("no. = \t\t4"));
    }

    @Test
    public void emptyOrOutOfRangeCountOrNoPortIsNotSent() {
        Screens.grantSend();
        MaxConnection screen = Screens.open(MaxConnection.class);
        Object before = Screens.lastSms();
        // With no port chosen nothing is sent.
        send(screen, 0, "2");
        assertSame(before, Screens.lastSms());
        send(screen, R.id.rb_rs232_max_connection, "");
        // An empty count shows the not-sent toast and then the empty hint, which is the latest.
        assertTrue(Screens.toasted(" پیامک ارسال نشد"));
        assertEquals("Num is empty!!!", Screens.toast());
        // 0 and 5 lie just outside 1-4; 11 digits is beyond the int range and must still give the
        // range hint.
        for (String outside : new String[]{"0", "5", "99999999999"}) {
            send(screen, R.id.rb_rs232_max_connection, outside);
            assertEquals(outside, "Enter Your Num  between 1- 4", Screens.toast());
        }
        assertSame(before, Screens.lastSms());
    }
}
