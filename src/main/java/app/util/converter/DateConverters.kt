/*
 * Room type converters mapping Date to epoch milliseconds and back, with null passed through both
 * ways.
 */
package app.util.converter

import android.arch.persistence.room.TypeConverter
import java.util.Date

class DateConverters {

    @TypeConverter
    fun toDate(timestamp: Long?): Date? = timestamp?.let {
        Date(it)
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
