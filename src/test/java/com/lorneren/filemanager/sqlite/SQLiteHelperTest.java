/*
 * Checks SQLiteHelper against the test's database. It covers the five default favourites stored on
 * first open, insert, listing, delete and upgrade. rows flattens each folder to
 * "path|label|order", so whole lists compare as strings. Most steps use separate helper instances,
 * showing that the data lives in the database and not in a helper object.
 */
package com.lorneren.filemanager.sqlite;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import com.lorneren.filemanager.favourites.FavouriteFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File work = new File(Environment.getExternalStorageDirectory(), "Work");

    private static List<String> rows(SQLiteHelper helper) {
        List<String> rows = new ArrayList<>();
        for (FavouriteFolder folder : helper.getAllFavouriteFolders()) {
            // getTitle ignores its context, so null is passed.
            rows.add(folder.getFile().getAbsolutePath() + "|" + folder.getTitle(null) + "|" + folder.getOrder());
        }
        return rows;
    }

    @Test
    public void firstOpenStoresTheDefaultsWithTheirLabels() {
        // The defaults come back in order 0 to 4, with the DCIM folder labelled Photos.
        assertEquals(Arrays.asList(Environment.getExternalStorageDirectory() + "|SD Card|0",
                publicDirectory(Environment.DIRECTORY_DOWNLOADS) + "|Downloads|1",
                publicDirectory(Environment.DIRECTORY_MUSIC) + "|Music|2",
                publicDirectory(Environment.DIRECTORY_DCIM) + "|Photos|3",
                publicDirectory(Environment.DIRECTORY_DOCUMENTS) + "|Documents|4"), rows(new SQLiteHelper(context)));
    }

    @Test
    public void firstOpenStoresRootWhenExternalStorageIsNoFolder() throws Exception {
        // When external storage is a regular file and not a folder, only a Root entry is expected,
        // kept at order 4.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempFile("storage", ""));
        assertEquals(Arrays.asList(publicDirectory("/") + "|Root|4"), rows(new SQLiteHelper(context)));
    }

    private static String publicDirectory(String type) {
        return Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();
    }

    @Test
    public void insertOnAnExistingDatabaseGivesTheRowIdAndRefusesADuplicate() {
        // Opening and closing a first helper creates the database, so the insert below runs on one
        // that already holds the defaults.
        new SQLiteHelper(context).close();
        SQLiteHelper helper = new SQLiteHelper(context);
        assertTrue(helper.insert(new FavouriteFolder(work, "Work", 5)) >= 0);
        // The repeat insert goes through the String constructor with another label and order and
        // still gets -1, so duplicates are decided by path.
        assertEquals(-1, helper.insert(new FavouriteFolder(work.getPath(), "Again", 6)));
    }

    @Test
    public void listOnASecondHelperGivesPathLabelAndOrder() {
        new SQLiteHelper(context).insert(new FavouriteFolder(work, "Work", 5));
        assertTrue(rows(new SQLiteHelper(context)).contains(work.getAbsolutePath() + "|Work|5"));
    }

    @Test
    public void deleteOnAnExistingDatabaseRemovesThatPath() {
        List<FavouriteFolder> defaults = new SQLiteHelper(context).getAllFavouriteFolders();
        // Only the file matters to delete: a null label and order 0 still match the stored row.
        new SQLiteHelper(context).delete(new FavouriteFolder(defaults.get(0).getFile(), null, 0));
        List<String> rows = rows(new SQLiteHelper(context));
        assertEquals(defaults.size() - 1, rows.size());
        // The trailing bar limits the check to this exact path. Without it, the other defaults,
        // whose paths start with it, would also match.
        assertFalse(rows.toString().contains(defaults.get(0).getFile().getAbsolutePath() + "|"));
    }

    @Test
    public void upgradeDropsStoredFavouritesAndRestoresTheDefaults() {
        SQLiteHelper helper = new SQLiteHelper(context);
        List<String> defaults = rows(helper);
        helper.insert(new FavouriteFolder(work, "Work", 5));
        // onUpgrade from version 1 to 2 on the open database must drop the added Work row and
        // leave exactly the defaults again.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals(defaults, rows(helper));
    }
}
