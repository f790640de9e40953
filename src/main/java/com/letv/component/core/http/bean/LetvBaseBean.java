package com.letv.component.core.http.bean;

import java.io.Serializable;

/**
 * What a request's parser hands back to the caller.
 */
public interface LetvBaseBean extends Serializable {
}
