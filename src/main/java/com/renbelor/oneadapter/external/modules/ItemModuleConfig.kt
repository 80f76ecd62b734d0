/*
 * Names the layout resource that OneAdapter inflates for a module's rows.
 */
package com.renbelor.oneadapter.external.modules

abstract class ItemModuleConfig {
    abstract fun withLayoutResource(): Int
}
