/*
 * Stores favourite folders in one SQLite table keyed by absolute path, with a label and an integer
 * order. The constructor opens the writable database and keeps it in db, which insert, delete and
 * the query all share. On first creation onCreate builds the table and seeds default folders
 * through insert. getAllFavouriteFolders reads every row back into FavouriteFolder objects. An
 * upgrade drops the table, then re-creates and re-seeds it, so stored favourites are lost.
 */
package com.lorneren.filemanager.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.lorneren.filemanager.R;
import com.lorneren.filemanager.favourites.FavouriteFolder;

import java.util.ArrayList;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {
	
	
    private static final String DATABASE_NAME = "lorneren_filemanager.db";
    private static final int DATABASE_VERSION = 1;
    
    private static final String TABLE_NAME_FAVOURITE = "favourite";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_LABEL = "label";
    private static final String COLUMN_ORDER = "item_order";
        
    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "+ TABLE_NAME_FAVOURITE 
    								+"("
    								+" path text primary key,"
    								+" label text,"  
    								+" item_order integet not null" 
    								+");";
    
    private SQLiteDatabase db;
	private Context context;
    

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Opening here runs onCreate on first install, so the default favourites exist before any
        // query, and keeps db open for insert and delete on a database that already existed.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
        // onCreate runs inside getWritableDatabase, before the constructor has assigned db, so db
        // must be set here or the inserts made while seeding would have no database.
        db = database;
        
        insertDefaultData();
    }

    /**
     * When the external storage root is a directory, this seeds it at order 0, plus Downloads,
     * Music, DCIM and Documents at orders 1 to 4 for each that is a directory. Otherwise it seeds
     * a single entry at order 4. Orders keep their gaps: if Music is missing, the rows get 0, 1, 3
     * and 4.
     */
    private void insertDefaultData() {
    	List<FavouriteFolder> favouriteFolders = new ArrayList<FavouriteFolder>();
    	if(Environment.getExternalStorageDirectory().isDirectory()){
	        favouriteFolders.add(new FavouriteFolder(Environment.getExternalStorageDirectory(),"SD Card",0));
	        
	        if(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).isDirectory()){
	        	favouriteFolders.add(new FavouriteFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),getString(R.string.downloads),1));
	        }
	        if(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).isDirectory()){
	        	favouriteFolders.add(new FavouriteFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),getString(R.string.music),2));
	        }
	        if(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).isDirectory()){
	        	favouriteFolders.add(new FavouriteFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),getString(R.string.photos),3));
	        }
	        if(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).isDirectory()){
	        	favouriteFolders.add(new FavouriteFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),getString(R.string.documents),4));
	        }
    	}else{
    		favouriteFolders.add(new FavouriteFolder(Environment.getExternalStoragePublicDirectory("/"),getString(R.string.root),4));
    	}
        
        for (FavouriteFolder favouriteFolder : favouriteFolders) {
        	// Only folders whose exists() check passes are stored. A failed insert returns -1 and
        	// does not stop the loop.
        	if(favouriteFolder.exists()){
        		insert(favouriteFolder);
        	}
		}
	}

	/**
	 * Labels are resolved through the context, so stored labels are in the language active when
	 * the row is written.
	 */
	protected String getString(int res) {
		return context.getString(res);
	}

	/**
	 * Returns the new row id, or -1 if the insert fails. A path already stored fails as a
	 * duplicate primary key.
	 */
	public long insert(FavouriteFolder favouriteFolder){
		ContentValues values = new ContentValues();
		values.put(COLUMN_PATH, favouriteFolder.getFile().getAbsolutePath());
		// The title is stored as plain text when the row is written. Later reads use this saved
		// label and do not resolve it again.
		values.put(COLUMN_LABEL, favouriteFolder.getTitle(context).toString());
		values.put(COLUMN_ORDER, favouriteFolder.getOrder());			
		// Stays -1 if db.insert throws. SQLiteDatabase.insert also returns -1 itself on a
		// constraint error.
		long inserted = -1;
		try{	
			inserted = db.insert(TABLE_NAME_FAVOURITE, null, values);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return inserted;
	}
	
	public List<FavouriteFolder> getAllFavouriteFolders() {
		List<FavouriteFolder> favouriteFolders = new ArrayList<FavouriteFolder>();
        Cursor cursor = selectAllRecords();
        // On an empty table moveToFirst is false, so an empty list is returned. selectAllRecords
        // has already moved to the first row, and moving there again is harmless.
        if(cursor!=null && cursor.moveToFirst()){
	        do {
	        	// The query has no ORDER BY, so the list follows SQLite's row order, not
	        	// item_order.
	        	String path = cursor.getString(cursor.getColumnIndex(COLUMN_PATH));
	        	String label = cursor.getString(cursor.getColumnIndex(COLUMN_LABEL));
	        	int order = cursor.getInt(cursor.getColumnIndex(COLUMN_ORDER));
	        	
	        	FavouriteFolder favouriteFolder = new FavouriteFolder(path,label,order);
	            favouriteFolders.add(favouriteFolder);
	        } while (cursor.moveToNext());
        }
        if(cursor!=null){
	        cursor.close();
        }
       
		return favouriteFolders;
	}
		
	/**
	 * Returns a cursor on the first row, or null if no database could be opened. The caller must
	 * close it.
	 */
	private Cursor selectAllRecords()
	{
		Cursor mCursor = null;
		
		// The constructor opens db; it is opened here only if that did not happen.
		if (db == null) {
			db = this.getWritableDatabase();
		}
		
		if (db != null)
		{
			String selectQuery = "SELECT "+COLUMN_PATH+", "+COLUMN_LABEL+", "+COLUMN_ORDER+" FROM "+ TABLE_NAME_FAVOURITE;
			
			mCursor = db.rawQuery(selectQuery, null);
            if (mCursor != null) {
                mCursor.moveToFirst();
            }
        }
              
        return mCursor;
    }
        

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(SQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
        // Dropping before onCreate lets the create statement succeed. Calling onCreate then seeds
        // the defaults again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAVOURITE);
        onCreate(db);
    }

	public void delete(FavouriteFolder favouriteFolder) {
		try{
			// The match is on the absolute path, the primary key, so at most one row goes. An
			// unknown path deletes nothing, and errors are only printed.
			db.delete(TABLE_NAME_FAVOURITE, COLUMN_PATH+" = ?", new String[]{favouriteFolder.getFile().getAbsolutePath()});
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
