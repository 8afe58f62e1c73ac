package com.daltevex.common.geom

/**
 * A width and a height.
 */
interface Dimension2D {

    /**
     * @return the width.
     */
    fun getWidth(): Double

    /**
     * @return the height.
     */
    fun getHeight(): Double
}
