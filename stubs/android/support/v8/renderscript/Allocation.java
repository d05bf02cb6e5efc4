/*
 * Stand-in for the support library's RenderScript (android.support.v8.renderscript), which no
 * registry serves: only the members BlurHelper calls, computed in plain Java.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/** A block of ARGB pixels. */
public class Allocation {
    final Type type;
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.width * type.height];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
        bitmap.getPixels(allocation.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    /** The stand-in holds only Java memory, so there is nothing to release. */
    public void destroy() {
    }

    /**
     * Writes into the bitmap's memory as RenderScript does, so an immutable bitmap works too; the
     * pixels pass through a bitmap of the same config to get its memory layout.
     */
    public void copyTo(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        Bitmap.createBitmap(pixels, type.width, type.height, bitmap.getConfig()).copyPixelsToBuffer(buffer);
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
    }
}
