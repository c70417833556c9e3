package com.mitaren.armeeting.activity;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's fragments (room and device info pages).
 */
public class BaseFragment extends Fragment {
}
