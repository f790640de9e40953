/*
 * Declares an empty engine class with no fields or methods.
 */
package com.letv.letvshop.engine;

public class ProductEngine {
}
