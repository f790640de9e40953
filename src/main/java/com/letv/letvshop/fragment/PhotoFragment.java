package com.letv.letvshop.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.PhotoInfo;
import com.letv.letvshop.bean.PhotoSerializable;
import com.letv.letvshop.upgrade_push.Bimp;
import com.letv.letvshop.upgrade_push.BitmapUtils;

import java.util.List;

/**
 * The photos of one album folder (ChooseAlumActivity's second page): a tap ticks or unticks a
 * photo, up to AppApplication.maxNumber photos with those already chosen (Bimp.selectBitmap) and
 * the "count" argument; every change goes to the activity's saveSelectedPhotos.
 */
public class PhotoFragment extends Fragment {

	public interface OnPhotoSelectedListener {
		void saveSelectedPhotos(List<PhotoInfo> photos);
	}

	private OnPhotoSelectedListener listener;
	private List<PhotoInfo> photos;
	private int count;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (OnPhotoSelectedListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo, container, false);
		count = getArguments().getInt("count", 0);
		photos = ((PhotoSerializable) getArguments().getSerializable("list")).getList();
		GridView gridView = (GridView) view.findViewById(R.id.photo_grid);
		final PhotoAdapter adapter = new PhotoAdapter(inflater);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				PhotoInfo photo = photos.get(position);
				if (photo.isChoose()) {
					photo.setChoose(false);
					BitmapUtils.currentSelection.remove(photo);
				} else if (BitmapUtils.currentSelection.size() + Bimp.selectBitmap.size() + count >= AppApplication.maxNumber) {
					Toast.makeText(getActivity(), getString(R.string.choosealum_max, AppApplication.maxNumber),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					photo.setChoose(true);
					BitmapUtils.currentSelection.add(photo);
				}
				adapter.notifyDataSetChanged();
				listener.saveSelectedPhotos(photos);
			}
		});
		return view;
	}

	private class PhotoAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		PhotoAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_photo, parent, false);
			}
			PhotoInfo photo = photos.get(position);
			((ImageView) convertView.findViewById(R.id.photo_image)).setImageBitmap(photo.getBitmap());
			((ImageView) convertView.findViewById(R.id.photo_check)).setImageResource(
					photo.isChoose() ? R.drawable.photo_checked : R.drawable.photo_unchecked);
			return convertView;
		}
	}
}
