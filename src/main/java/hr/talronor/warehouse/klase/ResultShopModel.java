package hr.talronor.warehouse.klase;

import java.util.List;

/**
 * Pairs an overall Boolean success flag and an error message with a list of ResultShopItem
 * results, each null until its setter runs.
 */
public class ResultShopModel {
    private Boolean Success;
    private String ErrorMessage;

    /**
     * Stored by reference, so the caller's list and this model see the same items.
     */
    private List<ResultShopItem> resultItems;

    public void setSuccess(Boolean success) {
        Success = success;
    }

    public Boolean getSuccess() {
        return Success;
    }

    public List<ResultShopItem> getResultItems() {
        return resultItems;
    }

    public void setResultItems(List<ResultShopItem> resultItems) {
        this.resultItems = resultItems;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
}
