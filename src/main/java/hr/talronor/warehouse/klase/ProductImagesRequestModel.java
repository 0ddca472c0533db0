/*
 * Carries a list of product GUID strings and a Boolean format flag, both null until set.
 */
package hr.talronor.warehouse.klase;

import java.util.List;

public class ProductImagesRequestModel {
    private List<String> ProductGuids;
    private Boolean Base64Format;

    public ProductImagesRequestModel() {
    }

    public List<String> getProductGuids() {
        return ProductGuids;
    }

    public void setProductGuids(List<String> productGuids) {
        this.ProductGuids = productGuids;
    }

    /**
     * Appends to the list stored by setProductGuids and creates none itself, so setProductGuids
     * must first receive a list that accepts additions.
     */
    public void AddProductGuid(String productGuid) {
        this.ProductGuids.add(productGuid);
    }

    public Boolean getBase64Format() {
        return Base64Format;
    }

    public void setBase64Format(Boolean base64Format) {
        this.Base64Format = base64Format;
    }
}
