/*
 * Checks how FileIconResolver picks icons. Folders and unknown extensions get its shared null
 * icon. Files of a type that some activity views get that activity's icon, with one bitmap per
 * type.
 */
package com.lorneren.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileIconResolverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FileIconResolver resolver = new FileIconResolver(context);

    @Test
    public void foldersAndUnknownTypesGetIconFile() {
        // assertSame and not equality: the resolver must hand back the one null-icon instance.
        assertSame(resolver.getNullIcon(), resolver.getFileIcon(context.getFilesDir()));
        assertSame(resolver.getNullIcon(), resolver.getFileIcon(new File("notes.unknownext")));
    }

    @Test
    public void filesOfAViewedTypeShareTheViewersIcon() throws Exception {
        // The extension mapping and an activity with a VIEW filter for application/pdf are
        // registered, so the pdf lookup finds a viewer.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.PdfActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer,
                new IntentFilter(Intent.ACTION_VIEW, "application/pdf"));

        Bitmap icon = resolver.getFileIcon(new File("a.pdf"));
        // Different names and a different extension case must still give the very same bitmap
        // instance.
        assertSame(icon, resolver.getFileIcon(new File("b.PDF")));
        // sameAs compares pixels, so the viewer's icon must differ in content from the fallback
        // and not just be another object.
        assertFalse(icon.sameAs(resolver.getNullIcon()));
    }
}
