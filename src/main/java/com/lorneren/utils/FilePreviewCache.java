/*
 * Keeps preview bitmaps in an LRU cache keyed by File and sized in bitmap bytes. The default limit
 * is 24 MiB, which is 25,165,824 bytes.
 */
package com.lorneren.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

public class FilePreviewCache extends LruCache<File, Bitmap> {
	
	public static final int DEFAULT_CACHE_SZE = 1024 * 1024 * 24;
		
	public FilePreviewCache(int maxSize) {
		super(maxSize);
	}
	
	public FilePreviewCache() {
		this(DEFAULT_CACHE_SZE);
	}
	
	
	@Override
	protected int sizeOf(File key, Bitmap value) {
		return value.getByteCount();
	}
}
