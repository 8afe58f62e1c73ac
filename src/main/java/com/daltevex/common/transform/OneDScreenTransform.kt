package com.daltevex.common.transform

/**
 * A one-dimensional transform onto the screen.
 */
interface OneDScreenTransform {

    /**
     * The screen size.
     */
    val screenSize: Int
}
