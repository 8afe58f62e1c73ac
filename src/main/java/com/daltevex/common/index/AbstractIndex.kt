package com.daltevex.common.index

/**
 * An abstract index class that provides default implementions.
 */
abstract class AbstractIndex<K> : Index<K> {

    /**
     * Returns an array with the keys.
     *
     * @return the keys.
     */
    override fun keysArray(): Array<Any?>? {
        // getSize() only presizes the list. The array holds whatever keys() yields, in that order.
        val list: MutableList<Any?> = ArrayList(getSize())
        for (k in keys()) {
            list.add(k)
        }
        return list.toTypedArray()
    }
}
