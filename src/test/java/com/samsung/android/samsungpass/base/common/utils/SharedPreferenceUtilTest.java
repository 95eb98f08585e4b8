/*
 * Covers the preference helpers on the pass settings storage: writing and reading values, the
 * observable that emits a key's values, defaults for missing keys, refusing a null context, and
 * restoring preferences from exported JSON that records each value's type name.
 */
package com.samsung.android.samsungpass.base.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.observers.TestObserver;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferenceUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String storage = SharedPreferenceUtil.PASS_SETTING_STORAGE;

    @Test
    public void storedValuesReadBackAndReachSubscribers() {
        // Subscribed before any write, so the first emission is the key's current value.
        TestObserver<String> observer = SharedPreferenceUtil.subscribeString(context, storage, "k").test();

        assertTrue(SharedPreferenceUtil.set(context, storage, "k", "v1"));
        SharedPreferenceUtil.set(context, storage, "flag", true);

        assertEquals("v1", SharedPreferenceUtil.get(context, storage, "k"));
        assertTrue(SharedPreferenceUtil.getBoolean(context, storage, "flag", false));
        // "" comes first for the key not yet set, then v1; setting flag adds nothing to this key's
        // stream.
        observer.assertValues("", "v1");
    }

    @Test
    public void missingKeysGiveDefaultsAndNullContextIsRefused() {
        assertEquals("", SharedPreferenceUtil.get(context, storage, "absent"));
        assertEquals(7, SharedPreferenceUtil.getInt(context, storage, "absent", 7));
        // A null context returns false rather than throwing.
        assertFalse(SharedPreferenceUtil.set(null, storage, "k", "v"));
    }

    @Test
    public void exportedIntegerIsRestoredAsAnInt() {
        // Each exported entry pairs the value with its type's canonical name, here
        // java.lang.Integer.
        String exported = new Gson().toJson(Collections.singletonMap("count",
                new PreferenceData<>(Integer.class.getCanonicalName(), 3)));

        SharedPreferenceUtil.setPreferencesFromJson(context, storage, exported);

        // The value has to come back as an int for getInt to return 3 rather than the default 0.
        assertEquals(3, SharedPreferenceUtil.getInt(context, storage, "count", 0));
    }
}
