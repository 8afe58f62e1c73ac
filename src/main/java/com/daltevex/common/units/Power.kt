package com.daltevex.common.units

/**
 * A unit of (active) power. Every unit of (active) power is a [Power], so quantities in any
 * of them convert and compare.
 */
class Power(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

	companion object {
		/** The base unit, the watt. */
		val watt = Power("watt", "W", 1.0)
	}
}
