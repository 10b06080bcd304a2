/*
 * Marker interface with no members of its own that extends ContentDescriptor.
 */
package com.nordenix.yikuhouse.http.xutil;

public interface ContentBody extends ContentDescriptor{

}
