/*
 * Stand-in for the support library's RenderScript (android.support.v8.renderscript), which no
 * registry serves: only the members BlurHelper calls, computed in plain Java.
 */
package android.support.v8.renderscript;

/** Gaussian blur of an allocation, in two passes (rows, then columns). */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** The stand-in holds only Java memory, so there is nothing to release. */
    public void destroy() {
    }

    public void forEach(Allocation output) {
        int width = input.type.width, height = input.type.height;
        // Kernel of 2r+1 weights, the radius spanning about two standard deviations.
        int r = (int) Math.ceil(radius);
        double sigma = radius / 2;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            sum += kernel[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int[] rows = new int[width * height];
        pass(input.pixels, rows, width, height, 1, width, kernel);
        pass(rows, output.pixels, height, width, width, 1, kernel);
    }

    /**
     * Blurs along one axis: n pixels per line, stepping by step within a line and by lineStep
     * between lines. Edge pixels are repeated past the border.
     */
    private static void pass(int[] src, int[] dst, int n, int lines, int step, int lineStep, float[] kernel) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < n; i++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int c = src[line * lineStep + Math.min(n - 1, Math.max(0, i + k)) * step];
                    float w = kernel[k + r];
                    a += w * (c >>> 24);
                    red += w * ((c >> 16) & 0xFF);
                    green += w * ((c >> 8) & 0xFF);
                    blue += w * (c & 0xFF);
                }
                dst[line * lineStep + i * step] = Math.round(a) << 24 | Math.round(red) << 16
                        | Math.round(green) << 8 | Math.round(blue);
            }
        }
    }
}
