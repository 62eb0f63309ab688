/*
 * Caches child views of a root view by resource id, so a view that is found is looked up with
 * findViewById only once.
 */
package com.lorneren.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    final View root;
    final SparseArray<View> views = new SparseArray<>(3);

    public ViewHolder(View root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int resId) {
        T view = (T) views.get(resId);
        if (view == null) {
            view = root.findViewById(resId);
            views.put(resId, view);
            // A missing id throws instead of returning null, and the stored null still reads as a
            // miss, so the next call searches again.
            if (view == null) {
                throw new NullPointerException("Cannot find requested view id " + resId);
            }
        }
        return view;
    }

    public boolean hasView(int resId) {
        if (views.get(resId) == null) {
            View view = root.findViewById(resId);
            if (view == null) {
                return false;
            } else {
                views.put(resId, view);
            }
        }
        return true;

    }
}
