/*
 * Produces a blurred, downscaled copy of a bitmap as a Drawable, using the RenderScript intrinsic
 * blur.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BlurHelper
{
    public static Drawable blurBitmap(Bitmap bitmap, Context context, int inSampleSize)
    {
        RenderScript renderScript = RenderScript.create(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;

        // Will load & resize the image to be 1/inSampleSize dimensions.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The bitmap is round-tripped through JPEG at quality 100 so BitmapFactory can apply
        // inSampleSize while decoding; with inSampleSize 4, a 1000x800 bitmap decodes to 250x200.
        // The source bitmap is not modified, and any alpha is lost in JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] byteArray = outputStream.toByteArray();
        Bitmap blurTemplate = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray), null, options);


        final Allocation input = Allocation.createFromBitmap(renderScript, blurTemplate);
        final Allocation output = Allocation.createTyped(renderScript, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // Radius 8 acts on the downscaled pixels, so a larger inSampleSize gives a stronger blur
        // relative to the image size.
        script.setRadius(8f);
        script.setInput(input);
        script.forEach(output);
        // The blurred pixels overwrite the decoded copy, which then becomes the drawable's bitmap.
        output.copyTo(blurTemplate);
        // The script, both allocations and the context are released once the result is copied.
        script.destroy();
        input.destroy();
        output.destroy();
        renderScript.destroy();
        return new BitmapDrawable(context.getResources(), blurTemplate);
    }
}
