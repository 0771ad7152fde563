package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Connection port sends "set port N mode M" for port 1/2 x tcp-server/client. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionPortTest {
    private static void check(ConnectionPort screen, int... ids) {
        for (int id : ids) {
            ((RadioButton) screen.findViewById(id)).setChecked(true);
        }
    }

    @Test
    public void eachPortAndModeSendsItsCommandAndResetClearsTheSendLists() {
        ConnectionPort screen = Screens.open(ConnectionPort.class);
        // The first click, made before SEND_SMS is granted, must only request the permission.
        check(screen, R.id.rb_rs232_connection_Port, R.id.rb_tcp_server_connection_port);
        Object before = Screens.lastSms();
        Screens.click(screen, R.id.btn_connection_port_Activity);
        assertEquals(Manifest.permission.SEND_SMS, Screens.requested(screen)[0]);
        assertSame(before, Screens.lastSms());
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Screens.toast().startsWith("مجوز خواسته شده اعطا شد"));

        Screens.grantSend();
        // Each row holds the port button, the mode button and the expected command. Port 1 is
        // rs232 and port 2 is rs485.
        Object[][] cases = {
                {R.id.rb_rs232_connection_Port, R.id.rb_tcp_server_connection_port, "set port 1 mode tcp-server"},
                {R.id.rb_rs485_connection_Port, R.id.rb_tcp_server_connection_port, "set port 2 mode tcp-server"},
                {R.id.rb_rs232_connection_Port, R.id.rb_tcp_client_connection_port, "set port 1 mode tcp-client"},
                {R.id.rb_rs485_connection_Port, R.id.rb_tcp_client_connection_port, "set port 2 mode tcp-client"},
        };
        for (Object[] c : cases) {
            check(screen, (Integer) c[0], (Integer) c[1]);
            Screens.click(screen, R.id.btn_connection_port_Activity);
            assertEquals(c[2], Screens.lastSms().getText());
            assertEquals(Screens.NUMBER, Screens.lastSms().getDestinationAddress());
            assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        }
        String log = Screens.text(screen, R.id.tv_rst_send);
        assertTrue(log, log.contains("port = \t\trs232\nmode = \t\ttcp-server") && log.contains("port = \t\trs485\nmode = \t\ttcp-client"));
        String saved = Screens.prefs().getString("value_send_log_connection_mode", "");
        // Four sends leave four "mode = " markers in the saved log, so the split gives five
        // pieces.
        assertTrue(saved, saved.startsWith("****CM SMS SEND****") && saved.split("mode = ").length == 5);

        // The reset leaves the last radio choices (rs485, tcp-client) checked, so clicking again
        // resends that command. The cleared view then holds exactly one entry, giving two pieces.
        Screens.click(screen, R.id.bt_rst_Log_send);
        assertEquals("", Screens.text(screen, R.id.tv_rst_send));
        Screens.click(screen, R.id.btn_connection_port_Activity);
        assertEquals(" ارسال پیامک آغاز شد", Screens.toast());
        log = Screens.text(screen, R.id.tv_rst_send);
        assertEquals(log, 2, log.split("mode = ").length);
    }

    @Test
    public void emptyChoicesAreNotSentAndSayWhichIsMissing() {
        Screens.grantSend();
        Object before = Screens.lastSms();
        // Nothing is checked, so both the port and the type are reported missing.
        ConnectionPort none = Screens.open(ConnectionPort.class);
        Screens.click(none, R.id.btn_connection_port_Activity);
        assertEquals("Port and Type is empty!!!", Screens.toast());
        check(none, R.id.rb_rs485_connection_Port);
        Screens.click(none, R.id.btn_connection_port_Activity);
        assertEquals("Type is empty!!!", Screens.toast());
        // A fresh screen is opened because check() can only set buttons, not clear the chosen
        // port.
        ConnectionPort typeOnly = Screens.open(ConnectionPort.class);
        check(typeOnly, R.id.rb_tcp_client_connection_port);
        Screens.click(typeOnly, R.id.btn_connection_port_Activity);
        assertEquals("Port is empty!!!", Screens.toast());
        // Each rejected click also showed the failure toast before its hint, and no message was
        // sent.
        assertTrue(Screens.toasted(" پیامک ارسال نشد"));
        assertSame(before, Screens.lastSms());
    }
}
