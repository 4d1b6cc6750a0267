/*
 * Declares an empty serializable class with no fields or methods.
 */
package cn.obvitia.qmsq.bean;

import java.io.Serializable;

public class ShopGoodBean implements Serializable {
}
