/*
 * Tracks which elements are filtered by keeping, for each element, the set of locksmith objects
 * that currently hold it filtered. An element counts as filtered while at least one locksmith
 * holds it, and it leaves the map when its last locksmith releases it. The mutators call
 * notifyFilteredChanged with a SimpleFilterEvent only when elements enter or leave the map. When
 * isEnabled is false, every mutator returns without changing state or sending an event.
 */
package com.daltevex.common.filter

class SimpleFilter<E>() : AbstractFilter<E>() {
    /**
     * Keys are the filtered elements and each value is a never-empty set of locksmiths, so the key
     * set alone answers isFiltered, filteredCount and iteration.
     */
    private val filtered: MutableMap<E, MutableSet<Any>> = HashMap()

    override val filteredCount: Int
        get() = filtered.size

    override val isActive: Boolean
        get() = filtered.isNotEmpty()

    override fun isFiltered(element: E): Boolean =
        filtered.containsKey(element)

    override fun clearFilter() {
        // The keys are copied into changes before clear() so the event can still report them all
        // as unfiltered, whichever locksmiths held them.
        if (isEnabled && isActive) {
            val changes: MutableSet<E> = HashSet()
            changes.addAll(filtered.keys)
            filtered.clear()

            notifyFilteredChanged(SimpleFilterEvent(this, emptySet(), changes))
        }
    }

    override fun clearFilterBy(locksmith: Any) {
        if (isEnabled && isActive) {
            // Emptied elements are collected and removed only after the loop, because removing
            // from the map while iterating its key set would break the iteration.
            val toRemove = mutableListOf<E>()
            for (element in filtered.keys) {
                val set = filtered[element]!!
                if (set.contains(locksmith)) {
                    set.remove(locksmith)
                    if (set.isEmpty()) {
                        toRemove.add(element)
                    }
                }
            }

            // Elements still held by another locksmith stay filtered and are not reported: with a
            // held by {x, y} and b held by {x}, clearing x reports only b.
            if (toRemove.isNotEmpty()) {
                val changes: MutableSet<E> = HashSet()
                for (e in toRemove) {
                    changes.add(e)
                    filtered.remove(e)
                }

                notifyFilteredChanged(SimpleFilterEvent(this, emptySet(), changes))
            }
        }
    }

    override fun isFilteredBy(element: E, locksmith: Any): Boolean {
        return if (filtered.containsKey(element)) {
            val set = filtered[element]
            set != null && set.contains(locksmith)
        } else {
            false
        }
    }

    /**
     * Adding a locksmith to an already filtered element, or removing one of several, changes only
     * its holder set and sends no event.
     */
    override fun setFiltered(element: E, filtered: Boolean, locksmith: Any) {
        if (isEnabled) {
            if (filtered) {
                if (!this.filtered.containsKey(element)) {
                    val set = HashSet<Any>()
                    set.add(locksmith)
                    this.filtered[element] = set

                    val changes: MutableSet<E> = HashSet()
                    changes.add(element)

                    notifyFilteredChanged(SimpleFilterEvent(this, changes, emptySet()))
                } else {
                    val set = this.filtered[element]!!
                    set.add(locksmith)
                }
            } else if (this.filtered.containsKey(element)) {
                val set = this.filtered[element]!!
                set.remove(locksmith)
                // Removing a locksmith that does not hold the element leaves the set unchanged, so
                // the element is released only once the set becomes empty.
                if (set.isEmpty()) {
                    this.filtered.remove(element)
                    val changes: MutableSet<E> = HashSet()
                    changes.add(element)

                    notifyFilteredChanged(SimpleFilterEvent(this, emptySet(), changes))
                }
            }
        }
    }

    /**
     * Works like setFiltered over many elements but gathers every entry or exit into one event,
     * placed by the flag. With a held by y and b unheld, filtered true with x gives a the holders
     * {y, x}, adds b, and reports filtered = {b}.
     */
    override fun setFilteredIterable(elements: Iterable<E>, filtered: Boolean, locksmith: Any) {
        if (isEnabled) {
            val changes: MutableSet<E> = HashSet()
            for (element in elements) {
                if (filtered) {
                    if (!this.filtered.containsKey(element)) {
                        val set = HashSet<Any>()
                        set.add(locksmith)
                        this.filtered[element] = set

                        changes.add(element)
                    } else {
                        val set = this.filtered[element]!!
                        set.add(locksmith)
                    }
                } else {
                    if (this.filtered.containsKey(element)) {
                        val set = this.filtered[element]!!
                        set.remove(locksmith)
                        if (set.isEmpty()) {
                            this.filtered.remove(element)
                            changes.add(element)
                        }
                    }
                }
            }

            if (changes.size > 0) {
                if (filtered) {
                    notifyFilteredChanged(SimpleFilterEvent(this, changes, emptySet()))
                } else {
                    notifyFilteredChanged(SimpleFilterEvent(this, emptySet(), changes))
                }
            }
        }
    }

    /**
     * The filtered list is applied before the unfiltered one, all for one locksmith, and both
     * results go out in a single event.
     */
    override fun setFilteredState(filtered: Iterable<E>, unfiltered: Iterable<E>, locksmith: Any) {
        if (isEnabled) {
            val f: MutableSet<E> = HashSet()
            val u: MutableSet<E> = HashSet()

            for (element in filtered) {
                if (!this.filtered.containsKey(element)) {
                    val set = HashSet<Any>()
                    set.add(locksmith)
                    this.filtered[element] = set

                    f.add(element)
                } else {
                    val set = this.filtered[element]!!
                    set.add(locksmith)
                }
            }

            for (element in unfiltered) {
                if (this.filtered.containsKey(element)) {
                    val set = this.filtered[element]!!
                    set.remove(locksmith)
                    if (set.isEmpty()) {
                        this.filtered.remove(element)
                        u.add(element)
                    }
                }
            }

            if (f.size > 0 || u.size > 0) {
                notifyFilteredChanged(SimpleFilterEvent(this, f, u))
            }
        }
    }

    override fun iterator(): Iterator<E> =
        filtered.keys.iterator()

    companion object {
        private const val serialVersionUID = -8732563010323502592L
    }
}
