package com.letv.letvshop.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.AwardBeanInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CommonAdapter family: rows bound through CommonViewHolder, recycled rows rebound. */
@RunWith(RobolectricTestRunner.class)
public class MemberAwardAdapterTest {

	private static AwardBeanInfo award(String user, String status) {
		AwardBeanInfo a = new AwardBeanInfo();
		a.setUserName(user);
		a.setOrderId("O-" + user);
		a.setSendPoint("50");
		a.setSendStatus(status);
		a.setOrderStatusDesc("done");
		return a;
	}

	@Test
	public void bindsRowsAndDrawsConnectorLinesByPosition() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<AwardBeanInfo> list = new ArrayList<AwardBeanInfo>();
		list.add(award("ann", "1"));
		list.add(award("bob", "2"));
		list.add(award("cat", "1"));
		MemberAwardAdapter adapter = new MemberAwardAdapter(activity, list, R.layout.item_myward);
		FrameLayout parent = new FrameLayout(activity);

		View first = adapter.getView(0, null, parent);
		assertEquals(activity.getString(R.string.myward_order_username) + "ann",
				((TextView) first.findViewById(R.id.myaward_username)).getText().toString());
		assertEquals("+50", ((TextView) first.findViewById(R.id.myaward_num)).getText().toString());
		assertEquals(activity.getString(R.string.myward_finish),
				((TextView) first.findViewById(R.id.myaward_desc)).getText().toString());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.myward_line_top).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.myward_line).getVisibility());

		// the first row's view recycled for the last row: same view, new data, lines swapped
		View last = adapter.getView(2, first, parent);
		assertEquals(first, last);
		assertEquals(activity.getString(R.string.myward_order_username) + "cat",
				((TextView) last.findViewById(R.id.myaward_username)).getText().toString());
		assertEquals(View.VISIBLE, last.findViewById(R.id.myward_line_top).getVisibility());
		assertEquals(View.INVISIBLE, last.findViewById(R.id.myward_line).getVisibility());

		View middle = adapter.getView(1, null, parent);
		assertEquals(activity.getString(R.string.myward_unfinish),
				((TextView) middle.findViewById(R.id.myaward_desc)).getText().toString());
		assertEquals(View.VISIBLE, middle.findViewById(R.id.myward_line_top).getVisibility());
		assertEquals(View.VISIBLE, middle.findViewById(R.id.myward_line).getVisibility());
	}
}
