/*
 * Plots a list of places on an AMap 2D map, parsing each place's longitude and latitude from an
 * Advertise's type and link strings. The first place gets a blue marker, the camera animates to
 * it, and its name fills an overlay panel; the other places get red markers. Tapping any marker
 * puts its title in the panel and records its snippet as the cinema id. The panel's button passes
 * that id to the cinema details screen unless the static SINGEL flag equals 1. Each activity
 * lifecycle call is forwarded to the map view.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.util.AboutJump;

import java.util.ArrayList;

/**
 * 地图显示
 */
public class MapActivity extends BaseActivity implements
		AMap.OnMarkerDragListener, AMap.OnMarkerClickListener,
		AMap.OnMapLoadedListener, AMap.CancelableCallback {

	private MapView mapView;
	private AMap aMap;
	private int width,height;
	// 经纬度
	private int latitude;
	private int longitude;
	private RelativeLayout mapMoveLy;
	private TextView moveTitle;
	private Button moveInfo;
	/**
	 * Id of the place currently shown in the panel. It comes from the first place at start and
	 * then from each tapped marker's snippet.
	 */
	private String cinemaId;
	/**
	 * Places read from the launch bundle under the "coords" key. Index 0 is the place focused on
	 * start.
	 */
	private ArrayList<Advertise> coords;
	/**
	 * Because the flag is static, a value set before launch applies to every instance until it is
	 * changed. A value of 1 hides the details button.
	 */
	public static int SINGEL = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		mapView = (MapView) findViewById(R.id.map);
		mapMoveLy = (RelativeLayout) findViewById(R.id.map_move_ly);
		moveTitle = (TextView) findViewById(R.id.move_title);
		moveInfo = (Button) findViewById(R.id.move_info);
		// The saved state is forwarded before init so that getMap is called on a view that has
		// already been created.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		Bundle bundle = getBundle();
		if (bundle != null) {
			coords = (ArrayList<Advertise>) bundle
					.getSerializable("coords");// 地址
			
		}
		init();
	}


	/**
	 * 初始化AMap对象
	 */
	public void init() {
		// The null check makes listener setup and marker creation run only once per activity
		// instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapLoadedListener(this);
        //设置放大缩小按钮
        aMap.getUiSettings().setZoomControlsEnabled(true);
		// Markers are added only after the click and load listeners are attached.
		addManyMarkersToMap();
		
	}

	/**
	 * 在地图上添加很多Marker
	 */
	public void addManyMarkersToMap() {
		for (int i = 0; i < coords.size(); i++) {
			Advertise coord = coords.get(i);
			// Both strings are parsed as decimal degrees. A non-numeric string throws
			// NumberFormatException, which stops the loop.
			double Longitude = Double.parseDouble(coord.getType());
			double Latitude = Double.parseDouble(coord.getLink());// type是经度，link是维度
			// For a list of three places, index 0 gets the blue marker and the camera focus, and
			// indexes 1 and 2 get red markers.
			if(i==0){
				LatLng latlng = new LatLng(Latitude, Longitude);
				// Anchor (0.5, 0.5) centers the icon on the coordinate. The snippet carries the
				// place id that onMarkerClick reads back.
				aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
						.position(latlng).title(coord.getName()).snippet(coord.getId())
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_blue))
						.draggable(true));
				// The camera target is the first place at zoom 18, tilt 0 and bearing 30, animated
				// over one second through changeCamera.
				CameraUpdate center = CameraUpdateFactory
						.newCameraPosition(new CameraPosition(latlng, 18, 0, 30));
				changeCamera(center,this);
				mapMoveLy.setVisibility(View.VISIBLE);
				moveTitle.setText(coord.getName());
				cinemaId = coord.getId();
			}else{
				LatLng latlng = new LatLng(Latitude, Longitude);
				aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
						.position(latlng).title(coord.getName()).snippet(coord.getId()).period(i)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.gps_red))
						.draggable(true));
			}
	    	
		}

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.offlineaddress);
	}

	@Override
	protected void initView() {
		titleUtil.setTitle(R.string.map_title);

	}

	@Override
	protected void initData() {
		// An alpha of 217 out of 255 leaves the panel background about 85% opaque.
		mapMoveLy.getBackground().setAlpha(217);//0~255透明度值 
	}

	@Override
	protected void setListener() {
		// When SINGEL is 1 the button is hidden and no click listener is attached.
		if(SINGEL==1)
			moveInfo.setVisibility(View.GONE);
		else{
			moveInfo.setVisibility(View.VISIBLE);
			moveInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the id of the place last shown in the panel.
					Bundle bundle = new Bundle();
					bundle.putString("cinemaId", cinemaId);
					new AboutJump(MapActivity.this).intoActivity(CinemaDetailsActivity.class, bundle);
				}
			});
		}
	}


	@Override
	public void onMapLoaded() {

	}

	/**
	 * 对marker标注点点击响应事件
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		mapMoveLy.setVisibility(View.VISIBLE);
		moveTitle.setText(marker.getTitle());
		cinemaId = marker.getSnippet();
		// Returning true marks the click as handled, so the map skips its own default reaction to
		// the tap.
		return true;
	}

	@Override
	public void onMarkerDrag(Marker marker) {

	}

	@Override
	public void onMarkerDragEnd(Marker marker) {

	}

	@Override
	public void onMarkerDragStart(Marker marker) {

	}
	
	/**
	 * The callback is told when the one-second animation ends or is cancelled. This activity
	 * passes itself, and both of its handlers do nothing.
	 */
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {      
        aMap.animateCamera(update, 1000, callback);
    }

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes map rendering together with the activity.
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the map view's resources together with the activity.
		mapView.onDestroy();
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onFinish() {
		
	}
}
