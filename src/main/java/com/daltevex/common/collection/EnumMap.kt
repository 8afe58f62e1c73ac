package com.daltevex.common.collection

import java.util.TreeMap

/**
 * A map over the given enum values; its keys are the ones that were put, in enum order.
 *
 * @param enums all keys that the map may hold
 */
class EnumMap<K : Enum<K>, V>(enums: Array<K>) {
    private val map: TreeMap<K, V> = TreeMap()

    /** The keys that were put, in the order of [enums]. */
    val keys: MutableSet<K>
        get() = map.keys

    /**
     * Maps key to value and returns the value it had before, or null.
     */
    fun put(key: K, value: V): V? {
        return map.put(key, value)
    }

    /**
     * The value mapped to key, or null.
     */
    operator fun get(key: K): V? {
        return map[key]
    }
}
