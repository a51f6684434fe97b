/*
 * View callback contract with a single no-argument onSuccess method.
 */
package cn.landania.app.ui.branch.updatin.compulsion;

public interface CompulsionView{
    void onSuccess();
}
