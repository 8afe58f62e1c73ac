package com.daltevex.common.index

/**
 * An index over keys.
 */
interface Index<K> {

    /**
     * @return the number of keys.
     */
    fun getSize(): Int

    /**
     * @return the keys.
     */
    fun keys(): Iterable<K>

    /**
     * @return an array with the keys.
     */
    fun keysArray(): Array<Any?>?
}
