package com.brirevik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.brirevik.auth.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The app's start (README): the game server stand-in on 127.0.0.1, the app pointed at it,
 * Functions and SplashActivity launched as the launcher does; prints what the first screen shows
 * once the intro has played and saves a screenshot to target/splash.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartAppTest extends AppTestCase {

    @Test
    public void startShowsTheGuestChoices() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        advance(10000);
        View root = splash.getWindow().getDecorView();
        List<String> texts = visibleTexts(root);
        System.out.println("First screen (" + splash.getClass().getSimpleName() + ") shows: " + texts);
        saveScreenshot(root, new File("target/splash.png"));
        assertTrue(texts.toString(), texts.contains("Game Lobby"));
        assertTrue(texts.toString(), texts.contains("Tutorial"));
        assertTrue(texts.toString(), texts.contains("Log in"));
        assertTrue(texts.toString(), texts.contains("Create an Account"));
    }

    /**
     * View animations advance only as frames are drawn at a new drawing time, which nothing draws
     * here: draw a few seconds of frames, each at the clock's time, then save the last.
     */
    private void saveScreenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(root);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        for (int frame = 0; frame < 16; frame++) {
            drawingTime.setLong(info, SystemClock.uptimeMillis());
            bitmap.eraseColor(0);
            root.draw(new Canvas(bitmap));
            advance(500);
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
