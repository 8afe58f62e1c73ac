package com.daltevex.common.units

import kotlin.math.absoluteValue
import kotlin.math.roundToLong

/**
 * A value represented by a unit of measure.
 */
class Quantity<T : Unit>
(

		/** The amount of this quantity, expressed in the unit. */
		val amount: Double,

		/** The unit of measure. */
		val unit: T

) : Comparable<Quantity<T>> {

	/**
	 * Returns a quantity with a new unit and the respective value using the ratio of the two units.
	 * The unit type may be the same as the current unit.
	 */
	fun <A : T> into(unit: A) : Quantity<A> {
		// Goes through the base unit, so any two units of the same type convert without needing a
		// direct ratio between them.
		val baseAmount = this.unit.convertToBaseUnit(amount)
		val newValue = unit.convertFromBaseUnit(baseAmount)
		return Quantity(newValue, unit)
	}

	// Functions using quantities with same base unit

	operator fun plus(quantity: Quantity<T>): Quantity<T> {
		// The sum keeps the left operand's unit.
		val convertedAmount = quantity.into(unit).amount
		return Quantity(amount + convertedAmount, unit)
	}

	operator fun minus(quantity: Quantity<T>): Quantity<T> {
		val convertedAmount = quantity.into(unit).amount
		return Quantity(amount - convertedAmount, unit)
	}

	/**
	 * Compares base-unit values and returns a plain Double, not a Quantity.
	 */
	infix operator fun div(other: Quantity<T>) =
			unit.convertToBaseUnit(amount)/other.unit.convertToBaseUnit(other.amount)

	// Functions with quantity

	// TODO: Use more intuitive type
	infix operator fun <R : Unit> div(quantity: Quantity<R>) =
			Quantity(amount/quantity.amount, unit/quantity.unit)

	// TODO: Use more intuitive type
	infix operator fun <R : Unit> times(quantity: Quantity<R>) =
			Quantity(amount*quantity.amount, unit*quantity.unit)

	// Functions with numbers

	operator fun times(other: Number) = Quantity(amount*other.toDouble(), unit)

	/**
	 * Division by zero follows Double rules, giving infinity or NaN and never an exception.
	 */
	operator fun div(other: Number) = Quantity(amount/other.toDouble(), unit)

	// Comparison & equality

	override fun compareTo(other: Quantity<T>) : Int {
		// Converts this quantity into the other's unit before comparing, so quantities in
		// different units of the same type still order correctly.
		return into(other.unit).amount.compareTo(other.amount)
	}

	val EPSILON = 0.0000000001  // Different than DBL_EPSILON

	/** Equality check that accounts for rounding errors. */
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		return if (other is Quantity<*>) {
			if (other.unit::class == unit::class) {
				// Compare numbers using base unit
				val v1 = unit.convertToBaseUnit(amount)
				val v2 = other.unit.convertToBaseUnit(other.amount)
				// Handle precision issues
				val d = v1 - v2
				// The tolerance is absolute and applies to base-unit values, so very small
				// quantities can be equal here while compareTo, which has no tolerance, reports
				// them as different.
				if (d.absoluteValue < EPSILON) {
					return true
				}
			}
			false
		} else false
	}

	override fun hashCode(): Int = (unit.convertToBaseUnit(amount)/EPSILON).roundToLong().hashCode()

	override fun toString(): String {
		return "$amount ${unit.symbol}"
	}

}
