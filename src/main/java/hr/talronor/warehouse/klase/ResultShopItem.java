package hr.talronor.warehouse.klase;

/**
 * Holds one per-entity result as two Boolean flags, an int, a long and two Strings, each set
 * independently.
 */
public class ResultShopItem {
    /**
     * Success and IsDeleted are Boolean wrappers that start null. Using getSuccess or getDeleted
     * directly in a condition before they are set unboxes null and throws NullPointerException.
     */
    private Boolean Success;
    private int Table;
    private long ExternalId;
    private String EntityGuid;
    private String Message;
    private Boolean IsDeleted;

    /**
     * The accessor names drop the Is prefix of the IsDeleted field.
     */
    public Boolean getDeleted() {return IsDeleted;}

    public void setDeleted(Boolean deleted) {IsDeleted = deleted;}

    public Boolean getSuccess() {
        return Success;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    public int getTable() {
        return Table;
    }

    public void setTable(int table) {
        Table = table;
    }

    public long getExternalId() {
        return ExternalId;
    }

    public void setExternalId(long externalId) {
        ExternalId = externalId;
    }

    public String getEntityGuid() {
        return EntityGuid;
    }

    public void setEntityGuid(String entityGuid) {
        EntityGuid = entityGuid;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
