package com.daltevex.common.units

/**
 * A unit of angle. Every unit of angle is a [Angle], so quantities in any
 * of them convert and compare.
 */
class Angle(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

	companion object {
		/** The base unit, the radian. */
		val radian = Angle("radian", "rad", 1.0)
	}
}
