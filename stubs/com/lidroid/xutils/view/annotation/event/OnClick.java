/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: the method annotation
 * that ViewUtils.inject reads to make the method the click listener of the views with these ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    /** The ids of the views whose clicks call the method (with the clicked View when it takes one). */
    int[] value();
}
