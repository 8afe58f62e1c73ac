/*
 * Treats a MutableList as a stack whose top is the last element; pop and peek return null when it
 * is empty.
 */
package com.daltevex.common.collection

inline fun <T> MutableList<T>.push(item: T): Boolean {
    return add(item)
}

fun <T> MutableList<T>.pop(): T? {
    return if (isNotEmpty()) removeAt(lastIndex) else null
}

fun <T> List<T>.peek(): T? {
    return if (isNotEmpty()) get(lastIndex) else null
}

fun <T> List<T>.empty(): Boolean {
    return isEmpty()
}
