package com.daltevex.common.units

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** Calculates the power from the given voltage and amperage. */
fun power(voltage: Quantity<Voltage>, current: Quantity<Current>, unit: Power = Power.watt): Quantity<Power> =
		(voltage.into(Voltage.volt).amount*current.into(Current.ampere).amount).into(unit)

/**
 * Calculates the absolute value of the apparent power (in voltamperes) from the given power (in watts) and angle
 * (in radians).
 */
@JvmName("apparentPower1")
fun apparentPower(activePower: Quantity<Power>, phaseAngle: Quantity<Angle>, unit: ApparentPower = ApparentPower.voltAmpere): Quantity<ApparentPower> =
		(activePower.into(Power.watt).amount/cos(phaseAngle.into(Angle.radian).amount)).into(unit)

/**
 * Calculates the apparent power (in voltamperes) from the given power (in watts) and reactive power (in voltamperes
 * reactive).
 */
@JvmName("apparentPower2")
fun apparentPower(activePower: Quantity<Power>, reactivePower: Quantity<ReactivePower>, unit: ApparentPower = ApparentPower.voltAmpere): Quantity<ApparentPower> =
		sqrt(activePower.into(Power.watt).amount.pow(2) + reactivePower.into(ReactivePower.voltAmpereReactive).amount.pow(2)).into(unit)

/**
 * Calculates the power (in watts) from the given apparent power (in voltamperes) and angle
 * (in radians).
 */
fun activePower(apparentPower: Quantity<ApparentPower>, phaseAngle: Quantity<Angle>, unit: Power = Power.watt): Quantity<Power> =
		(apparentPower.into(ApparentPower.voltAmpere).amount*cos(phaseAngle.into(Angle.radian).amount)).into(unit)

/**
 * Calculates the reactive power (in voltamperes reactive) from the given apparent power (in voltamperes) and angle
 * (in radians).
 */
fun reactivePower(apparentPower: Quantity<ApparentPower>, phaseAngle: Quantity<Angle>, unit: ReactivePower = ReactivePower.voltAmpereReactive): Quantity<ReactivePower> =
		(apparentPower.into(ApparentPower.voltAmpere).amount*sin(phaseAngle.into(Angle.radian).amount)).into(unit)

/**
 * Returns a plain Double from -1 to 1, the ratio of active to apparent power used by activePower
 * above. The angle is converted to radians first, so pi/3 radians gives 0.5. Near pi/2 radians the
 * factor nears 0, and apparentPower from an angle then grows without bound.
 */
fun powerFactor(phaseAngle: Quantity<Angle>) = cos(phaseAngle.into(Angle.radian).amount)
