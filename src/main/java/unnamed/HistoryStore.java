/*
 * Keeps a ten-slot list of title, value and score entries in memory and persists it to a record
 * store whose name is built from a language key. getInstance returns a shared instance and
 * rebuilds it, reading stored data, whenever the requested key differs from the static storeName.
 * save writes all ten slots back under the current key. Null strings are written as empty strings
 * and read back as null, so the two are the same on disk. Entries are newest first: addEntry
 * pushes onto slot 0 and drops slot 9.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class HistoryStore {
    /**
     * Static and shared: it picks the store that save writes to and the key that getInstance
     * treats as loaded.
     */
    private static String storeName = "";

    /**
     * titles, values and scores are parallel arrays; slot i of each describes one entry.
     */
    public String[] titles = new String[10];
    public String[] values = new String[10];
    private int[] scores = new int[10];
    private static HistoryStore instance = null;

    private HistoryStore() {
    }

    public final void save() {
        try {
            RecordStore store =
                    RecordStore.openRecordStore("history_" + storeName, true);
            ByteArrayOutputStream byteStream;
            DataOutputStream dataStream =
                    new DataOutputStream((byteStream = new ByteArrayOutputStream()));
            int index = 0;

            // write 10 entries
            while (index < 10) {
                String title;
                if ((title = titles[index]) != null) {
                    dataStream.writeUTF(title);
                } else {
                    dataStream.writeUTF("");
                }
                String value;
                if ((value = values[index]) != null) {
                    dataStream.writeUTF(value);
                } else {
                    dataStream.writeUTF("");
                }
                // Each slot is written as two UTF strings and an int, in this order; load reads
                // back the same order.
                dataStream.writeInt(scores[index]);
                index++;
            }
            dataStream.flush();
            byte[] data = byteStream.toByteArray();

            // write to single record
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            dataStream.close();
            byteStream.close();
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void load(String language) {
        RecordStore recordStore = null;
        try {
            // With create false, a missing store throws RecordStoreNotFoundException; that is
            // caught below and every slot stays empty.
            recordStore = RecordStore.openRecordStore("history_" + language, false);
            if (recordStore.getNumRecords() > 0) {
                ByteArrayInputStream byteStream;
                DataInputStream dataStream =
                        new DataInputStream(
                                (byteStream =
                                        new ByteArrayInputStream(recordStore.getRecord(1)))
                        );
                int index = 0;
                // read 10 entries
                while (index < 10) {
                    String title;
                    if ((title = dataStream.readUTF()).equals("")) {
                        titles[index] = null;
                    } else {
                        titles[index] = title;
                    }
                    String value;
                    if ((value = dataStream.readUTF()).equals("")) {
                        values[index] = null;
                    } else {
                        values[index] = value;
                    }
                    scores[index] = dataStream.readInt();
                    index++;
                }
                // Set only after a full read succeeds; getInstance has already set the same key
                // before calling load.
                storeName = language; // track which language
                dataStream.close();
                byteStream.close();
            }
        } catch (RecordStoreNotFoundException ignored) {
            // no history for this language yet
        } catch (RecordStoreException e) {
            System.out.println("Error in database.");
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("Error in database contents");
            e.printStackTrace();
        } finally {
            // Closes the store on every path, including read failures.
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception ignored) {
                // ignore
            }
        }
    }

    public static HistoryStore getInstance(String language) {
        // Reloads on the first call or when the key changes; asking for "en" and then "fr" drops
        // the "en" instance and reads "history_fr".
        if (!storeName.equals(language) || instance == null) {
            instance = new HistoryStore();
            storeName = language;
            instance.load(language);
        }
        return instance;
    }

    // count leading non-empty entries
    public final int getCount() {
        // Stops at the first null or empty title, so titles A, null, B count as 1.
        int n = 0;
        for (int i = 0; (i < 10) &&
                (titles[i] != null) &&
                (!titles[i].equals("")); i++) {
            n++;
        }
        return n;
    }

    // insert at front, shift others down
    public final void addEntry(String title, String value, int score) {
        // Copies from slot 8 down to 0 so each slot is moved before it is overwritten; the old
        // slot 9 is lost.
        for (int index = 8; index >= 0; index--) {
            titles[index + 1] = titles[index];
            values[index + 1] = values[index];
            scores[index + 1] = scores[index];
        }
        titles[0] = title;
        values[0] = value;
        scores[0] = score;
    }

    /**
     * Changes memory only; nothing is persisted until save is called.
     */
    public final void clear() {
        for (int i = 0; i < 10; i++) {
            titles[i] = null;
            values[i] = null;
            scores[i] = 0;
        }
    }
}
