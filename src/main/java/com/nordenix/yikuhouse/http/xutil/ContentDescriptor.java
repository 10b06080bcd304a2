/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.nordenix.yikuhouse.http.xutil;

public interface ContentDescriptor {

}
