package com.lorneren.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

/*
 * RunTimePermissionUtils is a singleton class which performs permission related operations.
 * It handles the operations for Location and Storage related permissions.
 */

public class RunTimePermissionUtils {

    private static RunTimePermissionUtils runTimePermissionUtils;

    private static final String TAG = RunTimePermissionUtils.class.getName();

    // Location permission code
    public static final int REQUEST_LOCATION_PERMISSION = 201;

    // Storage permission code
    public static final int REQUEST_READ_STORAGE_PERMISSION = 202;

    // permissions required for location and storage.
    private static final String[] locatonRequest = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static final String[] readStorageRequest = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // private constructor for our singleton class
    private RunTimePermissionUtils() {
    }

    // public entry point for our singleton class
    public static RunTimePermissionUtils getInstance() {
        if (runTimePermissionUtils == null) {
            runTimePermissionUtils = new RunTimePermissionUtils();
        }
        return runTimePermissionUtils;
    }

    // verify if all the permissions have been granted.
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    // checks if location related permissions have been granted and requests them otherwise
    public boolean checkOrRequestLocationPermision(Activity context, String requestRationaleMessage, int requestCode) {
        return checkPermission(context, locatonRequest, requestRationaleMessage, requestCode);
    }

    // checks if storage related permissions have been granted and requests them otherwise
    public boolean checkOrRequestStoragePermision(Activity context, String requestRationaleMessage, int requestCode) {
        return checkPermission(context, readStorageRequest, requestRationaleMessage, requestCode);
    }

    // a helper method to handle check and request of permissions
    private boolean checkPermission(Activity context, String[] permStrArray, String requestRationaleMessage, int requestCode) {

        // Stays true only if every entry in the array is granted. One missing permission triggers
        // a request for the whole array.
        boolean hasPermission = true;
        // check every requested permission
        for (String perm : permStrArray) {
            int permission = ActivityCompat.checkSelfPermission(context, perm);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Permission has not been granted.
                hasPermission = false;
            }
        }

        if (!hasPermission) {
            // request permission.
            requestPermission(context, permStrArray, requestRationaleMessage, requestCode);
        } else {
            // All permissions have been granted.

            return true;
        }
        // Reached after a request or a toast. The user's answer arrives later, through the
        // activity's permission result callback with requestCode.
        return false;
    }

    /*
     *   Requests permissions specified in the permStrArray, or shows the rationale message
     *   if the user has already denied them.
     */
    private void requestPermission(Activity context, String[] permStrArray, final String requestRationaleMessage, final int requestCode) {
        Log.i(TAG, "permission has NOT been granted. Requesting permission.");
        // When a rationale is due, only a toast is shown and no permission dialog opens on this
        // call, so the caller just gets false.
        if (shouldShowRequestPermissionRationale(context, permStrArray)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            // A null or empty rationale falls back to the fixed text.
            String message = (requestRationaleMessage == null || requestRationaleMessage.isEmpty())
                    ? "Please provide Storage access permission from application settings!"
                    : requestRationaleMessage;
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        } else {
            // Permission has not been granted yet; ask the user for it.
            ActivityCompat.requestPermissions(context, permStrArray, requestCode);
        }
    }

    // checks if a rationale should be shown to the user for any of the permissions.
    // returns true if they were denied before OR false if they were never requested
    private boolean shouldShowRequestPermissionRationale(Activity context, String[] permStrArray) {

        // Starts true and flips to false as soon as any permission wants a rationale.
        boolean noRationaleWanted = true;
        for (String perm : permStrArray) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, perm)) {
                noRationaleWanted = false;
            }
        }
        // Inverted on return, so the result is true when at least one permission wants a
        // rationale. For example, coarse wanting one and fine not gives true.
        return !noRationaleWanted;
    }
}
