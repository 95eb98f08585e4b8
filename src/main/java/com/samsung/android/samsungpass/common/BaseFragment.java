package com.samsung.android.samsungpass.common;

import androidx.fragment.app.Fragment;

/**
 * Base of the older intro pages: a plain fragment of the host activity, which takes back presses
 * through its own listener.
 */
public abstract class BaseFragment extends Fragment {
}
