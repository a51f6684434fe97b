/*
 * Declares one presenter operation, getDetection, taking no arguments and returning nothing.
 */
package cn.landania.app.ui.branch.updatin.compulsion;

public interface CompulsionPresenter {
    void getDetection();
}
