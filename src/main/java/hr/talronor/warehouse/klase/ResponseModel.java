package hr.talronor.warehouse.klase;

/**
 * Reply of the web shop API: ResponseData holds a JSON text (a ResultShopModel) that is parsed
 * separately.
 */
public class ResponseModel {
    private String ResponseData;

    public String getResponseData() {
        return ResponseData;
    }
}
