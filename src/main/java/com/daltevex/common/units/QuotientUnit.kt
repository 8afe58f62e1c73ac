package com.daltevex.common.units

/**
 * Ratio of two units. A QuotientUnit currently does not supply any additional functionality, it only
 * serves as a type used by the [Quantity.div] function.
 */
class QuotientUnit<out A : Unit, out B : Unit>(a: A, b: B) : Unit(
		a.name + "/" + b.name,
		a.symbol + "/" + b.symbol,
		a.ratio / b.ratio
)
