package com.daltevex.common.collection

/**
 * Static methods for [java.lang.Iterable].
 */
object Iterables {

    /**
     * <p>forIntArray.</p>
     *
     * @param array an array of [int] object.
     * @return a [java.lang.Iterable] object.
     */
    fun forIntArray(vararg array: Int): Iterable<Int> {
        // Each call builds a new IntegerIterable over the given values, so the Iterable yields
        // them in argument order.
        return IntegerIterable(*array)
    }

    /**
     * <p>nonNull.</p>
     *
     * @param original a [java.lang.Iterable] object.
     * @param <T> a T class.
     * @return a [java.lang.Iterable] object.
     */
    fun <T> nonNull(original: Iterable<T>): Iterable<T> {
        // Keeps only the non-null elements of original.
        return conditional(original, NonNullCondition())
    }

    /**
     * <p>conditional.</p>
     *
     * @param original a [java.lang.Iterable] object.
     * @param condition a [com.daltevex.common.collection.Iterables.Condition] object.
     * @param <T> a T class.
     * @return a [java.lang.Iterable] object.
     */
    fun <T> conditional(original: Iterable<T>, condition: Condition<in T>): Iterable<T> {
        // filter runs right away and returns a List. Elements added to original later are not
        // seen, and condition runs once per element, here, at call time.
        return original.filter { condition.apply(it) }
    }

    /**
     * Concatenate a number of multiple iterables into a single one. You can specify
     * multiple Iterable or a single Iterable of Iterables.
     * <br></br>
     * <br></br>
     * <tt>Iterables.concatenate([1,2,3],[4,5,6]) = [1,2,3,4,5,6]</tt>
     * <br></br>
     * <br></br>
     * As the iterables are not copied but directly queried along, the result is dependent on whether the
     * specified iterables are still valid.
     * <br></br>
     * Empty iterables are skipped up front. This means that if all iterables are empty, the resulted iterable
     * is also empty.
     *
     * @param iterables To be concatenated together
     * @param <E> a E class.
     * @return a [java.lang.Iterable] object.
     */
    fun <E> concatenate(vararg iterables: Iterable<E>): Iterable<E> {
        // Only the list of iterables is fixed here. Each iterable is still read lazily during
        // iteration.
        return concatenate(iterables.toList())
    }


    /**
     * Concatenate a number of multiple iterables into a single one. You can specify
     * multiple Iterable or a single Iterable of Iterables.
     * <br></br>
     * <br></br>
     * <tt>concatenate([1,2,3],[4,5,6]) = [1,2,3,4,5,6]</tt>
     * <br></br>
     * <br></br>
     * As the iterables are not copied but directly queried along, the result is dependent on whether the
     * specified iterables are still valid.
     * <br></br>
     * Empty iterables are skipped up front. This means that if all iterables are empty, the resulted iterable
     * is also empty.
     *
     * @param iterables To be concatenated together
     * @param <E> a E class.
     * @return a [java.lang.Iterable] object.
     */
    fun <E> concatenate(iterables: List<Iterable<E>>): Iterable<E> {
        return ConcatenateIterable(iterables)
    }

    /**
     *
     *
     * Converter interface.
     *
     */
    interface Converter<T, C> {

        /**
         * <p>convert.</p>
         *
         * @param t a T object.
         * @return a C object.
         */
        fun convert(t: T?): C?
    }

    class ToStringConverter : Converter<Any, String> {

        /** {@inheritDoc}  */
        override fun convert(t: Any?): String? {
            // A null input gives null, not the text "null".
            return t?.toString()
        }
    }

    /**
     *
     *
     * Condition interface.
     *
     * @param <T> a T class.
     */
    interface Condition<in T> {

        /**
         * <p>apply.</p>
         *
         * @param t a T object.
         * @return a boolean.
         */
        fun apply(t: T): Boolean
    }

    private class IntegerIterable(vararg array: Int) : Iterable<Int> {
        private val array: IntArray = array

        /** {@inheritDoc}  */
        override fun iterator(): Iterator<Int> {
            return object : MutableIterator<Int> {
                private var pos: Int = 0

                /** {@inheritDoc}  */
                override fun hasNext(): Boolean {
                    // Iteration ends once pos reaches the array size.
                    return array.size > pos
                }

                /** {@inheritDoc}  */
                override fun next(): Int {
                    // pos moves on only after the read. Calling past the end throws from the array
                    // access.
                    return array[pos++]
                }

                /** {@inheritDoc}  */
                override fun remove() {
                    throw UnsupportedOperationException()
                }
            }
        }

    }

