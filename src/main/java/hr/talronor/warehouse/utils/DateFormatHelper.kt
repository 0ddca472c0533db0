package hr.talronor.warehouse.utils

import java.text.SimpleDateFormat

object DateFormatHelper {
    val yyyyMMdd = SimpleDateFormat("yyyy-MM-dd")
    val yyyyMMddHHmm = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val yyyyMMddHHmmSS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val HHmm = SimpleDateFormat("HH:mm")
}
