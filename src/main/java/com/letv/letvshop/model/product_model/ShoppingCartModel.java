/*
 * Integer codes for cart-button states: enabled or disabled, then enabled, disabled or
 * multi-select during a rush sale, two not-started variants, ended, and sold out. Every value is
 * distinct, and none equals 0, the reset value of ProductModel's curCartButtonType.
 */
package com.letv.letvshop.model.product_model;

public class ShoppingCartModel {

	// 抢购按钮状态信息
	public static final int CARTBUTTONTYPE_ENABLE = 0x01;
	public static final int CARTBUTTONTYPE_DISABLE = 0x02;
	public static final int CARTBUTTONTYPE_RUSHING_ENABLE = 0x1af;
	public static final int CARTBUTTONTYPE_RUSHING_DISABLE = 0x1b0;
	public static final int CARTBUTTONTYPE_RUSHING_MORESELECT = 0x1b1;
	public static final int CARTBUTTONTYPE_RUSHNOSTART_YEARING = 0x29;
	public static final int CARTBUTTONTYPE_RUSHNOSTART_DAYING = 0x2a;
	public static final int CARTBUTTONTYPE_RUSH_END = 0x2d;
	public static final int CARTBUTTONTYPE_RUSH_SOLD_OUT = 0x2e;
}
