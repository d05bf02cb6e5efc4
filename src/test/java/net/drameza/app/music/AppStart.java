package net.drameza.app.music;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.drameza.app.music.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start, not a test: puts the audio files of -Daudio.dir (or three made ones) on the emulated
 * storage (mounted, as on a device), scans them into the media-store stand-in, starts the music
 * service and launches MainActivity as Android would, writes the window to target/start.png and
 * prints the texts the screen shows.
 * mvn test -Dtest=AppStart [-Daudio.dir=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        // as on a device, the storage is mounted before the application makes its folders there
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String dir = System.getProperty("audio.dir", "");
        File[] given = dir.isEmpty() ? null : new File(dir).listFiles();
        if (given == null) {
            TestMedia.song("Morning", "The Band", "First Light", 1);
            TestMedia.song("Evening", "The Band", "First Light", 2);
            TestMedia.song("Rain", "Solo Artist", "Weather", 1);
        } else {
            List<File> files = new ArrayList<>();
            File music = new File(Environment.getExternalStorageDirectory(), "Music");
            music.mkdirs();
            for (File file : given) {
                if (file.isFile()) {
                    files.add(Files.copy(file.toPath(), new File(music, file.getName()).toPath()).toFile());
                }
            }
            TestMedia.scan(files.toArray(new File[0]));
        }
        ServiceHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        printTexts(window);
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
