/*
 * Mutable holder of connection state: connected (true by default), mobile network (false by
 * default) and a proxy name (empty by default).
 */
package com.melrevia.common.http;

public class NetworkInfo {
	private boolean isConnectToNetwork = true;
	private boolean isMobileNetwork = false;
	private String proxyName = "";

	public boolean isConnectToNetwork() {
		return isConnectToNetwork;
	}

	public void setConnectToNetwork(boolean isConnectToNetwork) {
		this.isConnectToNetwork = isConnectToNetwork;
	}

	public boolean isMobileNetwork() {
		return isMobileNetwork;
	}

	public void setMobileNetwork(boolean isMobileNetwork) {
		this.isMobileNetwork = isMobileNetwork;
	}

	public String getProxyName() {
		return proxyName;
	}

	public void setProxyName(String proxyName) {
		this.proxyName = proxyName;
	}
}
