package com.letv.loginsdk.bean;

import java.io.Serializable;

/**
 * Base of every bean the SDK's parsers return.
 */
public interface LetvBaseBean extends Serializable {
}
