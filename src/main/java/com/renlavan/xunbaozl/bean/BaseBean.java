/*
 * Empty base class that passes Serializable to every bean extending it.
 */
package com.renlavan.xunbaozl.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

}
