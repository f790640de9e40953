/*
 * Runtime-retained annotation for fields, parameters and methods carrying an integer sortFlag,
 * which is 0 when not set.
 */
package com.easy.android.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
public @interface EACompareAnnotation {
   int sortFlag() default 0;
}
