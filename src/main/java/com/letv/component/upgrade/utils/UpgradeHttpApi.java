/*
 * Holds the upgrade service base address; SET_TEST_API_DOMAIN switches it to the test host for
 * every later reader.
 */
package com.letv.component.upgrade.utils;

public class UpgradeHttpApi {
	
	public static String UPGRADE_BASE_URL = "http://api.platform.example/upgrade";
	
	public static void SET_TEST_API_DOMAIN(){
		UPGRADE_BASE_URL = "http://test.push.platform.example/upgrade";
	}
}
