/*
 * Classify-screen callbacks: handle a tagged item tap, add or remove advertisements, and jump from
 * one Advertise.
 */
package com.letv.letvshop.modelImpl;

import com.letv.letvshop.entity.Advertise;

import java.util.List;

public interface IFClassify {
	public void getItemHome(String clickTag);

	public void getremoveadvertisement();

	public void getaddadvertisement(List<Advertise> li_advertise);
	
	public void classJump(Advertise advertise,String clickTag);
}
