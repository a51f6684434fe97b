package cn.landania.app.event;

/**
 * Event keys passed between screens; listeners compare by constant, so renaming or removing one
 * breaks every sender and receiver that uses it.
 */
public enum EventsEnum {
    UPDATE_HOPPING_CART,//同步购物车
    COLLECTION,//订阅选择
    SWITCHING_LIST,//切换视图
    DESCRIPTION_TYPE,//描述类型(2分钟就添加用)
    DESCRIPTION_DATA,//描述数据
    EXAMINE_AND_MODIFY_GOODS,//审核并修改商品
    FAILED_MODIFY_GOODS,//修改商品失败
    SELECT_LOGISTICS_CO,//选择物流公司
    AUCTION_REFRESH,//刷新监听
    NAV_LIST,//切换搜索类型
    SHARE_DATA,//分享数据
    SHARE_FAST_DATA,//分享数据2分钟拍
    HOS_FAST_AUCTION_LIST,//2分钟调用拍卖品列表
    AUCTION_BRAND_ID,//品牌ID同步
    AUCTION_BRAND_SORT,//品牌标签点击
    AUCTION_BRAND_SORT_LEACH,//取消品牌标签点
    AUCTION_DEFAULT_SORT,//恢复默认
    AUCTION_BRAND_SORT_NEW_ADD,//添加标签
    AUCTION_FAST_SORT,// 选中标签
    AUCTION_FAST_BRAND_SORT,// 选中品牌
    AUCTION_FAST_BRAND_SIFT,// 筛选
    AUCTION_FAST_BRAND_CATE,// 分类
    AUCTION_FAST_BRAND_A_TYPE,// 瓶型
    REAL_NAME_AUTHENTICATION,//实名认证后执行
    SIGN_A_DOCUMENT,//签署文件后执行
    AUCTION_SUM,// 查看数量传递
    AUCTION_SPEED_SUM,// 查看数量传递(2分)
    AUCTION_REFRESH_SERVICE_TIME,// 刷新拍卖台时间
    AUCTION_REFRESH_SERVICE,// 刷新拍卖台标签子
    /**
     * Shares its comment with AUCTION_REFRESH_SERVICE, yet it is a separate constant and handlers
     * must match it on its own.
     */
    AUCTION_REFRESH_SERVICE_OVER,// 刷新拍卖台标签子
    REFRESH_FAST_ADD_AUCTION_ACTIVITY,// 点击热门完成类型
    ADD_QUICK_SHOT_TYPE_MODIFY,// 拍卖品属性相关修改
    POP_SHOW_SIFT_DAPAI,// 显示筛选大牌
}
