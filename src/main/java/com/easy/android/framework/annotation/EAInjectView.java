/*
 * Runtime-retained annotation for fields only, pairing a view id (-1 by default) with five string
 * members: click, longClick, focuschange, Touch and key, each empty unless set.
 */
package com.easy.android.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EAInjectView {
	
	int id() default -1;
	String click() default "";
	String longClick() default "";
	String focuschange() default "";
	String Touch() default "";
	String key() default "";
	
}
