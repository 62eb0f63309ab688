/*
 * Runs MainActivity under Robolectric to check that the favourites list appears only after storage
 * access is granted. The first test drives the request-and-answer path by calling
 * onRequestPermissionsResult by hand. The second grants access before the activity starts, so
 * onCreate fills the list by itself.
 */
package com.lorneren.filemanager;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.lorneren.utils.RunTimePermissionUtils.REQUEST_READ_STORAGE_PERMISSION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void listsTheFavouritesOnceStorageIsGranted() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With nothing granted, onCreate must already have asked for storage under the activity's
        // request code.
        assertEquals(REQUEST_READ_STORAGE_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(REQUEST_READ_STORAGE_PERMISSION, STORAGE, new int[]{PERMISSION_DENIED});
        // A denial must leave the adapter unset.
        assertNull(activity.getListAdapter());

        activity.onRequestPermissionsResult(REQUEST_READ_STORAGE_PERMISSION, STORAGE, new int[]{PERMISSION_GRANTED});
        ListAdapter rows = activity.getListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Passing null as convertView makes each row inflate and tag a fresh view.
            View row = rows.getView(i, null, activity.getListView());
            assertNotNull(((ImageView) row.findViewById(android.R.id.icon)).getDrawable());
            titles.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            System.out.println("Favourite: " + titles.get(i));
        }
        // The five defaults in their stored order 0 to 4.
        assertEquals(Arrays.asList("SD Card", "Downloads", "Music", "Photos", "Documents"), titles);
    }

    @Test
    public void listsTheFavouritesAtOnceWhenStorageWasGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // No answer call is needed here: the adapter exists right after setup.
        assertNotNull(Robolectric.setupActivity(MainActivity.class).getListAdapter());
    }
}
