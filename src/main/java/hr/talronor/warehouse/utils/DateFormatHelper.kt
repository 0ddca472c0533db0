package hr.talronor.warehouse.utils

import java.text.SimpleDateFormat

/**
 * The date and time formats the app writes into its tables and requests (local time zone).
 * A SimpleDateFormat is not thread-safe; callers format and parse from one thread at a time.
 */
object DateFormatHelper {
    val yyyyMMdd = SimpleDateFormat("yyyy-MM-dd")
    val yyyyMMddHHmm = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val yyyyMMddHHmmSS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val HHmm = SimpleDateFormat("HH:mm")
}
