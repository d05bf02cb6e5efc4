/*
 * Stand-in for the support library's RenderScript (android.support.v8.renderscript), which no
 * registry serves: only the members BlurHelper calls, computed in plain Java.
 */
package android.support.v8.renderscript;

/** Pixel format of an allocation; only 8-bit RGBA is used. */
public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
