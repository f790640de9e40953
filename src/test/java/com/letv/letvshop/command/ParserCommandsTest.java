package com.letv.letvshop.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.command.EACommand;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.letv.letvshop.bean.entity.InstallionDetailBean;
import com.letv.letvshop.bean.entity.MarketBean;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.BindCouponBean;
import com.letv.letvshop.entity.GenerateOrderBean;
import com.letv.letvshop.entity.MyCouponBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Parser commands fed the JSON their server sends, run through the application's own
 * registerCommand/doCommand; the bean that reaches the listener on the main looper is checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EAApplication.class)
public class ParserCommandsTest {

	private Object run(String key, Class<? extends EACommand> command, String json) throws Exception {
		EAApplication app = (EAApplication) RuntimeEnvironment.getApplication();
		app.registerCommand(key, command);
		EARequest request = new EARequest();
		request.setData(json);
		final Object[] got = new Object[1];
		final boolean[] finished = new boolean[1];
		app.doCommand(key, request, new EAIResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onSuccess(EAResponse response) {
				assertTrue(Looper.myLooper() == Looper.getMainLooper());
				got[0] = response.getData();
			}

			@Override
			public void onFailure(EAResponse response) {
				fail("onFailure: " + response.getData());
			}

			@Override
			public void onFinish() {
				finished[0] = true;
			}
		}, false);
		long end = System.currentTimeMillis() + 5000;
		while (!finished[0] && System.currentTimeMillis() < end) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("command did not finish", finished[0]);
		assertNotNull("no bean reached the listener", got[0]);
		return got[0];
	}

	private static JSONObject address(String id, String provinceId) throws Exception {
		return new JSONObject().put("addressId", id).put("receiverName", "Li Lei")
				.put("provinceId", provinceId).put("provinceName", "Beijing").put("cityId", "2")
				.put("cityName", "Beijing").put("districtId", "3").put("districtName", "Haidian")
				.put("detailAddress", "No. 1 Road").put("mobile", "13800000000")
				.put("isDefault", "1").put("isSelected", "0");
	}

	@Test
	public void addressListReachesTheListener() throws Exception {
		String json = new JSONObject().put("status", 200).put("message", "ok")
				.put("result", new JSONObject().put("addressList",
						new JSONArray().put(address("a1", "5")).put(address("a2", ""))))
				.toString();
		BaseList list = (BaseList) run("ParserAddressManagement", ParserAddressManagement.class, json);
		assertEquals(200, list.getMsgInfo().getStatus());
		@SuppressWarnings("unchecked")
		List<AddressManagementItem> items = (List<AddressManagementItem>) list.getEntityList();
		assertEquals(2, items.size());
		assertEquals("a1", items.get(0).getAddressId());
		assertEquals("Li Lei", items.get(0).getReceiverName());
		assertEquals("5", items.get(0).getProvinceId());
		assertEquals("Haidian", items.get(0).getDistrictName());
		assertEquals("13800000000", items.get(0).getMobile());
		assertEquals("1", items.get(0).getIsDefault());
		// a blank province falls back to "1"
		assertEquals("1", items.get(1).getProvinceId());
	}

	@Test
	public void installDetailReachesTheListenerWithItsLog() throws Exception {
		JSONArray log = new JSONArray()
				.put(new JSONObject().put("log_status", "100").put("log_time", "05-01 10:00"))
				.put(new JSONObject().put("log_status", "600").put("log_remark", "no stock")
						.put("log_time", "05-02 09:00"));
		JSONObject detail = new JSONObject().put("return_status", "done").put("apply_id", "S1")
				.put("product_name", "TV 55").put("mac_id", "AA:BB").put("contact_phone", "138")
				.put("log_info", log);
		String json = new JSONObject().put("status", 200).put("message", "ok")
				.put("result", new JSONArray().put(detail)).toString();
		InstallionDetailBean item = (InstallionDetailBean) run("ParserInstallionDetail",
				ParserInstallionDetail.class, json);
		assertEquals("200", item.getStatus());
		assertEquals("S1", item.getApply_id());
		assertEquals("TV 55", item.getProduct_name());
		assertEquals("AA:BB", item.getMac_id());
		// status 100 adds a "received" row before its own; 600 shows the remark
		assertEquals(3, item.instalDetailList.size());
		assertEquals("客服已接收提交申请", item.instalDetailList.get(0).getLog_message());
		assertEquals("05-01 10:00", item.instalDetailList.get(0).getLog_time());
		assertEquals("提交申请成功", item.instalDetailList.get(1).getLog_message());
		assertEquals("审核失败：no stock", item.instalDetailList.get(2).getLog_message());
	}

	@Test
	public void statusOnlyReplyReachesTheListener() throws Exception {
		String json = new JSONObject().put("status", 200).put("message", "bound").toString();
		BindCouponBean bean = (BindCouponBean) run("ParserBindCoupon", ParserBindCoupon.class, json);
		assertEquals(200, bean.getStatus());
		assertEquals("bound", bean.getMessage());
	}

	@Test
	public void errorStatusCarriesTheServerMessageAndNoDetail() throws Exception {
		JSONObject detail = new JSONObject().put("apply_id", "S1").put("log_info", new JSONArray());
		String json = new JSONObject().put("status", 500).put("message", "no such apply")
				.put("result", new JSONArray().put(detail)).toString();
		InstallionDetailBean item = (InstallionDetailBean) run("ParserInstallionDetail",
				ParserInstallionDetail.class, json);
		assertEquals("500", item.getStatus());
		assertEquals("no such apply", item.getLog_message());
		assertNull(item.getApply_id());
		assertEquals(0, item.instalDetailList.size());
	}

	@Test
	public void orderReplyThatIsNotJsonStillReachesTheListenerAsAFailure() throws Exception {
		GenerateOrderBean bean = (GenerateOrderBean) run("ParserOrderStatus", ParserGenerateOrder.class,
				"<html>502 Bad Gateway</html>");
		assertEquals(0, bean.getStatus());
	}

	@Test
	public void couponCountsStayWhenTheReplyAlsoCountsGiftCards() throws Exception {
		JSONObject coupons = new JSONObject().put("unUseCount", "3").put("useCount", "1").put("expiredCount", "2");
		JSONObject cards = new JSONObject().put("unUseCount", "5").put("useCount", "0").put("expiredCount", "0");
		String json = new JSONObject().put("status", 200).put("message", "ok")
				.put("result", new JSONObject().put("couponCount", coupons).put("giftCardCount", cards)).toString();
		MyCouponBean bean = (MyCouponBean) run("ParserMyCouponGiftCardCount", ParserMyCouponGiftCardCount.class, json);
		assertEquals("3", bean.getUnUseCount());
		assertEquals("1", bean.getUseCount());
		assertEquals("2", bean.getExpiredCount());
	}

	@Test
	public void marketingOrderWithoutItemsKeepsTheOtherOrders() throws Exception {
		JSONObject item = new JSONObject().put("productId", "P1").put("productName", "TV 55")
				.put("quantity", "1").put("leftNum", "1");
		JSONArray orders = new JSONArray()
				.put(new JSONObject().put("orderId", "O1").put("createAt", "2026-12-01"))
				.put(new JSONObject().put("orderId", "O2").put("createAt", "2026-12-02")
						.put("items", new JSONArray().put(item)));
		String json = new JSONObject().put("status", 200).put("message", "ok")
				.put("result", new JSONObject().put("postMarketingList", orders)).toString();
		BaseList list = (BaseList) run("ParserMarketing", ParserMarketing.class, json);
		@SuppressWarnings("unchecked")
		List<MarketBean> got = (List<MarketBean>) list.getEntityList();
		assertEquals(2, got.size());
		assertEquals("O1", got.get(0).getOrderId());
		assertEquals(0, got.get(0).getMarketItemBean().size());
		assertEquals("TV 55", got.get(1).getMarketItemBean().get(0).getProductName());
	}
}
