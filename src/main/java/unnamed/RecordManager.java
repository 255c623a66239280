/*
 * Wraps one RecordStore opened by open, storing each entry as UTF-8 text "key=value" in its own
 * record. get, getEntries, put and remove all go through find, which scans every record, so each
 * lookup costs a full pass. Store errors are logged rather than thrown, so callers get null, an
 * empty array or an unchanged store instead.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps key/value entries in a record store of the phone, a record "key=value" each.
 */
public final class RecordManager {

    private static final RecordManager instance = new RecordManager();

    private RecordStore store;

    public static RecordManager getInstance() {
        return instance;
    }

    public void open(String name) {
        try {
            store = RecordStore.openRecordStore(name, true);
        } catch (RecordStoreException e) {
            Logger.log("Record store " + name + ": " + e);
        }
    }

    public void close() {
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            Logger.log("Record store: " + e);
        }
    }

    public RecordEntry[] getEntries() {
        Vector found = new Vector();
        find(null, found);
        RecordEntry[] entries = new RecordEntry[found.size()];
        found.copyInto(entries);
        return entries;
    }

    public RecordEntry get(String key) {
        Vector found = new Vector();
        find(key, found);
        return found.isEmpty() ? null : (RecordEntry) found.elementAt(0);
    }

    /** Stores an entry in place of the one with its key. */
    public void put(RecordEntry entry) {
        try {
            // The key ends at the first '=', so a key must not contain one but a value may;
            // "a=b=c" reads back as key "a" with value "b=c".
            byte[] data = (entry.getKey() + "=" + entry.getValue()).getBytes("UTF-8");
            int id = find(entry.getKey(), null);
            // Record ids start at 1, so 0 from find means that no record has the key.
            if (id > 0) {
                store.setRecord(id, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            Logger.log("Record " + entry.getKey() + ": " + e);
        }
    }

    public void remove(String key) {
        try {
            int id = find(key, null);
            if (id > 0) {
                store.deleteRecord(id);
            }
        } catch (RecordStoreException e) {
            Logger.log("Record " + key + ": " + e);
        }
    }

    public void save(RecordEntry[] entries) {
        for (int i = 0; i < entries.length; i++) {
            put(entries[i]);
        }
    }

    /**
     * Collects the entries with the key (all where it is null) and answers the record id of the
     * last one found, 0 for none.
     */
    private int find(String key, Vector found) {
        int id = 0;
        try {
            // The enumeration order is not fixed by the store, so when a key occurs in several
            // records the id returned is just the last one seen.
            for (RecordEnumeration e = store.enumerateRecords(null, null, false); e.hasNextElement();) {
                int next = e.nextRecordId();
                String record = new String(store.getRecord(next), "UTF-8");
                int eq = record.indexOf('=');
                RecordEntry entry = new RecordEntry(record.substring(0, eq), record.substring(eq + 1));
                // Collecting into found is optional: put and remove pass null and use only the id.
                if (key == null || key.equals(entry.getKey())) {
                    id = next;
                    if (found != null) {
                        found.addElement(entry);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("Record store: " + e);
        }
        return id;
    }
}
