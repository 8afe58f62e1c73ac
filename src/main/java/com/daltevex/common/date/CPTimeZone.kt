package com.daltevex.common.date

import java.util.TimeZone

/**
 * A time zone, wrapping the JDK [TimeZone] that the formats use.
 *
 * @property timeZone the JDK time zone.
 */
class CPTimeZone(val timeZone: TimeZone)
