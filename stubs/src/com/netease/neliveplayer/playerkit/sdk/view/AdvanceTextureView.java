// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.view): a plain stand-in that lets the code run, no rendering.
package com.netease.neliveplayer.playerkit.sdk.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * The view a VodPlayer renders into. It keeps a Surface over its SurfaceTexture while one exists;
 * releaseSurface() gives it up. (The stand-in player draws nothing into it.)
 */
public class AdvanceTextureView extends TextureView {

    private Surface surface;

    public AdvanceTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                releaseSurface();
                surface = new Surface(texture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                releaseSurface();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /** Releases the Surface kept over this view's texture, if any. */
    public void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
