/*
 * View callbacks for a failed request or no network, each with a message.
 */
package cn.landania.app.base;

public interface BaseView {

    void requestException(String message);

    void noNetwork(String message);

}
