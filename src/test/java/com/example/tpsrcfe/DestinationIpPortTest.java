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

/** Destination IP/port sends the dest-addr command for port, no. 1-4, IP and port 0-65535. */
@RunWith(RobolectricTestRunner.class)
public class DestinationIpPortTest {
    /**
     * Checks the port radio button and fills all three fields, then clicks once, so each call is
     * one send attempt.
     */
    private static void send(Destination_Ip_Port screen, int portId, String no, String ip, String port) {
        ((RadioButton) screen.findViewById(portId)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_no_dest_activity)).setText(no);
        ((EditText) screen.findViewById(R.id.et_ip_dest_activity)).setText(ip);
        ((EditText) screen.findViewById(R.id.et_port_dest_activity)).setText(port);
        Screens.click(screen, R.id.btn_set_dest_ip_port);
    }

    @Test
    public void allFieldsSendAndResetClearsTheSendLists() {
        Destination_Ip_Port screen = Screens.open(Destination_Ip_Port.class);
        // Compared by identity later, so "nothing sent" holds whether or not a message was
        // recorded before this test.
        Object before = Screens.lastSms();
        send(screen, R.id.rb_rs232_dest, "1", "192.168.1.10", "8080");
        assertEquals(Manifest.permission.SEND_SMS, Screens.requested(screen)[0]);
        // Without SEND_SMS the click only requests the permission and sends nothing.
        assertSame(before, Screens.lastSms());
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Screens.toast().startsWith("مجوز خواسته شده اعطا شد"));

        // The permission callback above is only checked for its toast; the command goes out on a
        // second click once grantSend has granted it.
        Screens.grantSend();
        send(screen, R.id.rb_rs232_dest, "1", "192.168.1.10", "8080");
        assertEquals("set port 1 dest-addr 1 192.168.1.10 8080", Screens.lastSms().getText());
        assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        assertTrue(Screens.text(screen, R.id.tv_rst_send).contains("ip = \t\t192.168.1.10\nport = \t\t8080"));

        Screens.click(screen, R.id.bt_rst_Log_send);
        // Reset empties only the view; the saved log read below still holds both sends.
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        send(screen, R.id.rb_rs485_dest, "4", "10.0.0.1", "65535");
        // rs485 gives port 2; No. 4 and port 65535 are the upper bounds and are accepted.
        assertEquals("set port 2 dest-addr 4 10.0.0.1 65535", Screens.lastSms().getText());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        String log = Screens.text(screen, R.id.tv_rst_send);
        // Splitting on "ip = " gives 2 parts for exactly one entry, so only the send after the
        // reset is shown.
        assertEquals(log, 2, log.split("ip = ").length);
        String saved = Screens.prefs().getString("value_send_log_destination_ip_port", "");
        assertTrue(saved, saved.startsWith("****DIP SMS SEND****") && saved.contains("192.168.1.10") && saved.contains("10.0.0.1"));
    }

    @Test
    public void eachMissingFieldCombinationGetsItsHintAndIsNotSent() {
        Screens.grantSend();
        Destination_Ip_Port screen = Screens.open(Destination_Ip_Port.class);
        Object before = Screens.lastSms();
        // Each row is No., IP, port and the expected hint; the hints must match exactly, including
        // leading spaces.
        String[][] cases = {
                {"1", "10.0.0.1", "", " Port is empty!!!"},
                {"1", "", "80", " Ip is empty!!!"},
                {"1", "", "", "Ip and Port is empty!!!"},
                {"", "10.0.0.1", "80", " No. is empty!!!"},
                {"", "10.0.0.1", "", "No. and Port is empty!!!"},
                {"", "", "80", "No. and Ip is empty!!!"},
                {"", "", "", " Ip and No. and Port is empty!!!"},
        };
        for (String[] c : cases) {
            send(screen, R.id.rb_rs232_dest, c[0], c[1], c[2]);
            assertEquals(c[3], Screens.toast());
        }
        // No. 5 is one past the 1-4 range.
        send(screen, R.id.rb_rs232_dest, "5", "10.0.0.1", "80");
        assertEquals("Enter Your No.  between 1- 4", Screens.toast());
        assertSame(before, Screens.lastSms());
        // Rejected attempts add nothing to the send view.
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
    }

    @Test
    public void anOutOfRangePortOrOverlongNoIsNotSent() {
        Screens.grantSend();
        Destination_Ip_Port screen = Screens.open(Destination_Ip_Port.class);
        Object before = Screens.lastSms();
        // 65536 is one past the highest port and must not be sent.
        send(screen, R.id.rb_rs232_dest, "2", "10.0.0.1", "65536");
        // 11 digits is beyond the int range; it must give the range hint rather than fail.
        send(screen, R.id.rb_rs232_dest, "99999999999", "10.0.0.1", "80");
        // Only the last attempt's toast is checked; the SMS check below covers both.
        assertEquals("Enter Your No.  between 1- 4", Screens.toast());
        assertSame(before, Screens.lastSms());
    }
}
