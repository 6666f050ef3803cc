/*
 * Base for the app's activities. Each activity registers with AppManager when created and is
 * removed from it when destroyed. The helpers read typed extras from the launching Intent and fall
 * back to a default, or null, when there is no intent or no value.
 */
package com.ky.minetrainingapp.comm;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ky.minetrainingapp.comm.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is hidden before super.onCreate runs.
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        // Paired with finishActivity in onDestroy, so AppManager holds only activities that have
        // not yet been destroyed.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this activity applies this status bar colour
        // again.
        StatusBarUtil.setOSStatueBar(this, 0x40E0D0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    protected String getStringExtra(String key, String default_value) {
        Intent intent = getIntent();
        if (intent != null) {
            String value = intent.getStringExtra(key);
            // Intent.getStringExtra gives null for a missing key. The default covers that case as
            // well as a missing intent.
            return value != null ? value : default_value;
        }
        return default_value;
    }

    protected boolean getBooleanExtra(String key, boolean default_value) {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra(key, default_value);
        }
        return default_value;
    }

    /**
     * Gives null rather than an empty list when there is no intent.
     */
    protected List<String> getStringArrayListExtra(String key) {
        if (getIntent() == null) {
            return null;
        } else {
            return getIntent().getStringArrayListExtra(key);
        }
    }


    /**
     * The cast is unchecked, so a stored value of another type fails only where the caller uses
     * the result.
     */
    protected <T extends Serializable> T getSerializableExtra(String key) {
        if (getIntent() == null) {
            return null;
        } else {
            return (T) (getIntent().getSerializableExtra(key));
        }
    }

    protected int getIntExtra(String key, int default_value) {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getIntExtra(key, default_value);
        }
        return default_value;
    }

    /**
     * Writes into this activity's own current intent, so later get*Extra calls here see the value.
     * Gives false when there is no intent to write to.
     */
    protected boolean putExtra(String key, boolean value) {
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra(key, value);
            return true;
        }
        return false;
    }

    protected boolean putExtra(String key, String value) {
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra(key, value);
            return true;
        }
        return false;
    }

    /**
     * Empty hook for subclasses.
     */
    protected void initBind() {

    }
}
