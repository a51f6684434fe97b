/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: the field annotation
 * that ViewUtils.inject reads to fill a field with the view of the given id.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    /** The view id, looked up with findViewById. */
    int value();
}
