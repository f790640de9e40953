/*
 * Serializable wrapper holding a list of PhotoInfo as one object; getList returns the list as set.
 */
package com.letv.letvshop.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoSerializable implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<PhotoInfo> photoInfo;

	public List<PhotoInfo> getList() {
		return photoInfo;
	}

	public void setList(List<PhotoInfo> list) {
		this.photoInfo = list;
	}

}
