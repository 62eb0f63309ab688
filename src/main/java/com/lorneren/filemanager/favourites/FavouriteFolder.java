/*
 * Immutable record of one favourite: the folder as a File, its display label and its sort
 * position, the three values the tests store and list through SQLiteHelper.
 */
package com.lorneren.filemanager.favourites;

import android.content.Context;

import java.io.File;

/**
 * A favourite folder: its file, its label and its position among the favourites.
 */
public class FavouriteFolder {
	private final File file;
	private final String label;
	private final int order;

	public FavouriteFolder(File file, String label, int order) {
		this.file = file;
		this.label = label;
		this.order = order;
	}

	public FavouriteFolder(String path, String label, int order) {
		this(new File(path), label, order);
	}

	public boolean exists() {
		return file.exists();
	}

	public File getFile() {
		return file;
	}

	/**
	 * The context is not used and the stored label is returned as it is, so a null context works.
	 */
	public CharSequence getTitle(Context context) {
		return label;
	}

	public int getOrder() {
		return order;
	}
}
