/*
 * Contract for handing out slf4j loggers looked up by name.
 */
package com.tellevik.upbc.cashier.logger;

public interface ILoggerFactory {

    org.slf4j.Logger getLogger(String name);
}
