package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

public class Suiteproducts extends EABaseEntity {
	private static final long serialVersionUID = 1L;

	private String productid;
	private String productimg;
	private String productname;
	private String productquantity;

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProductimg() {
		return productimg;
	}

	public void setProductimg(String productimg) {
		this.productimg = productimg;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getProductquantity() {
		return productquantity;
	}

	public void setProductquantity(String productquantity) {
		this.productquantity = productquantity;
	}
}
