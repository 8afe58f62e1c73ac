package com.daltevex.common.collection

class UniversalComparator: Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val delta: Int
        if (o1 != null && o2 != null) {
            // Comparable is used only when both values have the exact same class, so Integer 1
            // against Long 2 goes to the numeric branch instead.
            if (o2::class == o1::class) {
                if (o1 is String && o2 is String) {
                    delta = o1.compareTo(o2)
                } else if (o1 is Comparable<*> && o2 is Comparable<*>) {
                    delta = (o1 as Comparable<Any>).compareTo(o2)
                } else {
                    delta = o1.toString().compareTo(o2.toString())
                }
            } else if (o2 is Number && o1 is Number) {
                delta = if (o1.toDouble() < o2.toDouble())
                    -1
                else
                    if (o1.toDouble() > o2.toDouble())
                        1
                    else
                        0
            } else {
                delta = o1.toString().compareTo(o2.toString())
            }
        } else if (o1 != null) {
            // A non-null value sorts after null.
            delta = 1
        } else if (o2 != null) {
            delta = -1
        } else {
            delta = 0
        }
        return delta
    }

    /**
     * This overload takes Number arguments. Numbers of the same Comparable class compare natively,
     * and all others compare by double value, so 1 as an Int and 1.0 as a Double compare as 0.
     */
    fun compare(number1: Number, number2: Number): Int {
        val delta: Int
        if (number2::class == number1::class && number1 is Comparable<*>) {
            delta = (number1 as Comparable<Any>).compareTo(number2)
        } else {
            delta = if (number1.toDouble() < number2.toDouble())
                -1
            else
                if (number1.toDouble() > number2.toDouble())
                    1
                else
                    0
        }
        return delta
    }
}
