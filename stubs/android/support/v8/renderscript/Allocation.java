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

    /**
     * Writes into the bitmap's memory as RenderScript does, so an immutable bitmap works too.
     */
    public void copyTo(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(pixels.length * 4);
        for (int c : pixels) {
            // ARGB_8888 memory holds the bytes R, G, B, A
            buffer.put((byte) (c >> 16)).put((byte) (c >> 8)).put((byte) c).put((byte) (c >>> 24));
        }
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
    }
}
