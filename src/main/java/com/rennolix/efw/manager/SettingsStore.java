package com.rennolix.efw.manager;

import java.util.Hashtable;

import unnamed.RecordEntry;

/**
 * The settings: loaded from the record store by START, saved to it when the game ends.
 */
public final class SettingsStore {

    final Hashtable values = new Hashtable();

    boolean dirty, loaded;

    /** The value of a key, or null. */
    public String get(String key) {
        return (String) values.get(key);
    }

    public void add(RecordEntry entry) {
        values.put(entry.getKey(), entry.getValue());
        // The store is marked dirty on every add, even of an equal value; a null value throws from
        // Hashtable.
        dirty = true;
    }
}
