/*
 * Holds a whole cart: lists of products, suites, markup products, Derivatives and CartTickets,
 * plus a total price string, counts and selection state. Nothing here derives one value from
 * another, so sumPrice, itemNumber and SelectedNumber change only when a caller sets them.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance works only if each non-null list and its elements are serializable;
 * otherwise ObjectOutputStream throws NotSerializableException.
 */
public class ShoppingCart extends EABaseEntity implements Serializable {

	private List<Commodity> suites;
	private String itemid;
	/**
	 * This field shares its name with its element type, as CartTickets does. Inside this class, an
	 * expression that starts with a bare Derivatives resolves to the field, not the type.
	 */
	private List<Derivatives> Derivatives;
	private List<Commodity> markupproducts;
	private List<CartTickets> CartTickets;
	private String sumPrice;
	private int SelectedNumber;
	private String SelectAll;
	private boolean Selected;
	private int itemNumber;
	private List<Commodity> products;

	public int getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(int itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public int getSelectedNumber() {
		return SelectedNumber;
	}

	public void setSelectedNumber(int selectedNumber) {
		SelectedNumber = selectedNumber;
	}

	public String getSelectAll() {
		return SelectAll;
	}

	public void setSelectAll(String selectAll) {
		SelectAll = selectAll;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}

	public List<Commodity> getProducts() {
		return products;
	}

	public void setProducts(List<Commodity> products) {
		this.products = products;
	}

	public List<Commodity> getSuites() {
		return suites;
	}

	public void setSuites(List<Commodity> suites) {
		this.suites = suites;
	}

	public List<Commodity> getMarkupproducts() {
		return markupproducts;
	}

	public void setMarkupproducts(List<Commodity> markupproducts) {
		this.markupproducts = markupproducts;
	}

	public List<Derivatives> getDerivatives() {
		return Derivatives;
	}

	public void setDerivatives(List<Derivatives> derivatives) {
		Derivatives = derivatives;
	}

	public List<CartTickets> getCartTickets() {
		return CartTickets;
	}

	public void setCartTickets(List<CartTickets> cartTickets) {
		CartTickets = cartTickets;
	}

}
