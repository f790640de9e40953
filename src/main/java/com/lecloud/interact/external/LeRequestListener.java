/*
 * Redeclares RequestListener; the request classes call failBack on failure and successBack on
 * success.
 */
package com.lecloud.interact.external;

import com.melrevia.common.http.listener.RequestListener;

public interface LeRequestListener extends RequestListener
{

	@Override
	void failBack(Object resultCode);

	@Override
	void successBack(Object obj);

}
