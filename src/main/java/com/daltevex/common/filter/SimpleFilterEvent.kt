/*
 * Carries a filter change: the source filter plus the newly filtered and unfiltered elements.
 */
package com.daltevex.common.filter

data class SimpleFilterEvent<E>(
        override val model: Filter<E>,
        override val filtered: Iterable<E>,
        override val unfiltered: Iterable<E>,
) : AbstractFilterEvent<E>()
