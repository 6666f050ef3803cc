/*
 * Declares settingStatusBar abstract; no code here calls it, so each subclass decides when it
 * runs.
 */
package com.ky.minetrainingapp.comm.mvp;

import androidx.fragment.app.Fragment;

/**
 * Fragment base whose subclasses set up the status bar.
 */
public abstract class ImmersionFragment extends Fragment {

    protected abstract void settingStatusBar();
}
