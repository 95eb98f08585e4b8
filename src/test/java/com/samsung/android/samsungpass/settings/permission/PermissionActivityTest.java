/*
 * Robolectric tests for the permission screen. openList() fills the shared context holders,
 * initialises the pass framework helper without a mock, sets the version name, starts the activity
 * and returns the permission list's adapter. The tests read only the item count and the view
 * types. The expected numbers therefore encode which rows the adapter builds: a header, the
 * permission rows and a trailing help text.
 */
package com.samsung.android.samsungpass.settings.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.samsungpass.BuildConfig;
import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.FrameworkHelper;
import com.samsung.android.samsungpass.common.util.ClassAccessHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.verifier.VerifierFullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private static RecyclerView.Adapter<?> openList() {
        Application app = RuntimeEnvironment.getApplication();
        SamsungPassApplicationContext.setApplicationContext(app);
        SPassPref.setContext(new WeakReference<>(app));
        // the device's pass framework, as the Application starts it (not signed up here)
        FrameworkHelper.setMock(null);
        FrameworkHelper.init();
        ClassAccessHelper.setVerifierFullActivity(VerifierFullScreenActivity.class);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                BuildConfig.VERSION_NAME;
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class);
        controller.get().setTheme(R.style.AppThemeLight); // its toolbar is the action bar
        return ((RecyclerView) controller.setup().get().findViewById(R.id.permission_recyclerview)).getAdapter();
    }

    /** The screen lists the optional permissions (camera, notifications) between its header and its help text. */
    @Test
    public void listsOptionalPermissions() {
        RecyclerView.Adapter<?> rows = openList();

        // 4 is one header, two items and one description. Adding an optional permission would
        // change both this count and the index of the description row.
        assertEquals(4, rows.getItemCount());
        assertEquals(PermissionListAdapter.TYPE_OPTIONAL_PERMISSION_HEADER, rows.getItemViewType(0));
        assertEquals(PermissionListAdapter.TYPE_PERMISSION_ITEM, rows.getItemViewType(1));
        assertEquals(PermissionListAdapter.TYPE_PERMISSION_ITEM, rows.getItemViewType(2));
        assertEquals(PermissionListAdapter.TYPE_OPTIONAL_PERMISSION_DESC, rows.getItemViewType(3));
    }

    /** Before sign-up, an installed digital key app adds its location and contacts permissions. */
    @Test
    public void digitalKeyAppAddsItsPermissions() {
        PackageInfo digitalKey = new PackageInfo();
        digitalKey.packageName = DeviceUtils.getDkeyPackageName();
        // The package must be installed before openList(), because the list is built while the
        // activity is set up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(digitalKey);

        // 6 is the 4 rows of the plain list plus the two permission rows this package adds.
        assertEquals(6, openList().getItemCount());
    }
}
