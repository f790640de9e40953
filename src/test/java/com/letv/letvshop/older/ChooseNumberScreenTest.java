package com.letv.letvshop.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.ChooseNumberActivity;
import com.letv.letvshop.activity.FillContractInformationActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.response.PhonenumberBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.shopserver.ContractServer;

/**
 * Choosing a contract number, opened with the extras the plan screen (ChooseMealActivity) gives
 * it; the chosen number is locked on the stand-in and handed to the contract information step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ChooseNumberScreenTest {
    private ContractServer server;

    @Before
    public void start() throws Exception {
        server = new ContractServer(80, 443);
        stub.shopserver.PortWait.start(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void choosesAndLocksANumber() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("productID", "3001");
        bundle.putString("mealName", "Plan 96");
        bundle.putString("mealFee", "96");
        bundle.putString("currenctID", "110100");
        bundle.putString("currentCity", "Beijing");
        bundle.putString("currentProvince", "Beijing");
        bundle.putString("areaId", "110100");
        bundle.putString("suitId", "S1");
        bundle.putString("price", "1999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseNumberActivity.class);
        intent.putExtra("bundle", bundle);
        ChooseNumberActivity screen = Robolectric.buildActivity(ChooseNumberActivity.class, intent).setup().get();

        final GridView grid = (GridView) screen.findViewById(R.id.choose_number_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
        String number = ((PhonenumberBean.Phonenumber) grid.getAdapter().getItem(3)).PHONE_NUMBER;
        grid.performItemClick(null, 3, 3);
        // the page count reads 1/2 on one line, each part as wide as its text, and the button says what it does
        TextView current = (TextView) screen.findViewById(R.id.tv_current_page), slash = (TextView) screen.findViewById(R.id.tv_slash),
                total = (TextView) screen.findViewById(R.id.tv_total_page);
        assertEquals("1/2", "" + current.getText() + slash.getText() + total.getText());
        assertTrue(current.getTop() == slash.getTop() && slash.getTop() == total.getTop()
                && current.getRight() <= slash.getLeft() && slash.getRight() <= total.getLeft());
        Button confirm = (Button) screen.findViewById(R.id.confirm_phone_number_btn);
        assertEquals(screen.getString(R.string.choosenumber_confirm), confirm.getText().toString());
        confirm.performClick();

        waitFor(() -> server.locked().contains(number));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FillContractInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(number, next.getBundleExtra("bundle").getString("phoneNumber"));
        assertTrue(server.locked().size() == 1);
    }
}
