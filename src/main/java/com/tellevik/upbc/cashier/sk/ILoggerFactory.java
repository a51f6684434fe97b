package com.tellevik.upbc.cashier.sk;

/**
 * Factory that returns a logger of type a for a given name.
 */
public interface ILoggerFactory {

	public a a(String name);

}
