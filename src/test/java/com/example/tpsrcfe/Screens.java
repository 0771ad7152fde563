package com.example.tpsrcfe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: screens opened as MainActivity opens them, permissions, toasts, saved logs and
 * incoming SMS built as real GSM SMS-DELIVER PDUs.
 */
final class Screens {
    /** The number MainActivity passes once "9123456789" is set on NumberSet. */
    static final String NUMBER = "00989123456789";

    private Screens() {
    }

    static void grant(String... permissions) {
        // Grants stay on the application until the test ends, so every screen opened afterwards
        // sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static void grantSend() {
        grant(Manifest.permission.SEND_SMS);
    }

    /** Opens a command screen with the number extra, as MainActivity's buttons do. */
    static <T extends Activity> T open(Class<T> screen, String number) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("number_seted_main", number);
        // setup() runs create, start and resume, so permission checks and receiver registration
        // done on open have already happened.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, NUMBER);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling lets anything the click posted to the main looper run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills a command screen's form with values that every send there accepts, and returns its
     * send buttons: every plain Button but the two log resets.
     */
    static List<View> sendButtons(Activity screen) {
        // Id and value pairs. Ids missing from this screen are skipped because findViewById
        // returns null.
        Object[] fields = {R.id.et_number_sim_apn_activity, "1", R.id.ed_apn_apnActivity, "internet",
                R.id.tv_port_tcp_port, "8080", R.id.ed_nu_max_connction, "2", R.id.et_no_dest_activity, "1",
                R.id.et_ip_dest_activity, "10.0.0.1", R.id.et_port_dest_activity, "80"};
        for (int i = 0; i < fields.length; i += 2) {
            View field = screen.findViewById((Integer) fields[i]);
            if (field != null) {
                ((EditText) field).setText((String) fields[i + 1]);
            }
        }
        // One radio per group is checked. Ids missing from this screen are skipped.
        int[] radios = {R.id.rb_rs232_setPort, R.id.rb_Disable_setPort, R.id.rb_RS_232_1, R.id.rb_br_9600,
                R.id.rb_db_8, R.id.rb_pb_N, R.id.rb_sb_1, R.id.rb_fc_none, R.id.rb_rs232_connection_Port,
                R.id.rb_tcp_server_connection_port, R.id.rb_rs232_tcp_port, R.id.rb_rs232_max_connection,
                R.id.rb_rs232_dest};
        for (int id : radios) {
            View radio = screen.findViewById(id);
            if (radio != null) {
                ((RadioButton) radio).setChecked(true);
            }
        }
        List<View> buttons = new ArrayList<>();
        List<View> views = new ArrayList<>();
        // Breadth-first walk over every view under the decor view.
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            } else if (view.getClass() == Button.class && view.getId() != R.id.bt_rst_Log_send
                    && view.getId() != R.id.bt_rst_Log_receive) {
                buttons.add(view);
            }
        }
        return buttons;
    }

    static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Throws when the id is not on this screen.
        return ((TextView) view).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean toasted(String text) {
        // True if any toast since the last reset had this text, not only the latest one.
        return ShadowToast.showedToast(text);
    }

    static SharedPreferences prefs() {
        // The preferences file the tests read the saved send and receive logs from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("myKey", Activity.MODE_PRIVATE);
    }

    /** The permissions the screen asked for with request code 100, or null when it asked none. */
    static String[] requested(Activity screen) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null) {
            return null;
        }
        // Any other request code fails the test instead of being returned.
        if (request.requestCode != 100) {
            throw new AssertionError("request code " + request.requestCode);
        }
        return request.requestedPermissions;
    }

    /** Broadcasts an incoming SMS, one PDU per part, as the telephony stack does. */
    static void receive(String sender, String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pdus[i] = deliverPdu(sender, parts[i]);
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", pdus);
        // The "3gpp" format makes the PDUs parse as GSM messages.
        intent.putExtra("format", "3gpp");
        // Granted so that a receiver requiring the sender to hold BROADCAST_SMS still gets this
        // broadcast.
        grant(Manifest.permission.BROADCAST_SMS);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A GSM SMS-DELIVER PDU (3GPP TS 23.040) from an international number, with a body in the
     * 7-bit default alphabet (letters, digits and spaces keep their ASCII codes there).
     */
    static byte[] deliverPdu(String sender, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre address
        out.write(0x04); // SMS-DELIVER, no more messages to send
        String digits = sender.replace("+", "");
        // The address length counts digits, not bytes: "989123456789" gives 12.
        out.write(digits.length());
        out.write(0x91); // international number, ISDN plan
        // Digits are stored as swapped semi-octets, padded with F when the count is odd.
        // "989123456789" becomes 89 19 32 54 76 98.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.write(0x00); // protocol identifier
        out.write(0x00); // 7-bit default alphabet
        byte[] timestamp = {0x32, 0x21, 0x12, 0x21, 0x00, 0x00, 0x00};
        out.write(timestamp, 0, timestamp.length);
        // The user data length counts characters (septets), not bytes.
        out.write(body.length());
        int bits = 0;
        int buffer = 0;
        for (int i = 0; i < body.length(); i++) {
            buffer |= (body.charAt(i) & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(buffer & 0xff);
                buffer >>>= 8;
                bits -= 8;
            }
        }
        // Writes the bits left over from the last partial byte.
        if (bits > 0) {
            out.write(buffer & 0xff);
        }
        return out.toByteArray();
    }

    /** The last text SmsManager was given, with its destination. */
    static org.robolectric.shadows.ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }
}
