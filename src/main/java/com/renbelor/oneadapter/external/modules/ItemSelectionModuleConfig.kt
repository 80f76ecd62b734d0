/*
 * An abstract class with no members, so subclasses implement nothing.
 */
package com.renbelor.oneadapter.external.modules

abstract class ItemSelectionModuleConfig
