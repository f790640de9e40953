/*
 * Empty abstract base type that declares no members or behaviour.
 */
package com.letv.letvshop.model;

public abstract class BaseModel {
}
