/*
 * An interface with no members, so implementers define nothing.
 */
package com.renbelor.oneadapter.internal.selection

interface ItemSelectionActions
