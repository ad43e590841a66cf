package app.util.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.formatDate(): String {
    val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.US)
    return sdf.format(this)
}

// Adds the given amount to a Calendar field of this date
fun Date.addToDate(field: Int, amount: Int): Date {
    // Uses the default time zone, so day steps follow local calendar days and keep clock time
    // across DST changes.
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(field, amount)
    return cal.time
}

fun Date.addDays(days: Int) = addToDate(Calendar.DATE, days)
