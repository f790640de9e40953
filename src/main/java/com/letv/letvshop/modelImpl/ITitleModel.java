/*
 * Marker interface with no methods.
 */
package com.letv.letvshop.modelImpl;

public interface ITitleModel {
}
