/*
 * Converts between nullable epoch-millisecond Long values and java.util.Date, and passes null
 * through in both directions.
 */
package com.allato.voar.cache.converters

import java.util.Date

class Converters
{
    companion object
    {
        fun fromTimeStamp(value: Long?): Date?
        {
            return if (value != null) Date(value) else null
        }

        fun dateToTimeStamp(date: Date?): Long?
        {
            return date?.time
        }
    }
}
