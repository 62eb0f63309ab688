/*
 * Checks that FilePreviewCache evicts by least recent use once its bitmaps pass 24 MiB.
 */
package com.lorneren.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilePreviewCacheTest {

    @Test
    public void theLeastRecentlyUsedIsDroppedPast24MiB() {
        FilePreviewCache cache = new FilePreviewCache();
        for (int i = 0; i < 3; i++) {
            // 8 MiB each: three fill the budget.
            cache.put(new File("p" + i), Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888));
        }
        // Reading p0 makes it the most recently used, which leaves p1 the oldest.
        assertNotNull(cache.get(new File("p0")));
        // 3 × 2048 × 1024 × 4 bytes already equal 25,165,824. This 4-byte bitmap goes over that,
        // so p1 as the oldest must be dropped.
        cache.put(new File("p3"), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        assertNull(cache.get(new File("p1")));
        assertNotNull(cache.get(new File("p0")));
        assertNotNull(cache.get(new File("p2")));
    }
}
