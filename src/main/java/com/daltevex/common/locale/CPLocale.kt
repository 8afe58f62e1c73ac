package com.daltevex.common.locale

import java.util.Locale

/**
 * A locale, wrapping the JDK [Locale] that the formats use.
 *
 * @property locale the JDK locale.
 */
class CPLocale(val locale: Locale)
