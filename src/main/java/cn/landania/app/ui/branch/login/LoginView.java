package cn.landania.app.ui.branch.login;

import cn.landania.app.base.NetworkErrorListener;

/**
 * Login screen callbacks; network failures arrive through the inherited listener.
 */
public interface LoginView extends NetworkErrorListener {
    void showError(String hint);

    /** The user is logged in and saved. */
    void loginSuccess();
}
