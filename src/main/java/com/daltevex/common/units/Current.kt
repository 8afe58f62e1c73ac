package com.daltevex.common.units

/**
 * A unit of electric current. Every unit of electric current is a [Current], so quantities in any
 * of them convert and compare.
 */
class Current(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

	companion object {
		/** The base unit, the ampere. */
		val ampere = Current("ampere", "A", 1.0)
	}
}
