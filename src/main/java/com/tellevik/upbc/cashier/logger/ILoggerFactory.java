package com.tellevik.upbc.cashier.logger;

public interface ILoggerFactory {

    /**
     * Returns a logger for the given name.
     */
    Logger getLogger(String name);
}
