/*
 * Presents a shared set of default properties under the same names, with a switchable override
 * layered on top of each. Names come from the defaults. A name gets its own override wrapper only
 * the first time getProperty asks for it; that wrapper is then cached and wired to rebroadcast its
 * changes as events tagged with the name. One shared boolean property decides, for every wrapper,
 * whether the override or the default value is visible. Creating, adding or replacing properties
 * is refused.
 */
package com.daltevex.common.properties

open class OverrideProperties(private val defaults: MutableProperties<String?>, private val overrideDefaults: MutableProperty<Boolean>) : AbstractProperties<String?>(), MutableProperties<String?> {
    private val propertyMap: MutableMap<String?, OverrideProperty<Any?>?>
    private val listenerMap: MutableMap<String?, PropertyListener<Any?>?>

    init {
        propertyMap = HashMap<String?, OverrideProperty<Any?>?>()
        listenerMap = HashMap<String?, PropertyListener<Any?>?>()
    }

    /**
     * Iteration lists the defaults' names, including names that have no wrapper yet.
     */
    override fun iterator(): MutableIterator<String?> {
        return defaults.iterator()
    }

    var isOverrideDefaults: Boolean
        get() = overrideDefaults.value
        set(overrideDefaults) {
            this.overrideDefaults.value = overrideDefaults
        }

    override fun <T> createProperty(name: String?, value: T): MutableProperty<T> {
        throw UnsupportedOperationException()
    }

    override fun <T> addProperty(name: String?, property: MutableProperty<T>): MutableProperty<T> {
        throw UnsupportedOperationException()
    }

    override fun <T> replaceProperty(name: String?, property: MutableProperty<T>): MutableProperty<T> {
        throw UnsupportedOperationException()
    }

    override fun getValue(name: String?): Any? {
        // With the flag off, or with no wrapper yet for the name, the value comes straight from
        // the defaults and no wrapper is created.
        return if (overrideDefaults.value && propertyMap.containsKey(name)) {
            val property: OverrideProperty<Any?> = propertyMap.get(name)!!
            property.value
        } else {
            defaults.getValue(name)
        }
    }

    override fun setValue(name: String?, value: Any?) {
        // Needs an earlier getProperty call for the name; otherwise the lookup gives null and the
        // !! throws NullPointerException.
        val property: OverrideProperty<Any?> = propertyMap.get(name)!!
        property.value = value
    }

    override fun getProperty(name: String?): OverrideProperty<Any?> {
        var property: OverrideProperty<Any?>
        if (propertyMap.containsKey(name)) {
            property = propertyMap.get(name)!!
        } else {
            // Builds the wrapper from the shared flag and the default property of the same name,
            // subscribes to it, then caches it, so later calls return the same instance and add no
            // second listener.
            property = createProperty(name, overrideDefaults, defaults.getProperty(name))
            registerPropertyListener(name, property)
            propertyMap.put(name, property)
        }
        return property
    }

    protected fun registerPropertyListener(name: String?, property: MutableProperty<Any?>) {
        property.addPropertyListener(object : PropertyListener<Any?> {
            override fun propertyChanged(event: PropertyEvent<Any?>) {
                // A new event carrying the same old and new values is sent under this name.
                notifyPropertyChanged(name, PropertyEvent<Any?>(event.oldValue, event.newValue))
            }
        })
    }

    /**
     * Subclasses can override this to supply their own wrapper type; the base version builds a
     * plain OverrideProperty.
     */
    protected open fun createProperty(name: String?, overrideDefaults: MutableProperty<Boolean>, defaultProperty: MutableProperty<Any?>): OverrideProperty<Any?> {
        return OverrideProperty<Any?>(overrideDefaults, defaultProperty)
    }

    fun reset() {
        // Resets only the wrappers already created; names never fetched have no override to drop.
        for (property in propertyMap.values) {
            if (property != null) {
                property.reset()
            }
        }
    }

    private inner class NamedPropertyListener(private val name: String?) : PropertyListener<Any?> {
        override fun propertyChanged(event: PropertyEvent<Any?>) {
            notifyPropertyChanged(name, event)
        }
    }

    companion object {
        var PROPERTY_OVERRIDE_DEFAULTS: String? = "overrideDefaults"
    }
}
