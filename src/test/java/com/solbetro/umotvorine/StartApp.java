/*
 * Robolectric test that starts the app from the launch intent the manifest declares, runs the main
 * looper until the category list exists, then prints each laid-out category row and draws the
 * decor view into a PNG under target. launch() is shared: UmotvorineTest calls it too, so its
 * waiting rules hold for those tests as well.
 */
package com.solbetro.umotvorine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its users do: the manifest's launcher activity, the data load and the splash,
 * then prints the category list and saves the screen as target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Starts the launcher activity and waits until the data is loaded and the category list shows. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent names the launcher's class, which Class.forName turns into a Class
		// that buildActivity can start, so the test follows the manifest rather than a fixed
		// class.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Polls for at most 30 s of wall-clock time. Each round sleeps 20 ms so that work off the
		// main thread can go on, then runs what the main looper has queued. If the list never
		// appears, the method still returns after the limit.
		long end = System.currentTimeMillis() + 30000;
		while (activity.findViewById(R.id.lvCategories) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// One more simulated second runs the main-looper tasks that were posted with a delay after
		// the list appeared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return activity;
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		ListView lvCategories = (ListView) activity.findViewById(R.id.lvCategories);
		// Only rows the ListView has laid out are its children, so a long list prints only its
		// visible part.
		for (int i = 0; i < lvCategories.getChildCount(); i++) {
			System.out.println(((TextView) lvCategories.getChildAt(i).findViewById(R.id.tvCategoryName)).getText());
		}
		View screen = activity.getWindow().getDecorView();
		// The decor view must already be measured by setup(), since createBitmap throws on a zero
		// width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/start.png");
	}
}
