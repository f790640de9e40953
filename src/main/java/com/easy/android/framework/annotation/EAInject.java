/*
 * Runtime-retained annotation for fields, parameters and methods with a single boolean optional
 * flag that defaults to false.
 */
package com.easy.android.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
public @interface EAInject {
	boolean optional() default false;
}
