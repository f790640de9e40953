/*
 * Hosts a two-level photo picker: a folder list fragment is added first, and picking a folder
 * through showPhotos hides it and stacks a photo grid fragment on top. The photo fragment reports
 * its choices through saveSelectedPhotos into the static selectedPhotos list, which onCreate
 * resets and other code can read. pageDepth tracks which level is visible, 0 for folders and 1 for
 * photos, so onKeyDown either finishes or returns to the folder list. The intent extra count is
 * handed on to the photo fragment.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.PhotoInfo;
import com.letv.letvshop.bean.PhotoSerializable;
import com.letv.letvshop.fragment.PhotoFolderFragment;
import com.letv.letvshop.fragment.PhotoFragment;
import com.letv.letvshop.upgrade_push.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页面
 */
public class ChooseAlumActivity extends FragmentActivity implements PhotoFolderFragment.OnFolderSelectedListener, PhotoFragment.OnPhotoSelectedListener {

	/**图片Fragment*/
	private FragmentManager fragmentManager;
	private PhotoFolderFragment folderFragment;
	private TextView titleText,rightText;
	/**
	 * Static, so the chosen photos outlive this activity instance; it is replaced with a new empty
	 * list on every onCreate and cleared when backing out of the photo grid.
	 */
	public static List<PhotoInfo> selectedPhotos;
	private LinearLayout backLayout;
	private ImageView rightImage;
	private int count;
	/**
	 * Incremented by showPhotos and decremented by onKeyDown; only the values 0 and 1 are acted on
	 * when back is pressed.
	 */
	int pageDepth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.ac_choosealum);
        titleText = (TextView) findViewById(R.id.title);
	    backLayout = (LinearLayout) findViewById(R.id.lsrb_title_back_btn);
	    rightImage = (ImageView)findViewById(R.id.lsiv_title_right_img);
	    rightImage.setVisibility(View.GONE);
	    rightText = (TextView)findViewById(R.id.lstv_right_name);
		Intent intent = getIntent();
		// Defaults to 0 when the caller passes no count; it is forwarded unchanged to
		// PhotoFragment under the same key.
		count = intent.getIntExtra("count",0);
	    fragmentManager = getSupportFragmentManager();
	    selectedPhotos = new ArrayList<PhotoInfo>();
	    folderFragment = new PhotoFolderFragment();
	    FragmentTransaction transaction = fragmentManager.beginTransaction();
	    transaction.add(R.id.choosealum_body, folderFragment);
	    // This is the first back-stack entry, so it gets id 0, which onKeyDown later pops back to.
	    transaction.addToBackStack(null);
	    transaction.commit();
	    initViews();
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

	protected void initViews(){
		titleText.setText(R.string.coosealum_title);
		rightText.setText(getString(R.string.button_ok));
		backLayout.setOnClickListener(new ChooseAlumBackListener(this));
		rightText.setOnClickListener(new ChooseAlumConfirmListener(this));
	}

	/**
	 *获取图片的url
	 */
	public Uri findImageUri(String path) {
		Uri uri = null;
		Uri baseuri = Uri.parse("content://media/external/images/media");
		Cursor cursor = this.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null, null, null,"bucket_display_name");
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			if(path.equals(data)) {
				int _index = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				uri = Uri.withAppendedPath(baseuri,"" + _index);
				break;
			}
			cursor.moveToNext();
		}
		return uri;
	}

	@Override
	public void showPhotos(List<PhotoInfo> photos) {
		BitmapUtils.currentSelection.clear();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		PhotoFragment photoFragment = new PhotoFragment();
		Bundle bundle = new Bundle();
		PhotoSerializable photoSerializable = new PhotoSerializable();
		for (PhotoInfo photo :photos){
			// Clears the choose flag on the caller's own list objects so each folder opens with
			// nothing ticked.
			photo.setChoose(false);
		}
		photoSerializable.setList(photos);
		bundle.putInt("count",count);
		bundle.putSerializable("list",photoSerializable);
		photoFragment.setArguments(bundle);
		// The folder fragment is hidden in its own commit outside the back stack, so onKeyDown
		// must show it again explicitly.
		fragmentManager.beginTransaction().hide(folderFragment).commit();
		transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.choosealum_body, photoFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);//设置动画效果
		transaction.addToBackStack(null);
		transaction.commit();
		pageDepth = pageDepth+1;
	}

	@Override
	public void saveSelectedPhotos(List<PhotoInfo> photos) {
		selectedPhotos.clear();
		for (PhotoInfo info:photos){
			// A photo counts only if it is ticked and its bitmap is loaded; ticked photos with a
			// null bitmap are dropped.
			if (info.isChoose()&&info.getBitmap()!=null){
				selectedPhotos.add(info);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&pageDepth == 0){
			finish();
		}else if ((keyCode == KeyEvent.KEYCODE_BACK)&&pageDepth == 1){
			pageDepth = pageDepth - 1;
			selectedPhotos.clear();
			fragmentManager.beginTransaction().show(folderFragment).commit();
			// Pops every entry above id 0 but not entry 0 itself, since flags 0 means
			// non-inclusive, removing the photo fragment while keeping the folder list.
			fragmentManager.popBackStack(0, 0);
		}
		// Returns false in every case, including after finishing or popping.
		return false;
	}

}
