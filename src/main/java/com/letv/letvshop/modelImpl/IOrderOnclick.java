/*
 * Sets the contract between the order page's views and the code that handles them, on top of the
 * free-postage callbacks it extends. The methods fall into groups for coupons, freight speed-up,
 * gift cards, invoices, delivery addresses and the points toggle. Within a group, page methods
 * open a sub-page, change methods pass the chosen bean, and enter methods confirm the choice. Some
 * methods take an adapter instance to refresh, and getCheckCoupon answers for a given SKU and
 * coupon code.
 */
package com.letv.letvshop.modelImpl;

import com.letv.letvshop.adapter.InvoiceInfoAdapter;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.FreightItem;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.listener.FreepostageCallback;
import com.letv.letvshop.model.address_model.OrderAdrsListApter;

/**
 * 订单页的点击事件
 */
public interface IOrderOnclick extends FreepostageCallback {
    /**
     * Takes no arguments, so the implementer must already hold the coupon, invoice, address and
     * points choices collected through the other methods.
     */
    void clickSubmit();// 提交订单按钮

    /**
     * 优惠券绑定
     */
    void clickBindingCoupon(String input, String cash);

    /**
     * /优惠券绑定 Page
     */
    void clickCouponBindPage();

    /**
     * 优惠券 页面
     */
    void clickCouponPage();

    /**
     * 优惠券 确定
     */
    void clickCouponEnter();

    /**
     * 修改Coupon数据
     */
    void clickCouponChange(OrderCouponBean orderCouponBean);

    /**
     * 默认Coupon数据
     */
    OrderCouponBean getCouponListData();

    /**
     * 获取checkCoupon数据
     *
     * @return
     */
    boolean getCheckCoupon(String skuNo, String couponCode);

    /**
     * 加速
     */
    void clickSpeedUp(FreightItem freightItem);

    /**
     * 礼品卡
     */
    void clickGiftCardPage();

    /**
     * 发票
     */
    void clickInvoicePage();

    /**
     * 发票类型修改
     */
    void getInvoice();

    /**
     * 发票信息修改
     */
    void getInvoiceData(InvoiceInfoAdapter invoiceInfoAdapter);

    /**
     * 发票确认
     *
     * @param vcb
     */
    void clickInvoiceEnter(ViewCartBean vcb);

    /**
     * 收货地址
     */
    void clickAddressPage();

    /**
     * 修改地址列表
     */
    void getAddressList(OrderAdrsListApter orderAdrListApter);

    /**
     * 收货地址确定
     */
    void clickAddressEnter();

    /**
     * 添加收货地址
     */
    void newAddressDialog();

    /**
     * 地址改变
     */
    void clickAddressChange(AddressManagementItem addressManagementItem);

    /**
     * 是否使用乐点
     *
     * @param isUseHappyBeansOnclick
     */
    void isUseHappyBeansOnclick(boolean isUseHappyBeansOnclick);

    /**
     * 添加新地址
     */
    void clickAddNewAddress();

    /**
     * 编辑地址
     */
    void clickEditAddress(AddressManagementItem addressManagementItem);
}
