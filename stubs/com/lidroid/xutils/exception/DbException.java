/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.exception.DbException), which no registry here
 * serves: thrown by DbUtils when a database operation fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }
}
