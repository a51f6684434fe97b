package cn.landania.app.ui.branch.merchants;

/**
 * One call serves both the header data load and the publish check; isClose chooses which.
 */
public interface MerchantsPresenter {
    /**
     * 新增配置
     *
     * @param isClose true 时回调商家用户信息，false 时检查发布权限
     * @param contype 17 的时候附带 aType，直接进入发布
     */
    void requestAddConfig(boolean isClose, int contype, String aType);
}
