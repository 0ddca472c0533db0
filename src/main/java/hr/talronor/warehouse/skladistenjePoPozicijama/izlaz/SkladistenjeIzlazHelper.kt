/*
 * Maps a source filter code to a numeric document type, a one-letter document kind and a short
 * localized title. All three functions accept only 29, 30 and 31 and throw
 * IllegalArgumentException otherwise, so a new code must be added to each.
 */
package hr.talronor.warehouse.skladistenjePoPozicijama.izlaz

import android.content.Context
import hr.talronor.warehouse.R

object SkladistenjeIzlazHelper {
    
    // filterIzvor: 29 = otpremnice, 30 = maloprodaja, 31 = povrat dobavljacu
    fun getSkladistenjeTipDoc(filterIzvor: Int): Int {
        // Consecutive codes map in order, e.g. 30 gives 44.
        return when (filterIzvor) {
            29 -> 43
            30 -> 44
            31 -> 45
            else -> throw IllegalArgumentException("Unknown filterIZVOR")
        }
    }

    fun getSkladistenjeVrstaDoc(filterIzvor: Int): String {
        return when (filterIzvor) {
            29 -> "O"
            30 -> "M"
            31 -> "Q"
            else -> throw IllegalArgumentException("Unknown filterIZVOR")
        }
    }

    /**
     * Reads the title from the given context's string resources.
     */
    fun getSkladistenjeTitleShort(filterIzvor: Int, context: Context): String {
        return when (filterIzvor) {
            29 -> context.resources.getString(R.string.title_activity_otpremnice_short)!!
            30 -> context.resources.getString(R.string.title_activity_malop_short)!!
            31 -> context.resources.getString(R.string.title_activity_povdob_short)!!
            else -> throw IllegalArgumentException("Unknown filterIZVOR")
        }
    }
}
