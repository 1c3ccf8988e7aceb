/*
 * Keeps string key-value pairs in an injected SharedPreferences. Reads return null for missing
 * keys. Writes go through apply, which persists in the background and reports no disk failure to
 * the caller.
 */
package com.privetix.framework.beans.net.impl;

import android.content.SharedPreferences;

import com.privetix.framework.beans.net.KeyValueStore;

import javax.inject.Inject;
import javax.inject.Named;

public class SharedPreferencesStore implements KeyValueStore {

    @Inject @Named SharedPreferences preferences;

    @Inject
    public SharedPreferencesStore() {

    }

    @Override
    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

}
