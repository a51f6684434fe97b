/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener), which no registry
 * here serves: receives the outcome of a LocationClient request.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
