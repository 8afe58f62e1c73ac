package com.daltevex.common.units

/**
 * A unit of reactive power. Every unit of reactive power is a [ReactivePower], so quantities in any
 * of them convert and compare.
 */
class ReactivePower(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

	companion object {
		/** The base unit, the voltampere reactive. */
		val voltAmpereReactive = ReactivePower("voltampere reactive", "var", 1.0)
	}
}
