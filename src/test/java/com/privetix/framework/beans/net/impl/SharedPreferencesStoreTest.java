/*
 * Builds SharedPreferencesStore through its Dagger-generated factory and injector, fed a provider
 * of the "cache" preferences, and checks that a value one store writes is read back through
 * another get from the same factory.
 */
package com.privetix.framework.beans.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesStoreTest {

    @Test
    public void aValueIsKeptInTheInjectedPreferencesAndReadByAnotherStore() {
        Provider<SharedPreferences> cache = () -> RuntimeEnvironment.getApplication().getSharedPreferences("cache", Context.MODE_PRIVATE);
        dagger.internal.Factory<SharedPreferencesStore> stores = SharedPreferencesStoreFactory.create(SharedPreferencesStoreInjector.create(cache));

        SharedPreferencesStore store = stores.get();
        // A key that was never written reads as null.
        assertNull(store.getValue("indexHome"));
        store.putValue("indexHome", "{\"code\":0}");

        // The provider opens the same named preferences each time, so any store from the factory
        // reads this value.
        assertEquals("{\"code\":0}", stores.get().getValue("indexHome"));
    }
}
