/*
 * Tests the JSON model built by JsonFactory: editing arrays and objects, parsing with its error
 * cases, writing numbers and escapes, conversions with JavaScript-like truthiness, a visitor that
 * edits the tree through its context, and Java serialization of a string value.
 */
package com.daltevex.common.json

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class JsonTest {
    @Test
    fun buildAndEdit() {
        val a = JsonFactory.createArray()
        // Setting index 3 past the end is filled later by index 2, and remove(0) shifts the rest
        // left to x, {}, true.
        a.set(0, 1.0); a.set(1, "x"); a.set(3, true); a.set(2, JsonFactory.createObject()); a.remove(0)
        val o = JsonFactory.createObject()
        // Putting b again replaces its value but keeps its first position; null becomes JSON null;
        // removed d is absent.
        o.put("b", 2.0); o.put("a", a); o.put("c", null); o.put("d", false); o.put("b", "s"); o.remove("d")
        assertEquals("""{"b":"s","a":["x",{},true],"c":null}""", o.toJson())
        // Setting index 1 on an empty array pads index 0 with null.
        assertEquals("""[null,null]""", JsonFactory.createArray().apply { set(1, null) }.toJson())
    }

    @Test
    fun parse() {
        val o: JsonObject = JsonFactory.parse("""({ "a" : [ 0, -2.5e1, 1E2, true, false, null, [], {} ],
            "s":"q\"\\\/\b\f\n\r\t\u00e9\u20AC" })""")
        assertEquals("""{"a":[0,-25,100,true,false,null,[],{}],"s":"q\"\\/\b\f\n\r\té€"}""", o.toJson())
        // Parsing null returns the same shared instance as createNull.
        assertSame(JsonFactory.createNull(), JsonFactory.parse("null"))
        for (t in listOf("", "[1,]", "[1 2]", "{\"a\" 1}", "{1:2}", "{\"a\":1", "[1] x", "01", "-", "1.",
                "tru", "\"a", "\"\\x\"", "\"\\u12\"", "\"\\u12g4\"", "\"\n\"")) {
            // The text itself is the assertion message, so a failure names the case.
            assertThrows(JsonException::class.java, { JsonFactory.parse<JsonValue>(t) }, t)
        }
    }

    @Test
    fun writeJson() {
        val a = JsonFactory.createArray()
        // 2.0 prints as 2, -1e20 in Double.toString form -1.0E20, and NaN as null.
        listOf(2.0, -0.5, -1e20, Double.NaN).forEachIndexed { i, d -> a.set(i, d) }
        a.set(4, "\u0001\"\\")
        assertEquals("""[2,-0.5,-1.0E20,null,"\u0001\"\\"]""", a.toJson())
        assertEquals(a.toJson(), JsonFactory.parse<JsonArray>(a.toJson()).toJson())
    }

    @Test
    fun convertAndCompare() {
        // Surrounding spaces are ignored, a non-numeric string gives NaN and an empty string 0.0.
        val s = JsonFactory.create(" 2.5 ")
        assertEquals(2.5, s.asNumber())
        assertTrue(JsonFactory.create("abc").asNumber().isNaN())
        assertEquals(0.0, JsonFactory.create("").asNumber())
        // Any non-empty string is true, even "false" and "0"; only the empty string is false.
        assertEquals(listOf(true, true, false), listOf("false", "0", "").map { JsonFactory.create(it).asBoolean() })
        // Non-zero numbers are true; 0 and NaN are false.
        assertEquals(listOf(true, false, false), listOf(-1.0, 0.0, Double.NaN).map { JsonFactory.create(it).asBoolean() })
        assertEquals("1.5", JsonFactory.create(1.5).asString())
        assertEquals(1.0, JsonFactory.create(true).asNumber())
        assertEquals(0.0, JsonFactory.create(false).asNumber())
        val n = JsonFactory.createNull()
        assertEquals(listOf(false, 0.0, null, null, JsonType.NULL), listOf(n.asBoolean(), n.asNumber(), n.asString(), n.getObject(), n.getType()))
        val a: JsonArray = JsonFactory.parse("[1]")
        assertSame(a, a.asJsonArray())
        assertNull(a.asJsonObject())
        // An empty object is still true.
        assertTrue(JsonFactory.createObject().asBoolean())
        assertEquals(JsonType.OBJECT, JsonFactory.createObject().asJsonObject()!!.getType())
        // getObject on an array gives a List of JsonValue, whose own getObject gives the Double.
        assertEquals(1.0, ((a.getObject() as List<*>)[0] as JsonValue).getObject())
        assertSame(s, s.toNative())
        assertTrue(JsonFactory.create("a").jsEquals(JsonFactory.create("a")))
        assertTrue(JsonFactory.create(1.0).jsEquals(JsonFactory.create(1.0)))
        // jsEquals does not coerce across types, so "1" and 1.0 differ.
        assertFalse(JsonFactory.create("1").jsEquals(JsonFactory.create(1.0)))
        assertTrue(n.jsEquals(JsonFactory.parse("null")))
    }

    @Test
    fun visitorEdits() {
        // Strings equal to x are removed and others doubled, numbers multiplied by 10, booleans
        // negated, null replaced by an empty array, and containers only recorded.
        val root: JsonObject = JsonFactory.parse("""{"a":[1,"x","y",2,true],"b":"x","c":3,"d":{"e":null}}""")
        val containers = ArrayList<JsonType>()
        root.traverse(object : JsonVisitor {
            override fun visit(string: String, ctx: JsonContext) =
                if (string == "x") ctx.removeMe() else ctx.replaceMe(string + string)
            override fun visit(number: Double, ctx: JsonContext) = ctx.replaceMe(number * 10)
            override fun visit(bool: Boolean, ctx: JsonContext) = ctx.replaceMe(!bool)
            override fun visit(nul: JsonNull, ctx: JsonContext) = ctx.replaceMe(JsonFactory.createArray())
            override fun visit(array: JsonArray, ctx: JsonContext) { containers.add(array.getType()) }
            override fun visit(obj: JsonObject, ctx: JsonContext) { containers.add(obj.getType()) }
        }, JsonArrayContext(JsonFactory.createArray()))
        assertEquals("""{"a":[10,"yy",20,false],"c":30,"d":{"e":[]}}""", root.toJson())
        // The root object is visited first, then a and d; the array put in for e is not visited.
        assertEquals(listOf(JsonType.OBJECT, JsonType.ARRAY, JsonType.OBJECT), containers)
    }

    @Test
    fun serialization() {
        val out = ByteArrayOutputStream()
        ObjectOutputStream(out).use { it.writeObject(JsonFactory.create("a\"\n")) }
        val read = ObjectInputStream(ByteArrayInputStream(out.toByteArray())).readObject() as JsonString
        // The quote and newline survive writing and reading back.
        assertEquals("a\"\n", read.string)
    }
}
