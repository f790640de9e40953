package com.letv.letvshop.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.AddressDialogActivity;
import com.letv.letvshop.activity.AppointmentInstallActivity;
import com.letv.letvshop.activity.InstallionDetailActivity;
import com.letv.letvshop.activity.MyInstallionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.shopserver.ServiceServer;
import stub.shopserver.PortWait;

/**
 * Booking an install from my installs (opened from the service tab, signed in): the wizard's time,
 * address, product, MAC and options steps reach the stand-in, and the booking is listed with its
 * state and opens to its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.letv.letvshop.app.AppApplication.class)
public class InstallBookingTest {
    @BeforeClass
    public static void keepHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    private ServiceServer server;

    @Before
    public void start() throws Exception {
        stub.shopserver.PortWait.restoreHandler(); // the app's crash manager would end the test JVM
        server = ServiceScreens.startServer();
        ServiceScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        stub.shopserver.PortWait.restoreHandler();
        server.stop();
    }

    /** The next screen the activity started, built from that Intent. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Confirms the wheel dialog shown last (its first row). */
    private static void confirmWheel() {
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((View) wheel.findViewById(R.id.appoint_pop_enter).getParent()).performClick();
    }

    @Test
    public void anInstallBookedThroughTheWizardIsListedWithItsState() throws Exception {
        MyInstallionActivity installs = Robolectric.buildActivity(MyInstallionActivity.class).setup().get();
        PortWait.waitFor(() -> installs.findViewById(R.id.no_installion_rl).getVisibility() == View.VISIBLE);
        installs.findViewById(R.id.install_rl).performClick();
        AppointmentInstallActivity wizard = next(installs, AppointmentInstallActivity.class);
        View next = wizard.findViewById(R.id.appointment_next);

        // 1: the service time, from the wheel (its wheel has height; 取消 closes it, nothing booked)
        wizard.findViewById(R.id.appoint_install_1).performClick();
        Dialog timeWheel = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timeWheel.findViewById(R.id.appoint_pop_wheel).getHeight() > 0);
        ((View) timeWheel.findViewById(R.id.appoint_pop_cancel).getParent()).performClick();
        assertTrue(!timeWheel.isShowing() && !next.isEnabled());
        wizard.findViewById(R.id.appoint_install_1).performClick();
        confirmWheel();
        String time = ((TextView) wizard.findViewById(R.id.appoint_install_1_time)).getText().toString();
        assertTrue(next.isEnabled());
        next.performClick();

        // 2: contact and address (no earlier booking: the form starts empty; the area from the area wheel)
        PortWait.waitFor(() -> wizard.findViewById(R.id.appoint_install_2_other_btn).getVisibility() == View.GONE);
        ((EditText) wizard.findViewById(R.id.appoint_install_2_in_name)).setText("Li Lei");
        ((EditText) wizard.findViewById(R.id.appoint_install_2_in_phone)).setText("13800000001");
        wizard.findViewById(R.id.appoint_install_2_in_panel).performClick();
        Intent areaWheel = shadowOf(wizard).getNextStartedActivity();
        assertEquals(AddressDialogActivity.class.getName(), areaWheel.getComponent().getClassName());
        shadowOf(wizard).receiveResult(areaWheel, Activity.RESULT_OK, new Intent().putExtra("areainfo", "北京北京朝阳区")
                .putExtra("province_id", "1").putExtra("city_id", "101").putExtra("district_id", "10101")
                .putExtra("province_name", "北京").putExtra("city_name", "北京").putExtra("district_name", "朝阳区"));
        ((EditText) wizard.findViewById(R.id.appoint_install_2_in_address_2)).setText("建国路1号");
        next.performClick();

        // 3: the product, from the stand-in's list
        final ListView products = (ListView) wizard.findViewById(R.id.appoint_install_3_listview);
        PortWait.waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 2);
        products.getAdapter().getView(1, null, products).performClick();
        next.performClick();

        // 4: the TV's MAC, checked by the stand-in; 5: the mount options as they stand; sent
        ((EditText) wizard.findViewById(R.id.appoint_install_4_input)).setText("A1B2C3D4E5F6");
        next.performClick();
        final ViewPager steps = (ViewPager) wizard.findViewById(R.id.appointment_process);
        PortWait.waitFor(() -> steps.getCurrentItem() == 4);
        next.performClick();
        PortWait.waitFor(() -> wizard.getString(R.string.appoint_succeed).equals(ShadowToast.getTextOfLatestToast()));

        JSONObject sent = server.bookings(ServiceScreens.USER).get(0);
        assertEquals("2", sent.getString("type"));
        assertEquals("Li Lei", sent.getString("contactPerson"));
        assertEquals("朝阳区", sent.getString("districtName"));
        assertEquals("建国路1号", sent.getString("address"));
        assertEquals("超级电视 X65", sent.getString("productName"));
        assertTrue(sent.getString("serviceTime"), sent.getString("serviceTime").contains(time.split(" ")[1]));

        // the list (back on my installs) shows it booked; its detail shows the address
        MyInstallionActivity again = Robolectric.buildActivity(MyInstallionActivity.class).setup().get();
        final ListView list = (ListView) again.findViewById(R.id.my_installion_listView);
        PortWait.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已提交", ((TextView) row.findViewById(R.id.installion_reserver_state)).getText().toString());
        list.performItemClick(row, 0, 0);
        InstallionDetailActivity detail = next(again, InstallionDetailActivity.class);
        PortWait.waitFor(() -> detail.findViewById(R.id.contact_address_tv) != null
                && "北京北京朝阳区建国路1号".equals(((TextView) detail.findViewById(R.id.contact_address_tv)).getText().toString()));
        assertEquals("已提交", ((TextView) detail.findViewById(R.id.reservetion_state_tv)).getText().toString());
    }
}
