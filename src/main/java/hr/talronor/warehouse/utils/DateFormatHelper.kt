package hr.talronor.warehouse.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date formats shared by the screens: the server's date, date-time and time forms.
 */
object DateFormatHelper {
    val yyyyMMdd = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val yyyyMMddHHmm = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    val yyyyMMddHHmmSS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val HHmm = SimpleDateFormat("HH:mm", Locale.getDefault())
}
