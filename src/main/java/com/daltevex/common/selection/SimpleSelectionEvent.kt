/*
 * Reports which elements changed state in a selection. affected and isAffected both read the
 * change set.
 */
package com.daltevex.common.selection

data class SimpleSelectionEvent<E>(override val model: Selection<E>, val changes: Set<E>) : AbstractSelectionEvent<E>() {

    override fun isAffected(element: E): Boolean {
        return changes.contains(element)
    }

    override val affected: Iterable<E>
        get() = changes

    override fun toString(): String {
        var s = "SimpleSelectionEvent{" +
                "model=" + model
        s += ", changes="
        for (change in changes) {
            // Shows each element's state as the model reports it when toString runs, each entry
            // followed by a comma.
            s += change.toString() + '(' + model.isSelected(change) + "),"
        }
        s += '}'

        return s
    }
}
