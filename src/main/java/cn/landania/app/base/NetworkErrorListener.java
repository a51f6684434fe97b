/*
 * Callbacks for reporting either a missing network or a failed request, each with a message.
 */
package cn.landania.app.base;

public interface NetworkErrorListener {

    void noNetwork(String message);

    void requestException(String message);

}
