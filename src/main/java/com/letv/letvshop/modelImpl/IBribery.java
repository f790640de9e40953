/*
 * Result callback: subclasses must implement goldData, while onProgress and shitData do nothing by
 * default.
 */
package com.letv.letvshop.modelImpl;

public abstract class IBribery {

	public void onProgress() {

	}

	public abstract void goldData(Object data);

	public void shitData(Object data) {

	}

}
