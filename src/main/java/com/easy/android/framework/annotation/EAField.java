/*
 * Runtime-retained annotation for methods and fields holding two strings, name and defaultValue,
 * each empty unless given explicitly.
 */
package com.easy.android.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.FIELD})
public @interface EAField {
	String defaultValue() default "";
	String name() default "";
}
