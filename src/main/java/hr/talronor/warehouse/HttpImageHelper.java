/*
 * Fetches product images as base64 text and hands them to the hosting component through the
 * OnTaskDone callback. A lookup first checks the local artikli_slike table. On a miss it builds a
 * JSON request and posts it on a background AsyncTask, then stores any newly received images in
 * one transaction and reports back. Connection settings are read once in the constructor for the
 * current working user, and a web result arrives only asynchronously through the callback.
 */
package hr.talronor.warehouse;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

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

    private String GETPRODUCTIMAGES = "shopapi/getproductimages";
    Context mcontext;

    private  OnTaskDone mOnTaskDone;
    public Boolean withProgressDialog = false;
    ParameterUtils parameterUtils;
    private String httpURL = "";
    private String httpUser = "";
    private String httpPass = "";
    /**
     * Static, so every helper instance shares one progress dialog.
     */
    private static AlertDialog dialog;

    public interface OnTaskDone{
        void onTaskDone(String result);
    }

    public void onTaskDone(String result){
        if(mOnTaskDone!=null){
            mOnTaskDone.onTaskDone(result);
        }
    }

    public HttpImageHelper(Context context){
        mcontext = context;
        // The context must implement OnTaskDone, otherwise this cast throws ClassCastException at
        // construction.
        mOnTaskDone = (OnTaskDone) mcontext;
        parameterUtils = new ParameterUtils(mcontext);
        // The base URL, user and password are read under the webapi group for the current working
        // user. If any of them is empty, every later web request stops with a toast.
        httpURL = parameterUtils.getParametar("webapi_http","webapi", WorkContext.workKorisnik.getSifra());
        httpUser = parameterUtils.getParametar("webapi_user","webapi", WorkContext.workKorisnik.getSifra());
        httpPass = parameterUtils.getParametar("webapi_pass","webapi", WorkContext.workKorisnik.getSifra());
    }

    public void DisplayProductImage(String productGUID){
        // The GUID is lowercased here and on insert, so lookups match stored keys whatever the
        // caller's letter case. Single quotes are doubled to keep the SQL string literal intact.
        String guid = productGUID.toLowerCase();
        Boolean imageDisplayed = false;
        Cursor row;
        DatabaseHelper db = new DatabaseHelper(mcontext);
        row = db.VratiPodatkeRaw("SELECT * FROM artikli_slike WHERE artikl_guid = '"+guid.replace("'", "''")+"'");
        if(row.getCount()>0){
            row.moveToFirst();
            String base64 = row.getString(row.getColumnIndexOrThrow("slika_base64"));
            // A row with an empty image falls through to the web request. Because the row already
            // exists, the reply is not stored again, but it is still passed to the callback.
            if(!TextUtils.isEmpty(base64)){
                mOnTaskDone.onTaskDone(base64);
                imageDisplayed = true;
            }
        }
        row.close();
        if(!imageDisplayed){
            List<String> productsGUIDs = new ArrayList<>();
            productsGUIDs.add(guid);
            GetProductsImagesFromWebshop(productsGUIDs,true);
        }
    }

    /**
     * Returns an empty string on every path; the images reach the caller only through the callback
     * after the background request finishes.
     */
    public String GetProductsImagesFromWebshop(List<String> productsGUIDs, Boolean withCallBack) {
        if(TextUtils.isEmpty(httpURL) || TextUtils.isEmpty(httpUser) || TextUtils.isEmpty(httpPass)){
            Toast.makeText(mcontext, "Nisu upisani parametri za spajanje na web API za dohvat slika.", Toast.LENGTH_LONG).show();
            return "";
        }

        if (productsGUIDs == null || productsGUIDs.size()==0) {
            Toast.makeText(mcontext, "Nije odabran niti jedan proizvod!", Toast.LENGTH_LONG).show();
            return "";
        }

        String jsonSent = GetJsonRequest(productsGUIDs);
        PostData runner = new PostData();
        // The base URL is joined to the path with no separator, so the stored value must end with
        // a slash. The callback flag travels as a string because all AsyncTask parameters here are
        // strings, and doInBackground parses it back.
        runner.execute(httpURL+GETPRODUCTIMAGES, jsonSent, String.valueOf(withCallBack));

        return "";
    }

    /**
     * Builds a two-layer body. The GUID list with the base64 flag is serialised first, and that
     * JSON text becomes the data string of an outer object carrying the user and password.
     */
    private String GetJsonRequest(List<String> productGUIDs) {

        if (productGUIDs == null || productGUIDs.size()==0){
            return "";
        }

        ProductImagesRequestModel requestModel = new ProductImagesRequestModel();
        requestModel.setBase64Format(true);
        requestModel.setProductGuids(productGUIDs);

        Gson gson = new Gson();
        String jsonData = gson.toJson(requestModel);

        JsonReceiveModel jsonReceiveModel = new JsonReceiveModel();
        jsonReceiveModel.setUser(httpUser);
        jsonReceiveModel.setPass(httpPass);
        jsonReceiveModel.setData(jsonData);

        jsonData = gson.toJson(jsonReceiveModel);

        return jsonData;
    }

    class PostData extends AsyncTask<String, String, String> {
        private Boolean withCallBack;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(withProgressDialog){
                //definiranje progress dialoga
                dialog = new SpotsDialog.Builder()
                        .setContext(mcontext)
                        .setCancelable(true)
                        .setMessage("Download slika ...")
                        .build();

                dialog.show();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            String error = "";

            if(withProgressDialog){
                dialog.dismiss();
            }
            // Failure is signalled in-band by the EXCEPTION: prefix from doInBackground. For
            // example, "EXCEPTION:Fail to post the data : timeout" splits into an empty first part
            // and the message, so a length of 2 selects the error branch.
            String[] ex_parts = result.split("EXCEPTION:");

            if(ex_parts.length>1){
                error = result.split("EXCEPTION:")[1];
                funkcije.showToast(mcontext, error);
            }else{

                Gson gson = new Gson();
                // The reply is also two-layered: the outer ResponseModel carries the response data
                // as JSON text, which is parsed a second time into the list of result items.
                ResponseModel responseModel = gson.fromJson(result, ResponseModel.class);
                result = responseModel.getResponseData();
                ResultShopModel jsonResult = gson.fromJson(result, ResultShopModel.class);
                DatabaseHelper db = new DatabaseHelper(mcontext);

                List<String> mysqlQuery = new ArrayList<>();
                List<ResultShopItem> receivedItems = jsonResult.getResultItems();
                for (ResultShopItem ri : receivedItems) {
                    // Images already stored for a GUID are kept as they are; only missing ones are
                    // queued as inserts, with an empty URL column.
                    Cursor rowo = db.VratiPodatkeRaw("SELECT artikl_guid FROM artikli_slike WHERE artikl_guid = '"+ri.getEntityGuid().toLowerCase().replace("'", "''")+"'");
                    if(rowo.getCount()>0){
                        //vec postoji slika za navedeni artikl
                        rowo.moveToFirst();
                    }else{
                        mysqlQuery.add("INSERT INTO artikli_slike(artikl_guid,slika_base64,slika_url) VALUES ('" +
                                ri.getEntityGuid().toLowerCase().replace("'", "''") + "','" +
                                ri.getMessage().replace("'", "''") + "','')");

                    }
                    rowo.close();
                }
                if(mysqlQuery.size()>0){
                    Boolean sync = db.IzvrsiTransaction(mysqlQuery);
                    if (!sync) {
                        Toast.makeText(mcontext, "Greška kod zapisa slika proizvoda s weba!", Toast.LENGTH_LONG).show();
                    }
                }
                // The callback fires only when exactly one item comes back, matching the
                // single-GUID request from DisplayProductImage. Batch replies are stored but not
                // reported.
                if(withCallBack){
                    /*VRAĆANJE POTREBNIH PODATAKA*/
                    if(jsonResult.getResultItems().size()==1){
                        ResultShopItem shopItem = jsonResult.getResultItems().get(0);
                        mOnTaskDone.onTaskDone(shopItem.getMessage());
                    }
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection urlConnection = null;

            try {
                String urlString = strings[0];
                String data = strings[1];
                withCallBack = Boolean.parseBoolean(strings[2]);
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(2000);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                OutputStream os = urlConnection.getOutputStream();
                byte[] input = data.getBytes("utf-8");
                os.write(input, 0, input.length);
                // Response lines are trimmed and joined with no separator, which suits JSON but
                // removes line breaks from any multi-line text.
                try(BufferedReader br = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream(), "utf-8"))) {
                    StringBuilder response = new StringBuilder();
                    String responseLine = null;
                    while ((responseLine = br.readLine()) != null) {
                        response.append(responseLine.trim());
                    }
                    return response.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "EXCEPTION:Fail to post the data : " + e.getMessage();
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }
    }

}
