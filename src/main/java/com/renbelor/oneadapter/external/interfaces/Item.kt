/*
 * Holds one model; OneAdapter wraps each row's model in one.
 */
package com.renbelor.oneadapter.external.interfaces

class Item<M>(val model: M)
