/*
 * Builds and starts an activity launch. Callers pick the target class and an optional fragment id,
 * chain put* calls to fill a Bundle, and then call navigation. That step copies the id and the
 * bundle into an Intent, applies the flags and starts the activity from the stored context.
 */
package com.ky.minetrainingapp.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

public class LaunchBuild {
    private Context context;
    /**
     * Extra key under which navigation stores fragmentId.
     */
    public static final String FRAGMENTID = "fragmentId";
    private int fragmentId;
    private Bundle bundle;
    private Class<?> actClass;
    /**
     * -1 means no flag was set, and navigation then uses its default flags.
     */
    private int flag = -1;

    /**
     * No context is stored, so setContext must be called before navigation.
     */
    public LaunchBuild(int fragmentId, Class<?> actClass) {
        this.fragmentId = fragmentId;
        bundle = new Bundle();
        this.actClass = actClass;
    }

    public LaunchBuild(Context context, int fragmentId, Class<?> actClass) {
        this.context = context;
        this.fragmentId = fragmentId;
        bundle = new Bundle();
        this.actClass = actClass;
    }

    public LaunchBuild(Context context, Class<?> actClass) {
        this.context = context;
        // -1 is still written under FRAGMENTID when the activity starts.
        this.fragmentId = -1;
        bundle = new Bundle();
        this.actClass = actClass;
    }

    public LaunchBuild setContext(Context context) {
        this.context = context;
        return this;
    }

    public LaunchBuild setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public LaunchBuild putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public LaunchBuild putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public LaunchBuild putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public LaunchBuild putStringArrayList(String key, ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
        return this;
    }

    public LaunchBuild putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public LaunchBuild putByteArray(String key, byte[] value) {
        bundle.putByteArray(key, value);
        return this;
    }

    public LaunchBuild putShortArray(String key, short[] value) {
        bundle.putShortArray(key, value);
        return this;
    }

    public LaunchBuild putCharArray(String key, char[] value) {
        bundle.putCharArray(key, value);
        return this;
    }

    public LaunchBuild putFloatArray(String key, float[] value) {
        bundle.putFloatArray(key, value);
        return this;
    }

    /**
     * The bundle is added after the fragment id, so a bundle entry keyed "fragmentId" replaces it.
     * setFlags replaces all flags: setFlag(0) launches with no flags, because only -1 selects the
     * default.
     */
    public void navigation() {
        Intent intent = new Intent(this.context, this.actClass);
        intent.putExtra(FRAGMENTID, fragmentId);
        intent.putExtras(bundle);
        if (flag != -1) {
            intent.setFlags(flag);
        } else {
            // NEW_TASK allows starting from a non-activity context. EXCLUDE_FROM_RECENTS keeps the
            // new task out of the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        context.startActivity(intent);
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }
}
