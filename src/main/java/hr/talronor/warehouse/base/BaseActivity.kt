/*
 * Activity base that shows at most one cancelable spinner dialog at a time through showLoader and
 * closes it with hideLoader.
 */
package hr.talronor.warehouse.base

import android.app.AlertDialog

import androidx.appcompat.app.AppCompatActivity

import dmax.dialog.SpotsDialog

open class BaseActivity: AppCompatActivity()
{
    //#region Attributes
    private var progressDialog: AlertDialog? = null
    //#endregion

    fun showLoader(message: String?)
    {
        // While a dialog is showing, further calls return early, so any new message is ignored.
        if (progressDialog != null && progressDialog!!.isShowing)
        {
            return
        }

        progressDialog = SpotsDialog.Builder()
                .setContext(this)
                .setCancelable(true)
                .setMessage(message)
                .build()

        progressDialog?.show()
    }

    fun hideLoader()
    {
        // Does nothing if no dialog was built or it is already closed; the next showLoader builds
        // a fresh one.
        if (progressDialog != null && progressDialog!!.isShowing)
        {
            progressDialog!!.dismiss()
        }
    }
}
