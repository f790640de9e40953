/*
 * Runtime-retained annotation for fields, parameters and methods carrying an integer id that is -1
 * when none is given.
 */
package com.easy.android.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
public @interface EAInjectResource {
	int id() default -1;
}
