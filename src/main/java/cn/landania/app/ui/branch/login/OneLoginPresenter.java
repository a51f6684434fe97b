/*
 * Declares the single login entry point, implemented by OneLoginPresenterImpl.
 */
package cn.landania.app.ui.branch.login;

public interface OneLoginPresenter {
    void login(String simId);
}
