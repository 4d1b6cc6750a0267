/*
 * Declares an empty class with no fields, methods or behaviour of its own.
 */
package cn.obvitia.qmsq.bean;

public class AdsBean {
}
