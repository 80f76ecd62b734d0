package com.renbelor.oneadapter.external.interfaces

/**
 * A model that OneAdapter can diff: equal identifiers mean the same row, and
 * areContentTheSame tells whether that row must be bound again.
 */
interface Diffable {
    fun getUniqueIdentifier(): Long

    fun areContentTheSame(other: Any): Boolean
}
