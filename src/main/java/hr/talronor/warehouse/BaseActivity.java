/*
 * Shows and hides one loading dialog shared by every activity that extends this class. A static
 * field keeps the dialog unique, and each activity also keeps a reference to the dialog it built
 * itself.
 */
package hr.talronor.warehouse;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

public class BaseActivity extends AppCompatActivity {

    private static AlertDialog progressDialog;
    private AlertDialog vlastitiDialog;

    public void prikaziDialogUcitavanja(String message) {

        if (progressDialog != null && progressDialog.isShowing()) return;

        progressDialog = (new SpotsDialog.Builder()).setContext(this).setCancelable(true).setMessage(message).build();
        vlastitiDialog = progressDialog;
        progressDialog.show();
    }

    public void sakrijDialogUcitavanja() {
        if ((progressDialog != null && progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the activity that built the shared dialog dismisses and clears it, so destroying
        // another activity leaves that dialog alone.
        if (progressDialog != null && progressDialog == vlastitiDialog) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }
        vlastitiDialog = null;
        super.onDestroy();
    }

}
