package com.daltevex.common.selection

/**
 * Event fired by a single selection. The affected elements are the previous and the current
 * selection, those that are not null.
 *
 * @param E the type of the elements
 */
class SingleSelectionEvent<E>(
        /**
         * The selection that changed.
         */
        override val model: Selection<E>,

        /**
         * Whether the selection was active before the change.
         */
        val previousActive: Boolean,

        /**
         * Whether the selection is active after the change.
         */
        val currentActive: Boolean,

        /**
         * The element selected before the change, or null.
         */
        val previousSelection: E?,

        /**
         * The element selected after the change, or null.
         */
        val currentSelection: E?) : AbstractSelectionEvent<E>() {

    override fun isAffected(element: E): Boolean {
        return element != null && (element == previousSelection || element == currentSelection)
    }

    override val affected: Iterable<E>
        get() = listOfNotNull(previousSelection, currentSelection)

    override fun toString(): String {
        return ("SingleSelectionEvent{"
                + "model=" + model
                + ", previousActive=" + previousActive
                + ", currentActive=" + currentActive
                + ", previousSelection=" + previousSelection
                + ", currentSelection=" + currentSelection
                + '}')
    }
}
