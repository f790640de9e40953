/*
 * Carries an int status, a message and an attribute id string together with raw org.json values:
 * pieces as a JSONObject and producte as a JSONArray, left unparsed for the caller to read.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 商品详情
 */
public class MessagePhone extends EABaseEntity
{

	private static final long serialVersionUID = 1L;

	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	private int status;
	private String message;

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	/**
	 * Stored by reference, so edits made through getPieces or getProducte change the same JSON
	 * value this record holds.
	 */
	private JSONObject pieces;

	public JSONObject getPieces()
	{
		return pieces;
	}

	public void setPieces(JSONObject pieces)
	{
		this.pieces = pieces;
	}

	private JSONArray producte;

	public JSONArray getProducte()
	{
		return producte;
	}

	public void setProducte(JSONArray producte)
	{
		this.producte = producte;
	}

	/**
	 * Public as well as having accessors, so it can be changed without going through setAttrIds.
	 */
	public String attrIds;

	public String getAttrIds()
	{
		return attrIds;
	}

	public void setAttrIds(String attrIds)
	{
		this.attrIds = attrIds;
	}

}
