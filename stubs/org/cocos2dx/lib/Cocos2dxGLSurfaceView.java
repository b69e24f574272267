// Stand-in for the cocos2d-x engine's GL view (not rebuilt here): a plain View that renders nothing.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    private static Cocos2dxGLSurfaceView mInstance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusable(true);
        mInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mInstance;
    }
}
