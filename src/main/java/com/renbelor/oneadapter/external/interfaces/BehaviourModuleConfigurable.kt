/*
 * Gives a module's configuration object, of type C, on request.
 */
package com.renbelor.oneadapter.external.interfaces

interface BehaviourModuleConfigurable<C> {
    fun provideModuleConfig(): C
}
