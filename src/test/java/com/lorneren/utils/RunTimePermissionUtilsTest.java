/*
 * Checks RunTimePermissionUtils on a bare Robolectric activity. Storage is requested until both
 * read and write are granted. A due rationale shows a toast instead of a request. Location asks
 * for coarse and fine. verifyPermissions accepts only a non-empty array in which every entry is
 * granted.
 */
package com.lorneren.utils;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunTimePermissionUtilsTest {
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * JUnit builds a new test instance per test, so every test starts with a fresh activity and no
     * recorded request.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final RunTimePermissionUtils utils = RunTimePermissionUtils.getInstance();

    @Test
    public void storageIsRequestedUntilBothAreGranted() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE[0]);
        // Read alone is not enough: the call returns false and asks again for both permissions
        // under the given code 7.
        assertFalse(utils.checkOrRequestStoragePermision(activity, null, 7));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(7, request.requestCode);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        assertTrue(utils.checkOrRequestStoragePermision(activity, null, 7));
    }

    @Test
    public void aDueRationaleShowsAToastInsteadOfARequest() {
        // Only the write permission is flagged for a rationale, and that alone switches the call
        // from requesting to showing a toast.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[1], true);
        assertFalse(utils.checkOrRequestStoragePermision(activity, null, 7));
        // No request may be recorded, so getLastRequestedPermission gives null.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("Please provide Storage access permission from application settings!",
                ShadowToast.getTextOfLatestToast());
        // A non-null message replaces the default toast text.
        utils.checkOrRequestStoragePermision(activity, "Files need storage", 7);
        assertEquals("Files need storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationIsRequestedWhenNotGranted() {
        // Nothing is granted, so the call returns false and asks for both location permissions.
        assertFalse(utils.checkOrRequestLocationPermision(activity, null, RunTimePermissionUtils.REQUEST_LOCATION_PERMISSION));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void verifyPermissionsNeedsANonEmptyArrayOfGrants() {
        // An empty array counts as not granted, and one denial among grants fails the whole set.
        assertFalse(RunTimePermissionUtils.verifyPermissions(new int[0]));
        assertFalse(RunTimePermissionUtils.verifyPermissions(new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}));
        assertTrue(RunTimePermissionUtils.verifyPermissions(new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
    }
}
