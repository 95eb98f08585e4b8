/*
 * Builds SafetyCheckService with a repository that counts checkPasswordSafety calls and returns an
 * empty state at once. It calls onStartJob before and after installing the auth framework package
 * with a given version code. The job reports true and runs the check only once that package is
 * installed.
 */
package com.samsung.android.samsungpass.safety.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.safety.model.SafetyUiState;
import com.samsung.android.samsungpass.safety.repository.SafetyRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Single;

@RunWith(RobolectricTestRunner.class)
public class SafetyCheckServiceTest {

    /** The background job checks password safety only when the auth framework is 4.1 or later. */
    @Test
    public void checksPasswordsOnlyWithAuthFramework41() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        AtomicInteger checks = new AtomicInteger();
        // Built without create; the test drives onStartJob directly.
        SafetyCheckService service = Robolectric.buildService(SafetyCheckService.class).get();
        // Replaces the repository so no real password check runs; each call bumps the counter.
        service.setSafetyRepository(new SafetyRepository() {
            @Override
            public Single<SafetyUiState> checkPasswordSafety() {
                checks.incrementAndGet();
                // Returns a ready value so the job's check completes within the test.
                return Single.just(new SafetyUiState(new ArrayList<>(), new ArrayList<>(), 0));
            }

            @Override
            public void onCleared() {
            }
        });

        // With no framework package, the job returns false and the repository is never called.
        assertFalse(service.onStartJob(null));
        assertEquals(0, checks.get());

        PackageInfo authFramework = new PackageInfo();
        authFramework.packageName = "com.samsung.android.authfw";
        authFramework.versionCode = 400100000;
        // Installs the framework package in the shadow package manager, where the version check
        // looks it up.
        shadowOf(app.getPackageManager()).installPackage(authFramework);

        // True means the job took the work on, and the counter shows exactly one check ran.
        assertTrue(service.onStartJob(null));
        assertEquals(1, checks.get());
    }
}
