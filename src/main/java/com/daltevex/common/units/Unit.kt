package com.daltevex.common.units

/**
 * A unit of measure. An amount in this unit times [ratio] gives the amount in the base unit of its
 * kind, so all units of one kind convert through that base unit.
 *
 * @property name the name of the unit.
 * @property symbol the symbol written after an amount.
 * @property ratio the size of this unit in base units.
 */
abstract class Unit(val name: String, val symbol: String, val ratio: Double) {

	/** Converts [amount] in this unit into the base unit. */
	fun convertToBaseUnit(amount: Double): Double = amount * ratio

	/** Converts [amount] in the base unit into this unit. */
	fun convertFromBaseUnit(amount: Double): Double = amount / ratio
}

/** The quotient of two units, as [Quantity.div] uses it. */
operator fun <A : Unit, B : Unit> A.div(other: B): QuotientUnit<A, B> = QuotientUnit(this, other)

/** The product of two units, as [Quantity.times] uses it. */
operator fun <A : Unit, B : Unit> A.times(other: B): ProductUnit<A, B> = ProductUnit(this, other)

/** Takes this number as an amount in the base unit of [unit] and gives it as a quantity in [unit]. */
fun <T : Unit> Double.into(unit: T): Quantity<T> = Quantity(unit.convertFromBaseUnit(this), unit)
