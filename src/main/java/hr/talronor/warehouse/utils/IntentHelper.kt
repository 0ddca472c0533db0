/*
 * Reads Serializable extras from Intents and Bundles. On API 33 (TIRAMISU) and later it uses the
 * class-typed lookup, and on older versions it uses the deprecated untyped getter. The reified T
 * supplies the class at the call site.
 */
package hr.talronor.warehouse.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import java.io.Serializable

object IntentHelper {

    inline fun<reified T:Serializable> Intent.getSerializable(name:String):T?{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getSerializableExtra(name, T::class.java)
        } else {
            // The safe cast gives null instead of throwing when the stored value is not a T.
            @Suppress("DEPRECATION")
            this.getSerializableExtra(name) as? T
        }
    }

    inline fun <reified T : Serializable> Bundle.getSerializableArg(name: String): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getSerializable(name, T::class.java)
        } else {
            // As with the Intent form, a missing key or a value of the wrong type yields null.
            @Suppress("DEPRECATION")
            this.getSerializable(name) as? T
        }
    }
}
