/*
 * Calls SafetyViewModelImpl.editPassword with two scores and reads each started activity from the
 * shadow application. One score carries only a host URL; the other carries only a package name
 * that is not installed. The URL opens as a view intent on that URL, and the uninstalled package
 * opens a market details link for it.
 */
package com.samsung.android.samsungpass.safety.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.safety.model.SafetyScoreModel;
import com.samsung.android.samsungpass.safety.model.SafetyUiState;
import com.samsung.android.samsungpass.safety.repository.SafetyRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import io.reactivex.rxjava3.core.Single;

@RunWith(RobolectricTestRunner.class)
public class SafetyViewModelImplTest {

    /** Changing a flagged password opens the site's page, or the store page of an app that is not installed. */
    @Test
    public void editPasswordOpensSiteOrStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        // Single.never keeps any password check from completing while the edits are tested.
        SafetyViewModelImpl viewModel = new SafetyViewModelImpl(new SafetyRepository() {
            @Override
            public Single<SafetyUiState> checkPasswordSafety() {
                return Single.never();
            }

            @Override
            public void onCleared() {
            }
        }, app);

        viewModel.editPassword(score(null, "https://shop.example/login"));
        // Each intent is taken right after its call; getNextStartedActivity removes it from the
        // queue, so the two are not mixed up.
        Intent site = shadowOf(app).getNextStartedActivity();
        viewModel.editPassword(score("com.example.notinstalled", null));
        Intent store = shadowOf(app).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://shop.example/login", site.getDataString());
        // The package name fills the id of the market details link.
        assertEquals("market://details?id=com.example.notinstalled", store.getDataString());
    }

    /**
     * Builds a score flagged with message 1. Its last two arguments are the package name and host
     * URL that editPassword chooses between.
     */
    private static SafetyScoreModel score(String packageName, String hostUrl) {
        return new SafetyScoreModel(new byte[] {1}, "item", "id", "", R.string.weak_password_message_1, "",
                new ArrayList<>(), null, packageName, hostUrl);
    }
}
