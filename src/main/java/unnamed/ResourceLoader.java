package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Reads resources kept in the record store.
 */
public final class ResourceLoader {
    /**
     * Returns record 1 of the record store of that name, or null when there is none.
     */
    public static byte[] readBytes(String name) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, false);
            return store.getRecord(1);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e) {
            }
        }
    }
}
