package com.letv.letvshop.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.InstallOrderInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** ViewHolder family: a row binds its bean, and tapping it hands the bean back in an Intent. */
@RunWith(RobolectricTestRunner.class)
public class InstallOrderInfoAdapterTest {

	@Test
	public void tappingARowReturnsItsOrderAsTheResult() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
		}
		InstallOrderInfoBean holder = new InstallOrderInfoBean();
		List<InstallOrderInfoBean> orders = new ArrayList<InstallOrderInfoBean>();
		InstallOrderInfoBean tv = new InstallOrderInfoBean();
		tv.setProductName("TV 55");
		tv.setCreateAt("2016-05-01");
		tv.setCityName("Beijing");
		orders.add(tv);
		InstallOrderInfoBean box = new InstallOrderInfoBean();
		box.setProductName("Box");
		orders.add(box);
		holder.setOrderInfosList(orders);
		InstallOrderInfoAdapter adapter = new InstallOrderInfoAdapter(activity, activity, holder);
		FrameLayout parent = new FrameLayout(activity);

		View row = adapter.getView(0, null, parent);
		assertEquals("TV 55", ((TextView) row.findViewById(R.id.order_product_name)).getText().toString());
		assertEquals("2016-05-01", ((TextView) row.findViewById(R.id.orderinfo_time_tv)).getText().toString());
		View noDate = adapter.getView(1, null, parent);
		assertEquals(View.INVISIBLE, noDate.findViewById(R.id.orderinfo_time_title_tv).getVisibility());

		row.findViewById(R.id.install_orderinfo_item_ly).performClick();
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(InstallOrderInfoAdapter.RESULT_ORDER_INFO, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		// through a Parcel, as it crosses to the caller
		android.os.Parcel parcel = android.os.Parcel.obtain();
		result.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		InstallOrderInfoBean back = (InstallOrderInfoBean) copy.getSerializableExtra("orderInfoBean");
		assertEquals("TV 55", back.getProductName());
		assertEquals("Beijing", back.getCityName());
	}
}
