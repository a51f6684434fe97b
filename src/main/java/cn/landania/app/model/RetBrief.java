package cn.landania.app.model;

import java.io.Serializable;

/**
 * Brief of the post a repost points to; filled from the post's JSON.
 */
public class RetBrief implements Serializable {


}
