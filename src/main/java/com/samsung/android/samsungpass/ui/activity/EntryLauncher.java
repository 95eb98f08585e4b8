/*
 * Empty activity subclass that declares no members, so all its behaviour comes from
 * SPassBaseActivity.
 */
package com.samsung.android.samsungpass.ui.activity;

import com.samsung.android.samsungpass.common.activity.SPassBaseActivity;

public class EntryLauncher extends SPassBaseActivity {
}
