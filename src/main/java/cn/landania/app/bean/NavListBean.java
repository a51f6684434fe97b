package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Navigation tab of an auction list.
 */
public class NavListBean implements Serializable {


}
