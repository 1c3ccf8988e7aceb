/*
 * Empty interface declaring no methods, usable only as a type.
 */
package com.privetix.framework.beans.net;

public interface ResponseMarker {
}
