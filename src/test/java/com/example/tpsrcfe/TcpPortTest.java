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

/** TCP port sends "set port N tcp-port P" for a chosen port and a number 0-65535. */
@RunWith(RobolectricTestRunner.class)
public class TcpPortTest {
    /**
     * A portId of 0 leaves the port unchosen; the number field is always replaced.
     */
    private static void send(TCP_Port screen, int portId, String number) {
        if (portId != 0) {
            ((RadioButton) screen.findViewById(portId)).setChecked(true);
        }
        ((EditText) screen.findViewById(R.id.tv_port_tcp_port)).setText(number);
        Screens.click(screen, R.id.btn_set_tcp_port);
    }

    @Test
    public void portAndNumberSendAndResetClearsTheSendLists() {
        TCP_Port screen = Screens.open(TCP_Port.class);
        // Kept so assertSame can show that no new message was sent.
        Object before = Screens.lastSms();
        send(screen, R.id.rb_rs232_tcp_port, "8080");
        // Without the grant, clicking send requests SEND_SMS instead of sending.
        assertEquals(Manifest.permission.SEND_SMS, Screens.requested(screen)[0]);
        assertSame(before, Screens.lastSms());
        // Code 100 is the code the requester uses; the grant only shows a toast and does not
        // resend.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Screens.toast().startsWith("مجوز خواسته شده اعطا شد"));

        // The callback grants nothing itself, so the permission is granted here before sending
        // again.
        Screens.grantSend();
        send(screen, R.id.rb_rs232_tcp_port, "8080");
        assertEquals("set port 1 tcp-port 8080", Screens.lastSms().getText());
        assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        assertTrue(Screens.text(screen, R.id.tv_rst_send).contains("port number = \t\t8080"));

        Screens.click(screen, R.id.bt_rst_Log_send);
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        send(screen, R.id.rb_rs485_tcp_port, "65535");
        assertEquals("set port 2 tcp-port 65535", Screens.lastSms().getText());
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        String log = Screens.text(screen, R.id.tv_rst_send);
        // After the reset only the 65535 entry remains: one marker followed by text gives 2
        // pieces.
        assertEquals(log, 2, log.split("port number = ").length);
        String saved = Screens.prefs().getString("value_send_log_tcp_port", "");
        // The saved log still holds 8080 after the reset, which clears only the view and the sent
        // lists.
        assertTrue(saved, saved.startsWith("****TCPP SMS SEND****") && saved.contains("8080") && saved.contains("65535"));
    }

    @Test
    public void emptyOrOutOfRangeNumberOrNoPortIsNotSent() {
        Screens.grantSend();
        TCP_Port screen = Screens.open(TCP_Port.class);
        Object before = Screens.lastSms();
        send(screen, 0, "80");
        // With no port chosen nothing is sent.
        assertSame(before, Screens.lastSms());
        send(screen, R.id.rb_rs232_tcp_port, "");
        assertTrue(Screens.toasted(" پیامک ارسال نشد"));
        assertEquals("Port is empty!!!", Screens.toast());
        // 65536 is one past the upper bound; 99999999999 is also past int range and still gets the
        // range toast.
        for (String outside : new String[]{"65536", "99999999999"}) {
            send(screen, R.id.rb_rs232_tcp_port, outside);
            assertEquals(outside, "Enter Your Num  between 0 - 65535", Screens.toast());
        }
        assertSame(before, Screens.lastSms());
        // 0 is the lower bound and is sent.
        send(screen, R.id.rb_rs232_tcp_port, "0");
        assertEquals("set port 1 tcp-port 0", Screens.lastSms().getText());
    }

}
