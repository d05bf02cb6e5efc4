/*
 * Stand-in for the support library's RenderScript (android.support.v8.renderscript), which no
 * registry serves: only the members BlurHelper calls, computed in plain Java.
 */
package android.support.v8.renderscript;

import android.content.Context;

/** The script context; the stand-in needs no state. */
public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** The stand-in holds only Java memory, so there is nothing to release. */
    public void destroy() {
    }
}
