package cn.landania.app.bean;

/**
 * 流程
 */
public class ProcessBean {
}
