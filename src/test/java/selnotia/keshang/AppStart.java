package selnotia.keshang;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.eltevio.dgc.MainActivity;

/**
 * The app's start (README): the host's part only. Runs the launcher under Robolectric with the
 * backend stand-in in-process and prints what the screen shows. Not part of the test run.
 */
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		// setup() drives the activity through create, start and resume.
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> ((ViewGroup) main.findViewById(R.id.channel_list)).getChildCount() > 0);
		System.out.println("== " + main.getClass().getSimpleName() + " ==\n" + screen(main.getWindow().getDecorView()));
		// Whatever dialog opened last at start, printed only while it still shows.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			System.out.println("== dialog ==\n" + screen(dialog.getWindow().getDecorView()));
	}
}
