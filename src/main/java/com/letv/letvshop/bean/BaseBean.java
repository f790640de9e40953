package com.letv.letvshop.bean;

import java.io.Serializable;

/**
 * 基类bean
 *
 */
public class BaseBean implements Serializable {
}