    /**
     * Iterates over the given iterables one after another.
     */
    private class ConcatenateIterable<E>(iterables: List<Iterable<E>>) : Iterable<E> {
        private val iterables: Iterable<Iterable<E>> = iterables

        /** {@inheritDoc}  */
        override fun iterator(): Iterator<E> {
            // With no iterables at all, an EmptyIterator is returned and nextIterator is never
            // called. Each call walks the iterables anew, so the result can be iterated again.
            val iterablesIterator = iterables.iterator()
            if (iterablesIterator.hasNext()) {
                // findNext skips leading empty iterables before first use. For [], [1], hasNext is
                // true and the first element is 1.
                return ConcatenateIterator(iterablesIterator).findNext()
            } else {
                return EmptyIterator()
            }
        }

        private inner class ConcatenateIterator(val iterablesIterator: Iterator<Iterable<E>>) : Iterator<E> {
            var iterableIterator: Iterator<E>

            init {
                this.iterableIterator = nextIterator()
            }

            /** {@inheritDoc}  */
            override fun hasNext(): Boolean {
                return this.iterableIterator.hasNext()
            }

            /** {@inheritDoc}  */
            override fun next(): E {
                // A null element throws a NullPointerException here, so the concatenated iterables
                // must not contain nulls.
                val e = this.iterableIterator.next()!!
                // Moving past exhausted iterables right after reading keeps hasNext accurate when
                // an empty iterable sits between two non-empty ones.
                findNext()
                return e
            }

            fun nextIterator(): Iterator<E> {
                return iterablesIterator.next().iterator()
            }

            fun findNext(): Iterator<E> {
                // Keeps pulling iterables until one has elements. If none is left, the exhausted
                // iterator stays and hasNext reports false.
                while (!this.iterableIterator.hasNext()) {
                    if (iterablesIterator.hasNext()) {
                        this.iterableIterator = this.nextIterator()
                        continue
                    }
                    break
                }
                return this
            }
        }

        private class EmptyIterator<E> : Iterator<E> {
            /** {@inheritDoc}  */
            override fun hasNext(): Boolean {
                return false
            }

            /** {@inheritDoc}  */
            override fun next(): E {
                // Only reached if next is called without checking hasNext, since hasNext is always
                // false.
                throw IllegalStateException()
            }
        }

    }

    private class ConditionalIterable<T>(private val original: Iterable<T>, private val condition: Condition<in T>) : Iterable<T> {

        /** {@inheritDoc}  */
        public override fun iterator(): Iterator<T> {
            return object : MutableIterator<T> {
                val it: Iterator<T> = original.iterator()
                var nextEntry: T? = null
                var queryNext: Boolean = true

                /** {@inheritDoc}  */
                override fun hasNext(): Boolean {
                    // Looks ahead at most once per element and caches the result, so repeated
                    // hasNext calls don't skip elements.
                    if (queryNext) {
                        nextEntry = findNext()
                        queryNext = false
                    }
                    // null marks the end, which is why null elements cannot pass through.
                    return nextEntry != null
                }

                /** {@inheritDoc}  */
                override fun next(): T {
                    if (queryNext) {
                        nextEntry = findNext()
                    }
                    // Marks the cached element as used, so the next call searches again.
                    queryNext = true
                    return nextEntry!!
                }

                private fun findNext(): T? {
                    var t: T
                    do {
                        if (!this.it.hasNext()) {
                            return null
                        }
                        // A null element throws here.
                        t = it.next()!!

                    } while (!condition.apply(t))

                    return t
                }

                /** {@inheritDoc}  */
                override fun remove() {
                    throw UnsupportedOperationException()
                }
            }
        }
    }

    /**
     *
     *
     * NonNullCondition class.
     *
     */
    private class NonNullCondition<T> : Condition<T> {

        /** {@inheritDoc}  */
        override fun apply(t: T): Boolean {
            return t != null
        }
    }

    /**
     *
     *
     * EqualCondition class.
     *
     */
    private class EqualCondition<T>(private val value: T?) : Condition<T> {

        /** {@inheritDoc}  */
        override fun apply(t: T): Boolean {
            // Accepts only t not equal to value. With a null value, every non-null t is accepted.
            return if (t == null) t != value else t != value
        }
    }
}
