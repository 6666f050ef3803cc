package com.ky.minetrainingapp.comm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ky.minetrainingapp.R;

/**
 * Keeps one shared dialog; progressCancel dismisses it and drops it, as a cancel by back does, so
 * the next show builds a new one.
 */
public class MyProgressDialog {
    private static ProgressDialog mProgressDialog = null;

    public static void progressShow(Context ctx, CharSequence msg) {
        // An existing dialog (one not yet cancelled or dismissed) is reused and keeps the context it
        // was first created with; only message and drawable change.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(ctx);
        }
        mProgressDialog.setProgressDrawable(ctx.getResources()
                .getDrawable(R.drawable.progressbar_loading));
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                mProgressDialog = null;
            }
        });
        mProgressDialog.show();
    }

    // 带有加载...
    public static void progressShow(Context ctx) {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(ctx);
        }
        mProgressDialog.setProgressDrawable(ctx.getResources()
                .getDrawable(R.drawable.progressbar_loading));
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.cancel();
                mProgressDialog = null;
            }
        });
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog exists.
     */
    public static void progressCancel() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
