/*
 * Parses the result of a runtime permission request into a map from each permission name to a
 * Boolean that tells whether it was granted. The parallel name and grant-code arrays are read from
 * the returned intent's extras. Grant codes become booleans and null names are dropped. The two
 * lists are then zipped in order.
 */
package app.contract;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class PermissionResultContract extends ActivityResultContract {
    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // Anything but RESULT_OK, or a missing intent, yields the empty map rather than null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            // If either array is missing, control falls through to the empty map below.
            if (grantResults != null && permissions != null) {
                ArrayList grants = new ArrayList<>(grantResults.length);
                for (int grantResult : grantResults) {
                    // Every value but PERMISSION_GRANTED counts as denied.
                    grants.add(grantResult == PackageManager.PERMISSION_GRANTED);
                }
                ArrayList requested = new ArrayList<>();
                for (String permission : permissions) {
                    // Null entries are skipped, so this list can end up shorter than the list of
                    // grants.
                    if (permission == null) continue;
                    requested.add(permission);
                }
                Iterator permissionIterator = requested.iterator();
                Iterator grantIterator = grants.iterator();
                // Capacity is the shorter length because the zip stops when either list runs out;
                // for example, 3 names and 2 grants give 2 pairs.
                ArrayList pairs = new ArrayList<>(Math.min(requested.size(), grants.size()));
                // Pair each permission with its grant result, up to the shorter list
                while (permissionIterator.hasNext() && grantIterator.hasNext()) {
                    Object permission = permissionIterator.next();
                    Object granted = grantIterator.next();
                    pairs.add(new Pair(permission, granted));
                }
                // toMap keeps the last value for a repeated name, so a permission listed twice as
                // granted and then denied maps to false.
                return MapsKt.toMap(pairs);
            }
        }
        return MapsKt.emptyMap();
    }
}
