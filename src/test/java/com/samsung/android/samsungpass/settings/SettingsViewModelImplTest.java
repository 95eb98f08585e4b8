/*
 * Gives SettingsViewModelImpl a repository built as a dynamic proxy whose every method returns a
 * JSON object with a null uri. It then calls startPrivacyNotice and polls until the second value
 * of the UI update subject is false. Meanwhile RxJava's global error handler collects errors, so
 * an error caught inside a stream still fails the test; the handler is reset in finally.
 */
package com.samsung.android.samsungpass.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewModelImplTest {

    /** A privacy notice answer whose uri is a JSON null opens nothing and throws nothing. */
    @Test
    public void privacyNoticeWithNullUriOpensNothing() throws Exception {
        JsonObject notice = new JsonObject();
        notice.add("uri", JsonNull.INSTANCE);
        // Every interface method answers with the same Single, so no full implementation is
        // needed.
        SettingRepository repository = (SettingRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SettingRepository.class}, (proxy, method, args) -> Single.just(notice));
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver to a subscriber land in this list instead of going to the
        // default handler.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SettingsViewModelImpl viewModel = new SettingsViewModelImpl(repository, activity.getApplication());
            viewModel.startPrivacyNotice(activity);
            // Polls up to 200 times at 10 ms, about two seconds, idling the main looper each round
            // so work posted there runs. It stops as soon as the second value is false.
            for (int i = 0; i < 200 && !Boolean.FALSE.equals(viewModel.getUiUpdateSubject().getValue().getSecond()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Checked again so that a loop that merely ran out of rounds fails here.
            assertEquals(Boolean.FALSE, viewModel.getUiUpdateSubject().getValue().getSecond());
            assertEquals(new ArrayList<Throwable>(), errors);
            // No activity was started, because there is no uri to open.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Restores RxJava's default handler for later tests, and idling drains anything left
            // on the main looper.
            RxJavaPlugins.setErrorHandler(null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
