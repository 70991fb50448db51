// The program's start (README): starts the stand-in servers, opens the launcher activity AppStart under Robolectric,
// follows each screen the app opens by itself and saves it as a PNG (target/screens, or -Dscreens=DIR).
package stubs;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.ui.loginstart.AppStart;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void run() {
		Stubs.start();
		Activity a = Robolectric.buildActivity(AppStart.class).setup().get();
		for (int i = 1; a != null; i++) {
			Screens.idle(1500);
			System.out.println("screen " + i + ": " + a.getClass().getName() + " -> " + Screens.save(a, i + "-" + a.getClass().getSimpleName()));
			a = Screens.next(8000);
		}
	}
}
