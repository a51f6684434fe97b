/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.annotation.Id), which no registry here serves:
 * marks the field that DbUtils uses as the primary key of the class's table (without it, a field
 * named "id" or "_id" is the key). An int or long key left at 0 is filled by the database.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * xUtils' Id also has a column() element, which this stub lacks.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
