/*
 * Contract for a string key-value diagnostic context: per-key get, put and remove, plus whole-map
 * copy, replace and clear.
 */
package com.tellevik.upbc.cashier.mdc;

import java.util.Map;

public interface MDCAdapter {

    void put(String key, String val);

    Map<String, String> getCopyOfContextMap();

    void setContextMap(Map<String, String> contextMap);

    void clear();
    String get(String key);
    void remove(String key);


}
