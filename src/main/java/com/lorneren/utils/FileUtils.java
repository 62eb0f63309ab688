/*
 * Helpers that find a file's MIME type from its extension and draw the icon of an activity that
 * views that type into a bitmap. createFileIcon builds on getFileMimeType. Folders and
 * extensionless names give a null type, and the icon_file drawable is used whenever the query
 * finds no activity.
 */
package com.lorneren.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.webkit.MimeTypeMap;

import com.lorneren.filemanager.R;

import java.io.File;
import java.util.List;

public class FileUtils {

	/**
	 * The MIME type for the file's extension, or null for a folder or an unknown extension.
	 */
	public static String getFileMimeType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (file.isDirectory() || dot < 0) {
			return null;
		}
		// Only the text after the last dot counts, and it is lowercased first, so "b.PDF" and
		// "x.tar.pdf" both look up "pdf".
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
	}

	/**
	 * The icon of the first activity that views the file's type drawn into a bitmap, or the
	 * icon_file drawable where none does. Never null.
	 */
	public static Bitmap createFileIcon(File file, Context context, boolean thumbnail) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_VIEW).setType(getFileMimeType(file));
		List<ResolveInfo> viewers = packageManager.queryIntentActivities(intent, 0);
		Drawable drawable = viewers.isEmpty()
				? context.getResources().getDrawable(R.drawable.icon_file, null)
				: viewers.get(0).loadIcon(packageManager);
		// A drawable without an intrinsic size reports -1, and a bitmap must be at least 1 by 1,
		// hence the floor of 1 on both sides.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
