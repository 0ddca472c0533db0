/*
 * Loads a product image as a base64 string, first from the local artikli_slike table and otherwise
 * from a web API, and hands it to the hosting context through OnTaskDone. The constructor reads
 * the endpoint URL and credentials for the current work user and casts the context to the
 * listener. DisplayProductImage checks the cache and, on a miss, calls
 * GetProductsImagesFromWebshop, which builds a JSON envelope and starts PostData. PostData POSTs
 * it in the background, then on the UI thread inserts images not yet cached and, if a callback was
 * requested, passes a single returned image to the listener.
 */
package hr.talronor.warehouse.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import hr.talronor.warehouse.DatabaseHelper;
import hr.talronor.warehouse.contents.WorkContext;
import hr.talronor.warehouse.klase.JsonReceiveModel;
import hr.talronor.warehouse.klase.ProductImagesRequestModel;
import hr.talronor.warehouse.klase.ResponseModel;
import hr.talronor.warehouse.klase.ResultShopItem;
import hr.talronor.warehouse.klase.ResultShopModel;
import hr.talronor.warehouse.parameters.ParameterUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpImageHelper {

    /**
     * Static, so every instance shares one dialog; it is created in onPreExecute and dismissed in
     * onPostExecute only when withProgressDialog is true.
     */
    private  static AlertDialog dialog;

    /**
     * Appended to httpURL with no separator, so the configured URL must end with a slash to form a
     * valid path.
     */
    private String GETPRODUCTIMAGES = "shopapi/getproductimages";

    private String httpURL = "";
    private String httpUser = "";
    private String httpPass = "";

    public Boolean withProgressDialog = false;

    Context mcontext;

    private OnTaskDone mOnTaskDone;
    ParameterUtils parameterUtils;

    public HttpImageHelper(Context context) {

        mcontext = context;
        // The cast throws ClassCastException if the context does not implement OnTaskDone, so only
        // implementing contexts can construct this helper.
        mOnTaskDone = (OnTaskDone) context;

        parameterUtils = new ParameterUtils(mcontext);
        // All three values use WorkContext.workKorisnik, which must be set before construction.
        httpURL = parameterUtils.getParametar("webapi_http", "webapi", WorkContext.workKorisnik.getSifra());
        httpUser = parameterUtils.getParametar("webapi_user", "webapi", WorkContext.workKorisnik.getSifra());
        httpPass = parameterUtils.getParametar("webapi_pass", "webapi", WorkContext.workKorisnik.getSifra());

    }

    public void onTaskDone(String base64){
        if(mOnTaskDone != null)
            mOnTaskDone.onTaskDone(base64);
    }

    public void DisplayProductImage(String artiklguid){
        Boolean found = false;
        // Lowercased so the lookup matches the lowercase guids that onPostExecute inserts.
        artiklguid = artiklguid.toLowerCase();

        //ovdje treba brinuti da nije transaction nego samo query
        DatabaseHelper databaseHelper = new DatabaseHelper(mcontext);
        // Single quotes are doubled so the guid stays inside the SQL string literal.
        String sql = "SELECT * FROM artikli_slike WHERE artikl_guid = '" + artiklguid.replace("'", "''") + "'";

        Cursor cursor = databaseHelper.VratiPodatkeRaw(sql);

        if(cursor.getCount() > 0) {
            cursor.moveToFirst();

            String slikabase64 = cursor.getString(cursor.getColumnIndexOrThrow("slika_base64"));
            // A null or empty stored image counts as not found, so the code falls back to the web
            // request.
            if(!TextUtils.isEmpty(slikabase64)) {
                mOnTaskDone.onTaskDone(slikabase64);
                found = true;
            }
        }

        cursor.close();

        if(!found) {
            List<String> lista = new ArrayList<>();
            lista.add(artiklguid);

            // The callback flag is true, and with one guid the response should hold one item,
            // which onPostExecute then delivers to the listener.
            GetProductsImagesFromWebshop(lista, true);
        }

    }

    /**
     * Always returns an empty string; the image arrives later through the listener. Missing
     * connection parameters or an empty list only show a toast and start no request.
     */
    public String GetProductsImagesFromWebshop(List<String> lst, Boolean withcb){

        if(TextUtils.isEmpty(httpURL) || TextUtils.isEmpty(httpUser) || TextUtils.isEmpty(httpPass)){
            Toast.makeText(mcontext, "Nisu upisani parametri za spajanje na web API za dohvat slika.", Toast.LENGTH_LONG).show();
            return "";
        }

        if(lst == null || lst.size() == 0){
            Toast.makeText(mcontext, "Nije odabran niti jedan proizvod!", Toast.LENGTH_LONG).show();
            return "";
        }

        String jsonrequest = GetJsonRequest(lst);

        String impts_http = httpURL + GETPRODUCTIMAGES;
        PostData postData = new PostData();
        postData.execute(impts_http, jsonrequest, String.valueOf(withcb));

        return "";

    }

    /**
     * Builds two levels of JSON: the request model is serialized to a string, and that string is
     * stored as the data field of an envelope carrying the user and password, so the server
     * receives data as an escaped string rather than a nested object.
     */
    private String GetJsonRequest(List<String> lst) {

        if(lst == null) return "";

        if(lst.size() == 0) return "";

        ProductImagesRequestModel reqModel = new ProductImagesRequestModel();
        reqModel.setBase64Format(true);
        reqModel.setProductGuids(lst);

        Gson gson = new Gson();
        String jsondata = gson.toJson(reqModel);


        JsonReceiveModel objectreceive = new JsonReceiveModel();
        objectreceive.setUser(httpUser);
        objectreceive.setPass(httpPass);
        objectreceive.setData(jsondata);

        jsondata = gson.toJson(objectreceive);

        return jsondata;
    }

    /**
     * Expects three string parameters in order: URL, JSON payload, and the callback flag as "true"
     * or "false".
     */
    class PostData extends AsyncTask<String, String, String> {

        private Boolean withCallBack;

        protected void onPreExecute() {
            super.onPreExecute();
            if(withProgressDialog) {
                dialog = new SpotsDialog.Builder().setContext(mcontext).setCancelable(true).setMessage("Download slika ...").build();
                dialog.show();
            }
        }

        protected void onPostExecute(String result) {
            if(withProgressDialog)
                dialog.dismiss();

            // doInBackground reports failures as text prefixed with "EXCEPTION:". For
            // "EXCEPTION:Fail to post the data : timeout" the split gives an empty first part and
            // the message as the second, so the length is 2 and the message is shown.
            if (result.split("EXCEPTION:").length > 1) {
                String ishod = result.split("EXCEPTION:")[1];
                funkcije.showToast(mcontext, ishod);
            }
            else {

                Gson gson = new Gson();

                // Parsed in two stages because the response data is itself a JSON string holding
                // the result model.
                ResponseModel ishodrequesta = gson.fromJson(result, ResponseModel.class);
                ResultShopModel receivemodel = gson.fromJson(ishodrequesta.getResponseData(), ResultShopModel.class);

                //snimiti nove slike u artikli_slike
                DatabaseHelper dbh = new DatabaseHelper(mcontext);
                List<String> sql = new ArrayList<>();

                // Existing rows are left as they are; only guids not yet cached are queued, and
                // all inserts run in one transaction.
                for (ResultShopItem resitem : receivemodel.getResultItems()) {
                    String ods = "SELECT artikl_guid FROM artikli_slike WHERE artikl_guid = '" + resitem.getEntityGuid().toLowerCase().replace("'", "''") + "'";
                    Cursor cursor = dbh.VratiPodatkeRaw(ods);
                    if(cursor.getCount() > 0){
                        cursor.moveToFirst();
                        //exist
                    }
                    else {
                        sql.add("INSERT INTO artikli_slike(artikl_guid,slika_base64,slika_url) VALUES ('" + resitem.getEntityGuid().toLowerCase().replace("'", "''") + "','" + String.valueOf(resitem.getMessage()).replace("'", "''") + "','')");
                    }
                    cursor.close();
                }
                if(sql.size() > 0)
                    if(!dbh.IzvrsiTransaction(sql)) {
                        Toast.makeText(mcontext, "Greška kod zapisa slika proizvoda s weba!", Toast.LENGTH_LONG).show();
                    }

                // The listener is called only when exactly one item came back, so batch requests
                // made with the flag false just fill the cache.
                if(withCallBack){
                    if(receivemodel.getResultItems().size() == 1){
                        ResultShopItem slika = receivemodel.getResultItems().get(0);
                        mOnTaskDone.onTaskDone(slika.getMessage());
                    }
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... parameter) {

            HttpURLConnection connection = null;

            try {
                String data = "";
                String SendPostUrl = parameter[0];
                String PostPayLoad = parameter[1];
                withCallBack = Boolean.valueOf(parameter[2]);

                URL url = new URL(SendPostUrl);

                connection = (HttpURLConnection) url.openConnection();

                // Only the connect timeout is set to 2 seconds; reading the response has no
                // timeout set here.
                connection.setConnectTimeout(2000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoInput(true);

                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                byte[] input = PostPayLoad.getBytes("utf-8");
                os.write(input, 0, input.length);

                try (BufferedReader br = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), "utf-8"))) {
                    StringBuilder response = new StringBuilder();
                    String responseLine = null;
                    while ((responseLine = br.readLine()) != null) {
                        // Lines are trimmed and joined without line breaks, which keeps JSON valid
                        // but removes leading and trailing spaces from each line.
                        response.append(responseLine.trim());
                    }
                    data = response.toString();
                }

                return data;

            } catch (Exception e) {
                e.printStackTrace();
                // Every failure becomes a prefixed string, so onPostExecute shows a toast instead
                // of trying to parse it.
                return "EXCEPTION:Fail to post the data : " + e.getMessage();
            }

            finally {
                // Runs on success and on failure, so the connection is released in both cases.
                if(connection != null) connection.disconnect();
            }

        }

    }

    public interface OnTaskDone{
        void onTaskDone(String proizvodGuid);
    }


}
