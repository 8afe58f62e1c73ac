/*
 * Tests Quantity arithmetic and the electrical power helpers. Each unit has a factor to its base
 * unit, such as 1000 for kilovolt. Equality, ordering and hashing compare amounts in base units,
 * sums keep the left operand's unit, and products and quotients of different dimensions build
 * compound units.
 */
package com.daltevex.common.units

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import kotlin.math.PI

class QuantityTest {
    private val kV = Voltage("kilovolt", "kV", 1000.0)
    private val V = Voltage.volt
    private val A = Current.ampere
    private val W = Power.watt
    private val VA = ApparentPower.voltAmpere
    private val deg = Angle("degree", "deg", PI / 180)

    @Test
    fun quantities() {
        val q = Quantity(1.5, kV)
        assertEquals(1500.0, q.into(V).amount)
        assertEquals(1.5, 1500.0.into(kV).amount)
        assertEquals(q, Quantity(1500.0, V))
        assertNotEquals(Quantity(1.0, V), Quantity(1.0, A))
        // 1.5 kV + 500 V = 2.0 kV, kept in the left unit.
        val sum = q + Quantity(500.0, V)
        assertEquals(kV, sum.unit)
        assertEquals(Quantity(2.0, kV), sum)
        assertEquals(Quantity(1000.0, V), q - Quantity(500.0, V))
        // A ratio of the same dimension is a plain number: 1500 / 500 = 3.
        assertEquals(3.0, q / Quantity(500.0, V))
        assertEquals(Quantity(3.0, kV), q * 2)
        assertEquals(Quantity(0.75, kV), q / 2)
        // 1.5 kV × 2 A gives 3.0 in the compound unit kV.A, which is 3000 in base units.
        val product = q * Quantity(2.0, A)
        assertEquals("3.0 kV.A", product.toString())
        assertEquals(3000.0, product.unit.convertToBaseUnit(product.amount))
        // 1.5 kV / 3 A gives 0.5 kV/A, which is 500 in base units.
        val quotient = q / Quantity(3.0, A)
        assertEquals("0.5 kV/A", quotient.toString())
        assertEquals(500.0, quotient.unit.convertToBaseUnit(quotient.amount))
        assertTrue(q > Quantity(1499.0, V))
        assertTrue(Quantity(1501.0, V) > q)
        assertEquals(q.hashCode(), Quantity(1500.0, V).hashCode())
        // Amounts 1e-12 apart hash alike, while 1 V and 2 V differ.
        assertEquals(Quantity(0.0, V).hashCode(), Quantity(1e-12, V).hashCode())
        assertNotEquals(Quantity(1.0, V).hashCode(), Quantity(2.0, V).hashCode())
    }

    @Test
    fun electricalPower() {
        // Power is voltage times current: 230 V × 2 A = 460 W, or 0.46 kW.
        assertEquals(Quantity(460.0, W), power(Quantity(0.23, kV), Quantity(2.0, A)))
        assertEquals(0.46, power(Quantity(0.23, kV), Quantity(2.0, A), Power("kilowatt", "kW", 1000.0)).amount, 1e-12)
        // The powers given in kW, kvar and kVA are converted, as the angles are.
        val kW = Power("kilowatt", "kW", 1000.0)
        val kVA = ApparentPower("kilovoltampere", "kVA", 1000.0)
        // 100 W / cos 60° = 200 VA.
        assertEquals(Quantity(200.0, VA), apparentPower(Quantity(0.1, kW), Quantity(60.0, deg)))
        // Apparent power from active and reactive power: √(3² + 4²) = 5 kVA = 5000 VA.
        assertEquals(Quantity(5000.0, VA), apparentPower(Quantity(3.0, kW), Quantity(4.0, ReactivePower("kvar", "kvar", 1000.0))))
        // 200 VA × cos(π/3) = 100 W.
        assertEquals(Quantity(100.0, W), activePower(Quantity(0.2, kVA), Quantity(PI / 3, Angle.radian)))
        // 2 VA × sin 30° = 1 var.
        assertEquals(Quantity(1.0, ReactivePower.voltAmpereReactive), reactivePower(Quantity(0.002, kVA), Quantity(30.0, deg)))
        // The power factor is the cosine of the angle: cos 60° = 0.5.
        assertEquals(0.5, powerFactor(Quantity(60.0, deg)), 1e-12)
    }
}
