package com.sollario.royalclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.sollario.royalclub.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

/**
 * Starts the app: the manifest's launcher activity, under Robolectric, against the API server that
 * the setting "royalclub.api.url" names (a stub server is started there when none answers), and
 * saves a screenshot of the first screen to target/launch-screen.png. Run by the README's start
 * command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        URL api = new URL(System.getProperty("royalclub.api.url", "http://127.0.0.1:8080/"));
        StubServer server = null;
        try (Socket probe = new Socket(api.getHost(), api.getPort())) {
            System.out.println("API server: " + api);
        } catch (IOException nothingThere) {
            server = StubServer.start(api.getPort());
            System.out.println("API server: stub started at " + server.url());
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/launch-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcherClass.getSimpleName() + " started; screenshot: target/launch-screen.png");
        if (server != null) server.stop();
    }
}
