package com.next.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.next.data.NE_Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start, run on request only: puts the picture given as -Dimage= into the save folder and the feed given as
 * -Dfeed= (stubs/appcenter.json by default) where the app keeps it, starts the screen with the collage app's
 * ACTION_SEND and saves what it shows as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NE_Start {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File image = new File(System.getProperty("image"));
		File picture = new File(NE_Common.getPathToSave(context), image.getName());
		picture.getParentFile().mkdirs();
		Files.copy(image.toPath(), picture.toPath());
		Files.copy(new File(System.getProperty("feed", "stubs/appcenter.json")).toPath(), new File(context.getFilesDir(), "appcenter.json").toPath());
		View view = NE_ResuitActivityTest.start(picture).getWindow().getDecorView();
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
