/*
 * Parses the first "result" entry of a product status reply into a display status string, a
 * sellable flag and presale deposits. The integer showStatus is mapped through one of three
 * switches, picked by type and IS_ADVANCE_BOOKING, and only the chosen case decides isSell.
 * Deposits come from "presaleDeposits", or fall back to a single 1.0.
 */
package com.letv.letvshop.bean.response;

import android.text.Html;

import com.letv.letvshop.bean.base.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductStatus extends BaseBean<ProductStatus> {
	private static final long serialVersionUID = 1L;

	/** 商品销售状态,如代售，待售 */
	public String showStatus;

	/** 商品激活状态 */
	public int isSales;

	/** 是否可购买 */
	public boolean isSell;

	/** 预售定金 */
	public Double[] deposits;

	/** 0 --- 非预售商品状态；1 ---预售商品状态 */
	public int IS_ADVANCE_BOOKING;

	/** 1 --- 预售品；0 --非预售品 */
	public String type;

	public final String STATUS1 = "商品不可售";
	public final String STATUS0 = "暂停预售";
	public final String STATUS2 = "商品已下架";
	public final String STATUS6 = "有货";
	public final String STATUS7 = "预售中";
	public final String STATUS8 = "无货";
	public final String STATUS3 = "待售";
	public final String STATUS4 = "已过销售期";
	public final String STATUS5 = "级别不足";

	@Override
	public ProductStatus parse2Json(String json) throws JSONException {
		JSONObject startObject = gengralParse(json);
		JSONArray resultArray = startObject.optJSONArray("result");
		if (isNotNull(resultArray)) {
			JSONObject jsonobj = resultArray.optJSONObject(0);
			// This local shadows the field of the same name, so the field is written only through
			// this.showStatus below.
			int showStatus = jsonobj.optInt("showStatus");
			IS_ADVANCE_BOOKING = jsonobj.optInt("IS_ADVANCE_BOOKING");
			type = jsonobj.optString("type");
			isSales = jsonobj.optInt("isSales");
			// type "1" with IS_ADVANCE_BOOKING 1 uses the first table, type "1" otherwise the
			// second, and any other type, including a missing one, the third.
			if ("1".equals(type)) {// 1 --- 预售品；0 --非预售品
				if ((1 == IS_ADVANCE_BOOKING)) {// 0 --- 非预售商品状态；1---预售商品状态
					switch (showStatus) {
					case 1:
						this.showStatus = STATUS0;
						break;
					case 2:
						isSell = true;
						this.showStatus = STATUS7;
						break;
					case 3:
						this.showStatus = STATUS1;
						break;
					case 4:
						this.showStatus = STATUS1;
						break;
					case 5:
						this.showStatus = STATUS1;
						break;

					// Any code outside 1 to 5, including 0 from a missing key, marks the product
					// sellable with STATUS7, so showStatus 2 and showStatus 9 give the same
					// result.
					default:
						isSell = true;
						this.showStatus = STATUS7;
						break;
					}

				} else {
					switch (showStatus) {
					case 1:
						this.showStatus = STATUS2;
						break;
					case 2: // 商品已下架
						this.showStatus = STATUS2;
						break;
					case 3:
						// 商品不可售
						this.showStatus = STATUS1;
						// 商品已下架
						this.showStatus = STATUS2;

						break;
					// Codes 4, 5 and unlisted ones leave both showStatus and isSell as they were.
					case 4:
						break;
					case 5:
						break;
					case 6:
						this.showStatus = STATUS6;
						isSell = true;
						break;

					default:
						break;
					}

				}
			} else {
				switch (showStatus) {
				case 1:
					this.showStatus = STATUS1;
					break;
				case 2:
					this.showStatus = STATUS2;
					break;

				case 3:
					this.showStatus = STATUS1;
					break;
				case 4:
					this.showStatus = STATUS1;
					break;
				case 5:
					this.showStatus = STATUS1;
					break;
				// Code 6 here sets only the text; isSell is left unchanged.
				case 6:
					this.showStatus = STATUS6;
					break;

				default:
					break;
				}
			}
			JSONArray desposits = jsonobj.optJSONArray("presaleDeposits");
			if (desposits != null && desposits.length()!= 0) {
				deposits = new Double[desposits.length()];
				for (int m = 0; m < desposits.length(); m++) {
					deposits[m] = desposits.optJSONObject(m).optDouble(
							"deposits");
				}
			} else {
				// An absent or empty "presaleDeposits" gives a one-element array of 1.0, so
				// deposits[0] exists whenever a result entry was parsed.
				deposits =  new Double[] {1.0};
			}
	

		}
		return this;
	}

	private CharSequence addHtml(String msg) {
		msg = "<font color='#ff0000'>" + msg + "</font>";
		return Html.fromHtml(msg);
	}

}
