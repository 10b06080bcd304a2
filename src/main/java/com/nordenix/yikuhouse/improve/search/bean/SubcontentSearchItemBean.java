/*
 * Declares an empty type with no fields or methods.
 */
package com.nordenix.yikuhouse.improve.search.bean;

public class SubcontentSearchItemBean {
}
