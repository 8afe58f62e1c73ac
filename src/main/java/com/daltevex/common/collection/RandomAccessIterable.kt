package com.daltevex.common.collection

/**
 * A list-like data structure that provides random access E.g. for binary searches without the
 * property that it accesses the internal element storage of the data structure.
 */
interface RandomAccessIterable<E> : Iterable<E> {

    fun size(): Int

    operator fun get(index: Int): E
}

/**
 * A view, not a copy. Changes to the list show through size, get and iteration.
 */
fun <T> List<T>.asRandomAccessIterable(): RandomAccessIterable<T> {
    return object : RandomAccessIterable<T> {
        override fun size(): Int {
            return this@asRandomAccessIterable.size
        }

        override fun get(index: Int): T {
            return this@asRandomAccessIterable[index]
        }

        override fun iterator(): Iterator<T> {
            return this@asRandomAccessIterable.iterator()
        }
    }
}

/**
 * Iterates over this iterable and materializes a new list that also provides random access.
 */
fun <E> RandomAccessIterable<E>.toArrayList(): List<E> {
    // Presized from size(). The returned list does not depend on this iterable afterward.
    val list: MutableList<E> = ArrayList(size())
    for (e in this) {
        list.add(e)
    }
    return list
}
