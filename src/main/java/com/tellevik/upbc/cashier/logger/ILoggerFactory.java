package com.tellevik.upbc.cashier.logger;

import org.slf4j.Logger;

public interface ILoggerFactory {

    /**
     * Returns a logger for the given name.
     */
    Logger getLogger(String name);
}
