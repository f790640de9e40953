package com.letv.letvshop.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album folders of the device's images (ChooseAlumActivity's first page); a tapped folder's
 * photos go to the activity's showPhotos.
 */
public class PhotoFolderFragment extends Fragment {

	public interface OnFolderSelectedListener {
		void showPhotos(List<PhotoInfo> photos);
	}

	private OnFolderSelectedListener listener;
	private final List<String> folderNames = new ArrayList<String>();
	private final List<List<PhotoInfo>> folders = new ArrayList<List<PhotoInfo>>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnFolderSelectedListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photofolder, container, false);
		ListView listView = (ListView) view.findViewById(R.id.photofolder_list);
		loadFolders();
		listView.setAdapter(new FolderAdapter(inflater));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				listener.showPhotos(folders.get(position));
			}
		});
		return view;
	}

	private void loadFolders() {
		folderNames.clear();
		folders.clear();
		Map<String, List<PhotoInfo>> byFolder = new LinkedHashMap<String, List<PhotoInfo>>();
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				if (path == null || !new File(path).exists()) {
					continue;
				}
				String folder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				PhotoInfo info = new PhotoInfo();
				info.setImage_id(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
				info.setPath_absolute(path);
				info.setPath_file("file://" + path);
				List<PhotoInfo> list = byFolder.get(folder);
				if (list == null) {
					list = new ArrayList<PhotoInfo>();
					byFolder.put(folder, list);
				}
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		for (Map.Entry<String, List<PhotoInfo>> entry : byFolder.entrySet()) {
			folderNames.add(entry.getKey());
			folders.add(entry.getValue());
		}
	}

	private class FolderAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		FolderAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			return folders.size();
		}

		@Override
		public Object getItem(int position) {
			return folders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_photofolder, parent, false);
			}
			List<PhotoInfo> photos = folders.get(position);
			((TextView) convertView.findViewById(R.id.photofolder_name)).setText(folderNames.get(position));
			((TextView) convertView.findViewById(R.id.photofolder_count)).setText(
					getString(R.string.photofolder_count, photos.size()));
			((ImageView) convertView.findViewById(R.id.photofolder_image)).setImageBitmap(photos.get(0).getBitmap());
			return convertView;
		}
	}
}
