package com.daltevex.common.units

/**
 * A unit of apparent power. Every unit of apparent power is a [ApparentPower], so quantities in any
 * of them convert and compare.
 */
class ApparentPower(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

	companion object {
		/** The base unit, the voltampere. */
		val voltAmpere = ApparentPower("voltampere", "VA", 1.0)
	}
}
