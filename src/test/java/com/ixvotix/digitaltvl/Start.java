package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the stand-in server, launches the activity that the manifest's
 * MAIN/LAUNCHER intent resolves to (-Dstart=home: the MAIN/HOME one), prints the texts on its screen and
 * writes target/screen.png. Not a test: run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi") // a TV box's screen
public class Start {

    @Test
    public void start() throws Exception {
        standin.StandInServer.start();
        boolean home = "home".equals(System.getProperty("start"));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(home ? Intent.CATEGORY_HOME : Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ixvotix.digitaltvl");
        ResolveInfo info = TestSupport.app().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = TestSupport.launch(intent);
        TestSupport.idle(3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : TestSupport.texts(root)) System.out.println(text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
