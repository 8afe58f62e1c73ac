/*
 * Tours the library and prints each result: it builds and prints a string tree, round-trips a JSON
 * text, formats one number and adds two voltages given in different units.
 */
package com.daltevex.example

import com.daltevex.common.format.FormatFactory
import com.daltevex.common.json.JsonFactory
import com.daltevex.common.json.JsonValue
import com.daltevex.common.units.Quantity
import com.daltevex.common.units.Voltage
import com.daltevex.hierarchy.HierarchyHelper
import com.daltevex.hierarchy.SimpleHierarchy

/**
 * Shows the library as a caller uses it: a tree, a JSON text, a number format and quantities.
 */
fun main() {
    val tree = SimpleHierarchy<Any>("library")
    tree.addChild("library", "hierarchy")
    tree.addChild("library", "common")
    // Appends three children under "common", which the line before added below the root.
    tree.addChildren("common", listOf("json", "format", "units"))
    HierarchyHelper.print(tree)

    val json: JsonValue = JsonFactory.parse("{\"name\": \"daltevex\", \"tags\": [1, true, null]}")
    println(json.toJson())

    val format = FormatFactory.instance.createDecimalFormat(2, "EUR ", null, 1.0, 1.0)
    println(format.format(1234.5))

    // With a ratio of 1000, convertToBaseUnit turns 1.5 kilovolts into 1500 volts, the base unit.
    val kilovolt = Voltage("kilovolt", "kV", 1000.0)
    val sum = Quantity(1.5, kilovolt) + Quantity(250.0, Voltage.volt)
    println("1.5 kV + 250 V = " + sum.amount + " " + sum.unit.symbol + " = " + sum.into(Voltage.volt).amount + " V")
}
