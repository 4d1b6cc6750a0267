package cn.obvitia.qmsq;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app: the launcher MainActivity under Robolectric against the backend stand-in (on a
 * free loopback port, qmsq.api pointed at it). It runs the looper until the home tab has loaded,
 * prints the texts on screen and writes target/app-start.png. Its name keeps it out of the normal
 * test run; start it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume; the home tab's requests
        // then go out and settle() waits for them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("backend stand-in on " + backend.base);
        settle();
        // On a first start the gender dialog comes before the categories: take its preset choice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("(first start: gender dialog answered with its preset choice)");
            click(dialog.getWindow().getDecorView(), "确定");
            settle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("---- on screen ----\n" + texts(root) + "-------------------");
        // The qualifiers make the screen 360×640 dp at xhdpi, so the bitmap is 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless; the quality of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}
