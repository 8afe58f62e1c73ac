package com.daltevex.common.selection

/**
 * Base class of selection events.
 *
 * @param E the type of the elements
 */
abstract class AbstractSelectionEvent<E> : SelectionEvent<E>
