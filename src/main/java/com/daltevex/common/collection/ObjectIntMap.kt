/*
 * Wraps a HashMap from keys to Int and answers absent keys with a fixed noEntryValue instead of
 * null. get, put and remove all return it when no mapping existed, so a stored noEntryValue looks
 * like absence unless containsKey is checked.
 */
package com.daltevex.common.collection

class ObjectIntMap<K> {

    private val map: HashMap<K, Int>

    private val noEntryValue: Int

    constructor(initialCapacity: Int, noEntryValue: Int) {
        this.noEntryValue = noEntryValue
        this.map = HashMap<K, Int>(initialCapacity)
    }

    /**
     * Keeps the given map itself rather than a copy, so copy can wrap its fresh HashMap without
     * copying twice.
     */
    constructor(map: HashMap<K, Int>, noEntryValue: Int) {
        this.map = map
        this.noEntryValue = noEntryValue
    }

    fun clear() {
        map.clear()
    }

    fun containsKey(key: K): Boolean {
        return map.containsKey(key)
    }

    fun containsValue(value: Int): Boolean {
        return map.containsValue(value)
    }

    fun get(key: K): Int {
        return map[key] ?: noEntryValue
    }

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    /**
     * Returns the previous value, or noEntryValue if there was none.
     */
    fun put(key: K, value: Int): Int {
        return map.put(key, value) ?: noEntryValue
    }

    fun remove(key: K): Int {
        return map.remove(key) ?: noEntryValue
    }

    fun size(): Int {
        return map.size
    }

    /**
     * Returns the value now stored: a key holding 5 adjusted by 2 becomes 7, and an absent key
     * gets put_amount.
     */
    fun adjustOrPutValue(key: K, adjust_amount: Int, put_amount: Int): Int {
        return if (map.containsKey(key)) {
            val value = map[key]!!
            val adjustedValue = value + adjust_amount
            map.put(key, adjustedValue)
            adjustedValue
        } else {
            map.put(key, put_amount)
            put_amount
        }
    }

    fun adjustValue(key: K, amount: Int): Boolean {
        return if (map.containsKey(key)) {
            val value = map[key]!!
            map.put(key, value + amount)
            true
        } else {
            false
        }
    }

    /**
     * Removals touch only the copied HashMap, never this map.
     */
    fun copy(vararg keysToRemove: K): ObjectIntMap<K> {
        val result = ObjectIntMap(HashMap(map), noEntryValue)
        for (k in keysToRemove) {
            result.remove(k)
        }
        return result
    }
}
