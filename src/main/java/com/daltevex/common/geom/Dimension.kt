/*
 * Holds an integer width and height, zero by default, and reports them as doubles through
 * Dimension2D.
 */
package com.daltevex.common.geom

class Dimension(val iwidth: Int = 0, val iheight: Int = 0) : Dimension2D {
    override fun getWidth(): Double {
        return iwidth.toDouble()
    }

    override fun getHeight(): Double {
        return iheight.toDouble()
    }

    override fun toString(): String {
        return "Dimension.Integer{" + "width=" + getWidth() + ", height=" + getHeight() + '}'
    }
}
