/*
 * Holds one sub-channel of a Channel, with id, image, name, pay type and URL. Lists of them are
 * built from a JSON array string by reflection, the same way Channel fills its own fields.
 */
package com.letv.lepaysdk.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 子渠道信息
 */
public class Payment implements Serializable {

	private static final long serialVersionUID = 1L;
	private int channelId;
	private String image;
	private String name;
	private String payType;
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * json串必须是数组，按字段名从每个元素中取值
	 */
	public static List<Payment> listFromJson(String json) {
		// Null or empty input returns null, while "[]" or unparseable text returns an empty list,
		// so callers must handle both results.
		if (TextUtils.isEmpty(json)) {
			return null;

		}
		List<Payment> list = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(json);
			int size = array.length();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					JSONObject object = array.getJSONObject(i);
					Payment bankInfo = Payment.class.newInstance();
					Field[] fields = Payment.class.getDeclaredFields();
					// Each declared field is tried by key name. Absent keys, type mismatches and
					// the static serialVersionUID each throw inside the loop, are caught, and
					// leave that field at its default. Example: {"name":"Wallet","channelId":5}
					// sets name and channelId and leaves image, payType and url null.
					for (Field field : fields) {
						try {
							field.setAccessible(true);
							field.set(bankInfo, object.get(field.getName()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// An element that is not an object makes getJSONObject throw, which ends the
					// loop through the outer catch and returns only the items before it.
					list.add(bankInfo);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
