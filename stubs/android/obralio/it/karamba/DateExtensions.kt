// Stand-in for the Kotlin-extensions library behind obralio.it.karamba (no reachable registry serves
// it; its R class is in src/main/java): the one extension the app calls.
package obralio.it.karamba

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats the date with a SimpleDateFormat pattern, e.g. "dd/MM/yyyy - HH:mm". */
fun Date.convertTo(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
