/*
 * Lets the implementer be told which BaseMvpFragment is currently selected.
 */
package com.ky.minetrainingapp.comm;

import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment;

public interface BackHandledInterface {
    void setSelectedFragment(BaseMvpFragment selectedFragment);
}
