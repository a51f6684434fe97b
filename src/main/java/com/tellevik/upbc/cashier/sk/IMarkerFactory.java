/*
 * Declares four name-keyed methods: two return Markers, two return booleans.
 */
package com.tellevik.upbc.cashier.sk;

import org.slf4j.Marker;

public interface IMarkerFactory {

    public Marker a(String name);

    public boolean b(String name);

    public Marker c(String name);

    public boolean d(String name);
}
