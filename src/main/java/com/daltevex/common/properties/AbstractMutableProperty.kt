package com.daltevex.common.properties

/**
 * Abstract mutable property.
 *
 */

abstract class AbstractMutableProperty<T> : AbstractProperty<T>(), MutableProperty<T> {

}
