package mellero.monish.motorlogbook.Model;

/**
 * A store, as MyAutoCompelete suggests it.
 */
public class GetStoreList {
    private String StoreDesc;

    public String getStoreDesc() {
        return StoreDesc;
    }
}
