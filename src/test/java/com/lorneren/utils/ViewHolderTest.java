/*
 * Checks that ViewHolder finds child views by id under its root and keeps hold of them, and how it
 * treats an id the root lacks.
 */
package com.lorneren.utils;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHolderTest {

    @Test
    public void findsAndKeepsViewsAndRefusesAnAbsentId() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setId(android.R.id.text1);
        root.addView(text);
        ViewHolder holder = new ViewHolder(root);

        assertSame(text, holder.getViewById(android.R.id.text1));
        root.removeView(text);
        // After the view is removed from the root, the same instance still comes back, so the
        // holder keeps the view it found instead of searching again.
        assertSame(text, holder.getViewById(android.R.id.text1));
        assertFalse(holder.hasView(android.R.id.icon));
        // An absent id gives no view: hasView is false, and getViewById throws
        // NullPointerException instead of returning null.
        assertThrows(NullPointerException.class, () -> holder.getViewById(android.R.id.icon));
    }
}
