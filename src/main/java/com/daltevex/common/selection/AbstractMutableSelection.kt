package com.daltevex.common.selection

/**
 * Abstract base class for a selection model that can be changed.
 *
 * @param E the type of the elements
 */
abstract class AbstractMutableSelection<E> : AbstractSelection<E>(), MutableSelection<E>
