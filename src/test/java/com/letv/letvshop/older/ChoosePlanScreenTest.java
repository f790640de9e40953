package com.letv.letvshop.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.ChooseMealActivity;
import com.letv.letvshop.activity.ChooseNumberActivity;
import com.letv.letvshop.activity.ChoosePlanActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.view.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.shopserver.ContractServer;

/**
 * Choosing a contract plan and its monthly fee. Nothing in the running app opens the plan screen,
 * so it is started by its Intent as the manifest declares it (with the extras it reads); it loads
 * the operator's areas and the first city's plans from the stand-in, and hands the chosen plan to
 * the meal screen, which hands the chosen fee step to the number screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ChoosePlanScreenTest {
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

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the lists lay out
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private static Bundle next(Activity from, Class<?> screen) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("bundle");
    }

    @Test
    public void choosesAPlanThenAFee() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("pid", "S1");
        extras.putString("price", "1999");
        ChoosePlanActivity plans = Robolectric.buildActivity(ChoosePlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoosePlanActivity.class).putExtra("bundle", extras)).setup().get();
        final ListView planList = (ListView) plans.findViewById(R.id.radio_button_listview);
        waitUntil(() -> planList.getAdapter() != null && planList.getAdapter().getCount() == 2 && planList.getChildCount() == 2);
        assertEquals("北京北京", ((TextView) plans.findViewById(R.id.tv_citys)).getText().toString());

        // the city row's picker: another province and city, confirmed, loads that city's plans
        plans.findViewById(R.id.chooseplan_city_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // a white panel, the city wheel beside the province wheel, seven 30dp rows high
        android.view.View city = picker.findViewById(R.id.appoint_pop_wheel2);
        assertTrue(picker.getBackground() != null && city.getWidth() > 0
                && city.getHeight() == Math.round(210 * picker.getResources().getDisplayMetrics().density));
        ((WheelView) picker.findViewById(R.id.appoint_pop_wheel)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.appoint_pop_wheel2)).setCurrentItem(1);
        picker.findViewById(R.id.appoint_pop_enter_bt).performClick();
        assertEquals("广东深圳", ((TextView) plans.findViewById(R.id.tv_citys)).getText().toString());
        waitUntil(() -> planList.getAdapter().getCount() == 0);
        plans.findViewById(R.id.chooseplan_city_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.appoint_pop_enter_bt).performClick();
        waitUntil(() -> planList.getAdapter().getCount() == 2 && planList.getChildCount() == 2);

        planList.performItemClick(planList.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        plans.findViewById(R.id.chooseplan_confirm_btn).performClick();
        Bundle plan = next(plans, ChooseMealActivity.class);
        assertEquals("4G飞享套餐", plan.getString("mealName"));
        assertEquals("110100", plan.getString("currenctID"));
        assertEquals("S1", plan.getString("suitId"));

        ChooseMealActivity meals = Robolectric.buildActivity(ChooseMealActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseMealActivity.class).putExtra("bundle", plan)).setup().get();
        final ListView fees = (ListView) meals.findViewById(R.id.lv_choose_details);
        waitUntil(() -> fees.getChildCount() == 2);
        fees.performItemClick(fees.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        meals.findViewById(R.id.confirm_meal_btn).performClick();
        Bundle meal = next(meals, ChooseNumberActivity.class);
        assertEquals("3012", meal.getString("productID"));
        assertEquals("88", meal.getString("mealFee"));
        assertEquals("4G飞享套餐", meal.getString("mealName"));
        assertEquals("1999", meal.getString("price"));
    }

    /** A city chosen, then the picker opened again and cancelled: the plan goes on with the city chosen, as the label shows. */
    @Test
    public void cancellingThePickerKeepsTheChosenCity() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("pid", "S1");
        extras.putString("price", "1999");
        ChoosePlanActivity plans = Robolectric.buildActivity(ChoosePlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoosePlanActivity.class).putExtra("bundle", extras)).setup().get();
        final ListView planList = (ListView) plans.findViewById(R.id.radio_button_listview);
        waitUntil(() -> planList.getAdapter() != null && planList.getAdapter().getCount() == 2 && planList.getChildCount() == 2);
        final android.widget.ListAdapter beijing = planList.getAdapter();

        plans.findViewById(R.id.chooseplan_city_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.appoint_pop_wheel)).setCurrentItem(1); // 广东, its first city 广州
        picker.findViewById(R.id.appoint_pop_enter_bt).performClick();
        assertEquals("广东广州", ((TextView) plans.findViewById(R.id.tv_citys)).getText().toString());
        waitUntil(() -> planList.getAdapter() != beijing && planList.getAdapter().getCount() == 2 && planList.getChildCount() == 2);

        plans.findViewById(R.id.chooseplan_city_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.appoint_pop_cancel_bt).performClick();
        assertEquals("广东广州", ((TextView) plans.findViewById(R.id.tv_citys)).getText().toString());

        planList.performItemClick(planList.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        plans.findViewById(R.id.chooseplan_confirm_btn).performClick();
        Bundle plan = next(plans, ChooseMealActivity.class);
        assertEquals("440100", plan.getString("currenctID"));
        assertEquals("广州", plan.getString("currentCity"));
        assertEquals("440000", plan.getString("areaId"));
    }
}
