/*
 * A single shared set of preferences: language code, a byte-sized current value, music, effects
 * and help flags, and a random seed. getInstance creates it once and loads record 1 of the
 * "Setting" record store. saveSettings writes the same fields in the same order, so the write and
 * read sequences must change together. The sound state is kept inverted in effectsMusic:
 * isSoundOn, the stored boolean and setSoundOn all work on its negation.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class Settings {
    public int current = 1;
    public String languageCode = "fa";
    private boolean music = true;
    private boolean effectsEnabled = true;
    private boolean effectsMusic = false;
    /**
     * Not saved or loaded, so each new instance has a new value.
     */
    public int seed;
    private boolean help = true;
    private static Settings instance = null;

    private Settings() {
        this.seed = Math.abs((new Random()).nextInt());
    }

    public final void setLanguage(String languageCode) {
        this.languageCode = languageCode;
        // Messages switches language right away; the code is stored only when saveSettings runs.
        Messages.setLanguage(languageCode);
    }

    public final void setSoundOn(boolean soundOn) {
        this.effectsMusic = !soundOn;
    }

    public final boolean isSoundOn() {
        return !this.effectsMusic;
    }

    public final void saveSettings() {
        try {
            RecordStore store = RecordStore.openRecordStore("Setting", true);
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(byteStream);
            out.writeUTF(this.languageCode);
            // Only the low 8 bits are kept, and readByte sign-extends them. Values 0 to 127 come
            // back unchanged, but 200 would load as -56.
            out.writeByte(this.current);
            out.writeBoolean(this.music);
            out.writeBoolean(this.effectsEnabled);
            // Stored as the sound-on value, the negation of effectsMusic, which loadSettings
            // negates back.
            out.writeBoolean(!this.effectsMusic);
            out.writeBoolean(this.help);
            out.flush();
            out.close();
            byteStream.close();
            byte[] record = byteStream.toByteArray();
            // Only record 1 is ever used; once the store has any record, it is overwritten in
            // place.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }

            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadSettings() {
        RecordStore store = null;

        try {
            try {
                // The store is opened without creating it, so on first run
                // RecordStoreNotFoundException is ignored and the defaults stay.
                if ((store = RecordStore.openRecordStore("Setting", false)).getNumRecords() > 0) {
                    ByteArrayInputStream byteStream = new ByteArrayInputStream(store.getRecord(1));
                    DataInputStream in = new DataInputStream(byteStream);
                    this.languageCode = in.readUTF();
                    this.current = in.readByte();
                    this.music = in.readBoolean();
                    this.effectsEnabled = in.readBoolean();
                    this.effectsMusic = !in.readBoolean();
                    this.help = in.readBoolean();
                    in.close();
                    byteStream.close();
                }
            } catch (RecordStoreNotFoundException e) {
            } catch (RecordStoreException e) {
                System.out.println("Error in database.");
                e.printStackTrace();
            } catch (IOException e) {
                System.out.println("Error in database contents");
                e.printStackTrace();
            }

            // The finally block closes the store on every path, and any error from closing is
            // ignored.
            return;
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e) {
            }

        }

    }

    public static int scaleTo60Percent(int value) {
        // Integer division rounds down for positive values. For example, 7 gives 21 / 5, which is
        // 4.
        return 3 * value / 5;
    }

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
            // Flipping effectsMusic before loading makes sound off the default when no saved
            // record exists.
            instance.effectsMusic = !instance.effectsMusic;
            instance.loadSettings();
        }

        return instance;
    }
}
