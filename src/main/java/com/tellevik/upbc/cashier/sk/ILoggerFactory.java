/*
 * Declares one method mapping a name String to an SLF4J Logger.
 */
package com.tellevik.upbc.cashier.sk;

public interface ILoggerFactory {

	public org.slf4j.Logger a(String name);

}
