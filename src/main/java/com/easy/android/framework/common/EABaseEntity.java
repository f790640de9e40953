/*
 * Empty Serializable base class whose fixed serialVersionUID keeps its serialized form stable.
 */
package com.easy.android.framework.common;

import java.io.Serializable;

@SuppressWarnings("serial")
public class EABaseEntity implements Serializable {
	private static final long serialVersionUID = -7995717179024306707L;

}
