package com.tellevik.upbc.cashier.sk;

import org.slf4j.Logger;

/**
 * Factory that returns a Logger for a given name.
 */
public interface ILoggerFactory {

	public Logger a(String name);

}
