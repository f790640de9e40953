/*
 * Stands in for xUtils 2 (com.lidroid.xutils), which no registry serves: its view injection only.
 * ViewUtils.inject fills the fields marked @ViewInject with the views of those ids and makes the
 * methods marked @OnClick the click listeners of their ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
