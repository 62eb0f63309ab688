/*
 * Shows the stored favourite folders as a list of icon-and-label rows, but only once storage
 * access is granted. onCreate asks RunTimePermissionUtils first and fills the list at once when
 * access is already held. Otherwise the answer to the request arrives in
 * onRequestPermissionsResult, which fills the list only for the storage request code with every
 * permission granted. showFavourites reads the folders from SQLiteHelper and binds them through an
 * ArrayAdapter whose rows keep their child views in a ViewHolder.
 */
package com.lorneren.filemanager;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorneren.filemanager.favourites.FavouriteFolder;
import com.lorneren.filemanager.sqlite.SQLiteHelper;
import com.lorneren.utils.FileIconResolver;
import com.lorneren.utils.RunTimePermissionUtils;
import com.lorneren.utils.ViewHolder;

import java.util.List;

/**
 * The launcher: lists the favourite folders once storage access is granted.
 */
public class MainActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A true return means access is already held; on false the list stays unset until the
		// answer comes back.
		if (RunTimePermissionUtils.getInstance().checkOrRequestStoragePermision(this, null,
				RunTimePermissionUtils.REQUEST_READ_STORAGE_PERMISSION)) {
			showFavourites();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty or partly denied grant array fails verifyPermissions, so no list is built then.
		if (requestCode == RunTimePermissionUtils.REQUEST_READ_STORAGE_PERMISSION
				&& RunTimePermissionUtils.verifyPermissions(grantResults)) {
			showFavourites();
		}
	}

	private void showFavourites() {
		SQLiteHelper sqLiteHelper = new SQLiteHelper(this);
		List<FavouriteFolder> favouriteFolders = sqLiteHelper.getAllFavouriteFolders();
		// The whole list is read before closing, so the adapter keeps no open database.
		sqLiteHelper.close();
		// One resolver is created here and used by every row of the adapter.
		final FileIconResolver fileIconResolver = new FileIconResolver(this);
		setListAdapter(new ArrayAdapter<FavouriteFolder>(this, android.R.layout.activity_list_item, favouriteFolders) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Only a freshly inflated row gets a ViewHolder tag. A recycled convertView
				// already carries one, which the cast below relies on.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(android.R.layout.activity_list_item, parent, false);
					convertView.setTag(new ViewHolder(convertView));
				}
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				FavouriteFolder favouriteFolder = getItem(position);
				viewHolder.<TextView>getViewById(android.R.id.text1).setText(favouriteFolder.getTitle(MainActivity.this));
				viewHolder.<ImageView>getViewById(android.R.id.icon)
						.setImageBitmap(fileIconResolver.getFileIcon(favouriteFolder.getFile()));
				return convertView;
			}
		});
	}
}
