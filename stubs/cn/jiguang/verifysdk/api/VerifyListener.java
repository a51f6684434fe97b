/*
 * Stand-in for the JiGuang one-tap login SDK (cn.jiguang.verifysdk.api.VerifyListener), which no
 * registry here serves: how loginAuth reports its outcome (code 6000 = token in content).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
