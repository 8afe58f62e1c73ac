package com.daltevex.common.filter

/**
 * Base class of filter events.
 *
 * @param E the type of the elements
 */
abstract class AbstractFilterEvent<E> : FilterEvent<E>
