/*
 * Contract for obtaining, checking and creating detached slf4j Marker objects by name.
 */
package com.tellevik.upbc.cashier.logger;

import org.slf4j.Marker;

public interface IMarkerFactory {

    Marker getMarker(String name);

    boolean exists(String name);

    Marker newDetachedMarker(String name);

    boolean hasDetachedMarker(String name);
}
