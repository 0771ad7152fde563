package com.example.tpsrcfe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** Info, permissions and contact screens, phone information, product catalogs. */
@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {
    /**
     * Collects every TextView text depth first, one per line; TextView subclasses such as buttons
     * count too.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Robolectric only records the intent a click starts, so the started screen is built here from
     * that same intent.
     */
    private static Activity openFromHome(int button) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(home, button);
        Intent started = shadowOf(home).getNextStartedActivity();
        Class<? extends Activity> screen;
        try {
            // Needs an explicit intent; an implicit one has no component and fails here.
            screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A missing class fails the test rather than forcing a checked exception onto the
            // callers.
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void infoPermissionsAndContactScreensShowTheirText() {
        String info = texts(openFromHome(R.id.btn_info_main).getWindow().getDecorView());
        assertTrue(info, info.contains("TPS: a device configured by SMS"));
        String perms = texts(openFromHome(R.id.btn_permissions_main).getWindow().getDecorView());
        assertTrue(perms, perms.contains("SEND_SMS") && perms.contains("RECEIVE_SMS"));
        String contact = texts(openFromHome(R.id.btn_contactUs_main).getWindow().getDecorView());
        assertTrue(contact, contact.contains("Contact us") && contact.contains("https://vendor.example"));
    }

    @Test
    public void phoneInformationShowsBuildValues() {
        // Build values are set before the screen opens, because the screen reads them when it is
        // created.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("TPS-1");
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setHardware("board7");
        Activity screen = openFromHome(R.id.btn_inf_mobile_mainActivity);
        assertEquals("Manufacturer: Acme", Screens.text(screen, R.id.txt_manufacturer));
        assertEquals("Model: TPS-1", Screens.text(screen, R.id.txt_model));
        assertEquals("Version: 15", Screens.text(screen, R.id.txt_version));
        // SDK is not overridden, so the expected value is the runtime's own SDK_INT.
        assertEquals("SDK: " + Build.VERSION.SDK_INT, Screens.text(screen, R.id.txt_sdk));
        assertEquals("Hardware: board7", Screens.text(screen, R.id.txt_hardware));
    }

    @Test
    public void eachProductButtonViewsItsCatalog() {
        Activity screen = openFromHome(R.id.btn_products_main);
        String base = "https://vendor.example/Download/1401/09/router_configuration/catalog/v_10_10_1401/";
        Object[][] buttons = {
                {R.id.btn_router, "router.pdf"},
                {R.id.btn_gateway, "gateway.pdf"},
                {R.id.btn_uhf, "uhf.pdf"},
                {R.id.btn_router_fe, "router_fe.pdf"},
                {R.id.btn_cnv, "cnv.pdf"},
        };
        for (Object[] button : buttons) {
            Screens.click(screen, (Integer) button[0]);
            // getNextStartedActivity consumes the intent, so each loop round sees the intent from
            // its own click.
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(base + button[1], view.getDataString());
        }
    }
}
