/*
 * Extends OneDScreenTransform with setters for screen margins and the world interval, and makes
 * screenSize writable.
 */
package com.daltevex.common.transform

import com.daltevex.common.interval.BoundedInterval

interface MutableOneDScreenTransform : OneDScreenTransform {

    fun setScreenMargins(screenOffset: Int)

    fun setWorldInterval(world: BoundedInterval)

    override var screenSize: Int

}
