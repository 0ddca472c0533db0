package hr.talronor.warehouse.utils

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatHelper {
    val yyyyMMdd = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val yyyyMMddHHmm = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    val yyyyMMddHHmmSS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val HHmm = SimpleDateFormat("HH:mm", Locale.getDefault())
}
