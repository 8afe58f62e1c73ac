package com.daltevex.common.units

/**
 * A unit of voltage. Every unit of voltage is a [Voltage], so quantities in any
 * of them convert and compare.
 */
class Voltage(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

	companion object {
		/** The base unit, the volt. */
		val volt = Voltage("volt", "V", 1.0)
	}
}
