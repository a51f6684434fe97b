/*
 * Declares a String key-value contract: get, remove, clear and three one-letter methods using
 * String maps.
 */
package com.tellevik.upbc.cashier.vk;

import java.util.Map;

public interface MDCAdapter {

    public void a(String key, String val) ;

    public Map<String, String> b() ;

    public void c(Map<String, String> contextMap);

    public void clear();

    public String get(String key);

    public void remove(String key);

}
