package cn.landania.app.model;

import java.io.Serializable;

/**
 * Contact read from the phone book or the SIM card.
 */
public class LocalContact implements Serializable {


}
