package com.daltevex.common.collection

/**
 * Adjusts the value mapped to the specified key if it is mapped already.
 *
 * @param key
 * the key
 * @param adjust_amount
 * the amount to adjust the value by.
 * @param put_amount
 * the value to put if the key is not mapped already
 * @return the last value associated with `key`, or the `put_amount` if no value was mapped to this key
 */
inline fun <K> MutableMap<K, Double>.adjustOrPutValue(key: K, adjust_amount: Double, put_amount: Double): Double {
    // For an absent key, getOrPut stores put_amount - adjust_amount, and adding adjust_amount back
    // gives put_amount, up to floating-point rounding. With put 10 and adjust 3, it stores 7, then
    // 10.
    val value = getOrPut(key) { put_amount - adjust_amount } + adjust_amount
    // Overwrites either the old value or the temporary value stored by getOrPut.
    this[key] = value
    return value
}

/**
 * Adjusts the value mapped to the specified key if it is mapped already.
 *
 * @param key
 * the key
 * @param amount
 * the amount to adjust the value by.
 * @return `true` if the key was mapped to a value.
 */
inline fun <K> MutableMap<K, Double>.adjustValue(key: K, amount: Double): Boolean {
    val value = this[key]
    // null here only means the key is absent, because the values are non-null Double.
    if (value != null) {
        this[key] = value + amount
        return true
    }
    return false
}
