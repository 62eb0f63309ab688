/*
 * Caches one file-type icon per MIME type in an LRU cache capped at 5 MiB of bitmap bytes. Each
 * icon is built once through FileUtils. Files with no MIME type share one default icon that is
 * decoded lazily and kept outside the cache.
 */
package com.lorneren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.lorneren.filemanager.R;

import java.io.File;

public class FileIconResolver extends LruCache<String, Bitmap> {
	public static final int CACHE_SIZE = 1024 * 1024 * 5;
	Bitmap nullIcon = null;
	
	final Context context;
	public FileIconResolver(Context context) {
		super(CACHE_SIZE);
		this.context = context;
	}
	
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}
	
	
	public Bitmap getNullIcon() {
		if(nullIcon==null){
			nullIcon  = BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_file);
		}
		return nullIcon;
	}
	
	public Bitmap getFileIcon(File file){		 
		String mimeType =  FileUtils.getFileMimeType(file);
		Bitmap icon = null;
        if(mimeType==null){
        	icon = getNullIcon();
        }else{
        	icon = super.get(mimeType);
			if(icon==null){
				icon = FileUtils.createFileIcon(file,context,false);
			}
			// This put also runs on a cache hit, which re-stores the icon and marks it as most
			// recently used.
			put(mimeType,icon);
		}     
		
		return icon;
	}			
}
