package com.daltevex.common.units

/**
 * Product of two units. A ProductUnit currently does not supply any additional functionality, it only
 * serves as a type used by the [Quantity.times] function.
 */
class ProductUnit<out A : Unit, out B : Unit>(a: A, b: B) : Unit(
		a.name + "." + b.name,
		a.symbol + "." + b.symbol,
		a.ratio * b.ratio
)
