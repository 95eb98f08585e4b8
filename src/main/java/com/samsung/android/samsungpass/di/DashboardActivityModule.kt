/*
 * Hilt module in the activity component that binds the dashboard's launcher and dialog helper
 * interfaces to their implementations. Because it is installed in ActivityComponent, these
 * interfaces can be injected only into activity-level targets and below. The implementations may
 * also depend on activity-level bindings.
 */
package com.samsung.android.samsungpass.di

import com.samsung.android.samsungpass.main.dashboard.DashboardDialogHelper
import com.samsung.android.samsungpass.main.dashboard.DashboardDialogHelperImpl
import com.samsung.android.samsungpass.main.dashboard.DashboardLaunchActivityHelper
import com.samsung.android.samsungpass.main.dashboard.DashboardLaunchActivityHelperImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
abstract class DashboardActivityModule {
    @Binds
    abstract fun bindDashboardLauncherHelper(dashboardLaunchActivityHelperImpl: DashboardLaunchActivityHelperImpl): DashboardLaunchActivityHelper

    @Binds
    abstract fun bindDashboardDialogHelper(impl: DashboardDialogHelperImpl): DashboardDialogHelper
}
