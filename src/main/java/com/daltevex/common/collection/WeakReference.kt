package com.daltevex.common.collection

/**
 * A reference that does not keep its referent from being collected.
 */
typealias WeakReference<T> = java.lang.ref.WeakReference<T>
