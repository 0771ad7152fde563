package com.example.tpsrcfe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Rationale dialogs, direct permission requests and the permission result toasts. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {
    @Before
    public void forgetEarlierSms() {
        // Clears the last sent text, so a null from lastSms() means this test sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    private static final String[] SEND = {Manifest.permission.SEND_SMS};
    private static final String[] RECEIVE = {Manifest.permission.RECEIVE_SMS};

    /**
     * shouldShowRequestPermissionRationale now returns true for this permission, so screens show
     * their dialog instead of asking at once.
     */
    private static void rationale(String permission) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(permission, true);
    }

    private static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the click's dismiss and any permission request run before the dialog is
        // checked as closed.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setPortSendDialogPositiveButtonRequestsSendSms() {
        // RECEIVE_SMS is granted first, so no receive dialog opens on start and the send dialog is
        // the latest one.
        Screens.grant(Manifest.permission.RECEIVE_SMS);
        rationale(Manifest.permission.SEND_SMS);
        SetPort screen = Screens.open(SetPort.class);
        Screens.click(screen, R.id.btn_setportActivity);
        // The send click only shows the dialog. Nothing is requested until the positive button is
        // pressed.
        assertNull(Screens.requested(screen));
        press(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(SEND, Screens.requested(screen));
        // Asking for the permission sends nothing, even after the request.
        assertNull(Screens.lastSms());
    }

    @Test
    public void apnSendDialogNegativeDismissesAndPositiveRequests() {
        Screens.grant(Manifest.permission.RECEIVE_SMS);
        rationale(Manifest.permission.SEND_SMS);
        apn screen = Screens.open(apn.class);
        Screens.click(screen, R.id.btn_setApn_apnActivity);
        press(shownDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(Screens.requested(screen));
        Screens.click(screen, R.id.btn_setApn_apnActivity);
        press(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(SEND, Screens.requested(screen));
    }

    @Test
    public void removeApnSendDialogNegativeDismissesAndPositiveRequests() {
        Screens.grant(Manifest.permission.RECEIVE_SMS);
        rationale(Manifest.permission.SEND_SMS);
        RemoveApn screen = Screens.open(RemoveApn.class);
        // Both SIM buttons raise the same dialog. Negative is checked on SIM 2 and positive on SIM
        // 1.
        Screens.click(screen, R.id.btn_remove_apn_sim2);
        press(shownDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(Screens.requested(screen));
        Screens.click(screen, R.id.btn_remove_apn_sim1);
        press(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(SEND, Screens.requested(screen));
    }

    @Test
    public void withoutRationaleOpenAndClickRequestAtOnce() {
        // With no rationale and no grant, opening asks for RECEIVE_SMS straight away and the click
        // asks for SEND_SMS.
        services screen = Screens.open(services.class);
        assertArrayEquals(RECEIVE, Screens.requested(screen));
        Screens.click(screen, R.id.btn_upgrade_services);
        assertArrayEquals(SEND, Screens.requested(screen));
        // Without a rationale no dialog is ever built.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(Screens.lastSms());
    }

    @Test
    public void receiveSmsDialogOnOpen() {
        rationale(Manifest.permission.RECEIVE_SMS);
        SetPort setPort = Screens.open(SetPort.class);
        press(shownDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(Screens.requested(setPort));
        // The negative press on SetPort asked for nothing. This second screen gets its own dialog
        // on open.
        RemoveApn removeApn = Screens.open(RemoveApn.class);
        press(shownDialog(), AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(RECEIVE, Screens.requested(removeApn));
        // Once RECEIVE_SMS is granted, opening a screen toasts that it is already held instead of
        // asking.
        Screens.grant(Manifest.permission.RECEIVE_SMS);
        Screens.open(services.class);
        assertTrue(Screens.toasted("مجوز دریافت پیامک قبلا دریافت شده"));
    }

    @Test
    public void permissionResultsToastOnlyForCode100() {
        Activity screen = Screens.open(SetPort.class);
        // Drops the toasts from opening, so each assertion sees only the toast for the permission
        // result.
        ShadowToast.reset();
        screen.onRequestPermissionsResult(100, SEND, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("مجوز خواسته شده اعطا شد \n لطفا بار دیگر دستور را ارسال نمایید.", Screens.toast());
        screen.onRequestPermissionsResult(100, SEND, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("در حال بررسی مجوز", Screens.toast());
        ShadowToast.reset();
        // An empty result array gets the same toast as a denial.
        screen.onRequestPermissionsResult(100, SEND, new int[0]);
        assertEquals("در حال بررسی مجوز", Screens.toast());
        ShadowToast.reset();
        // Any request code other than 100 toasts nothing.
        screen.onRequestPermissionsResult(7, SEND, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(Screens.toast());
    }
}
