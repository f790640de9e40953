/*
 * Hosts two fragment tabs, a movie list and a cinema list, switched by a footer bar model whose
 * button index (1 or 2) picks the fragment. Each fragment is added once, tagged with its tab
 * title, and afterwards only shown or hidden. After recreation, those tags and the saved footer
 * state recover the fragments. On each resume, a "page" value in the intent's "bundle" extra can
 * force a tab, and onNewIntent stores the newest intent so that this check sees it. Finishing
 * returns to the main shop activity when the task was not started from it.
 */
package com.letv.letvshop.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.easy.android.framework.EAFragmentActivity;
import com.letv.letvshop.R;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.fragment.CinemaListFragment;
import com.letv.letvshop.fragment.MovieListFragment;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.model.MovieTabFootBarModel;
import com.letv.letvshop.modelImpl.IFootClick;
import com.letv.letvshop.modelImpl.IFootModel;
import com.letv.letvshop.util.AboutJump;
import com.letv.shared.widget.slide.LeSlideInterface;

import java.util.List;

public class MovieListTabActivity extends EAFragmentActivity {
	/**
	 * Page ids used by getFragment and the footer callback; they match the footer button numbers 1
	 * and 2.
	 */
	public static final int MovieListPage = 1;
	public static final int CinemaListPage = 2;
	private IFootModel footBar;
	private Context mContext;
	private FragmentManager fragmentManager;
	/**
	 * Fragment currently shown; changeFragmentPage hides it when another tab is selected.
	 */
	private BaseFragment mCurFragment;
	private MovieListFragment movieListFragment;
	private CinemaListFragment cinemaListFragment;
	private LeSlideInterface slideInterface;
	private String rightBtnText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_movietab);

		mContext = this;
		footBar = new MovieTabFootBarModel();
		footBar.setFootClick(this, new IFootClick() {
			@Override
			public void onFootClick(int whichBtn) {
				switch (whichBtn) {
				case 1:

					changeFragmentPage(getFragment(MovieListPage),
							getString(R.string.movie_tab_title));
					break;

				case 2:
					changeFragmentPage(getFragment(CinemaListPage),
							getString(R.string.cinema_tab_title));
					break;
				}
			}
		});

		fragmentManager = getSupportFragmentManager();
		boolean[] booleanArray = null;
		if (savedInstanceState != null) { // 屏幕旋转后保留界面原来的状态
			booleanArray = savedInstanceState.getBooleanArray("currentFootState");
			int fragId = savedInstanceState.getInt("id");
			// The tags were set by changeFragmentPage from the tab titles, so the same title
			// strings are needed to find the restored fragments.
			movieListFragment = (MovieListFragment) fragmentManager.findFragmentByTag(getString(R.string.movie_tab_title));
			cinemaListFragment = (CinemaListFragment) fragmentManager.findFragmentByTag(getString(R.string.cinema_tab_title));
			if (booleanArray != null) {
				footBar.changeFootPressed(booleanArray);
				// fragId is the footer state saved in onSaveInstanceState; 1 maps to the movie
				// title and any other value to the cinema title.
				changeFragmentPage(getFragment(fragId),
						fragId == 1 ? getString(R.string.movie_tab_title) : getString(R.string.cinema_tab_title));
			}
		}
		// A first start, or a saved state without footer data, begins on the movie tab with its
		// footer button pressed.
		if (booleanArray == null) {
			movieListFragment = new MovieListFragment();
			footBar.changeFootPressed(true, false);
			changeFragmentPage(movieListFragment, getString(R.string.movie_tab_title));
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (slideInterface != null) {
			slideInterface.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	public void onBackPressed() {
		// The default back action runs only when a slide interface is present and not sliding;
		// otherwise the press is ignored here.
		if (slideInterface != null && !slideInterface.isSliding()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		boolean[] currentFootState = footBar.getCurrentFootArray();
		outState.putBooleanArray("currentFootState", currentFootState);
		// Saves both the pressed array and the current button index, which onCreate reads back as
		// "currentFootState" and "id".
		outState.putInt("id", footBar.getCurrentFootState());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Without this bundle the current tab is kept; a page other than 1 or 2 is ignored.
		Bundle bundle = getIntent().getBundleExtra("bundle");

		if (bundle != null) {
			int page = bundle.getInt("page");
			switch (page) {
			case 1:
				footBar.changeFootPressed(true, false);
				changeFragmentPage(getFragment(MovieListPage), getString(R.string.movie_tab_title));
				break;
			case 2:
				footBar.changeFootPressed(false, true);
				changeFragmentPage(getFragment(CinemaListPage), getString(R.string.cinema_tab_title));
				break;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume read the page of a relaunch instead of the
		// first launch.
		setIntent(intent);
	}

	private void changeFragmentPage(BaseFragment mFragment, String title) {
		// A null fragment, or the one already shown, is skipped, so repeated clicks on the same
		// tab create no transaction.
		if ((mFragment != null) && (mFragment != mCurFragment)) {
			this.setTitle(title);
			FragmentTransaction trac = fragmentManager.beginTransaction();
			// The fragment is added only when not already found, tagged with the title so onCreate
			// can recover it after recreation; later switches only toggle visibility.
			if (fragmentManager.findFragmentById(mFragment.getId()) == null) {
				trac.add(R.id.movietab_layout_content, mFragment, title);
			}
			trac.show(mFragment);
			if (mCurFragment != null) {
				trac.hide(mCurFragment);
			}
			trac.commit();
			mCurFragment = mFragment;
		}
	}

	/**
	 * Creates each fragment lazily and reuses it afterwards; unknown page ids fall back to the
	 * movie list.
	 */
	private BaseFragment getFragment(int page) {
		BaseFragment result = null;
		switch (page) {
		case MovieListPage:
			if (movieListFragment == null) {
				movieListFragment = new MovieListFragment();
			}
			result = movieListFragment;
			break;
		case CinemaListPage:
			if (cinemaListFragment == null) {
				cinemaListFragment = new CinemaListFragment();
			}
			result = cinemaListFragment;
			break;
		default:
			if (movieListFragment == null) {
				movieListFragment = new MovieListFragment();
			}
			result = movieListFragment;

		}
		return result;
	}

	/**
	 * When footBar is null, a new model is returned but not stored, so later calls get a different
	 * instance.
	 */
	public IFootModel getIFootModel() {
		if (footBar != null) {
			return footBar;
		} else {
			return new MovieTabFootBarModel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In inlay mode the menu key opens settings as a single-top activity.
		if (ModelManager.getInstance().isLetvInlay()) {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is inspected; its base activity tells whether the main shop screen
		// sits under this one.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).baseActivity;
			// When the task did not start from the main screen, it is launched first so that
			// leaving does not exit the app; both paths use the same slide-out animation.
			if (!topActivity.getClassName().equals(ShopMainActivity.class.getName())) {
				new AboutJump(this).intoActivity(ShopMainActivity.class, null, true);
				super.finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				return;
			}
		}
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
