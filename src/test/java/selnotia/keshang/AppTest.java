package selnotia.keshang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Runs each test with the backend stand-in on this machine, as the app's start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * A new server for each test, so data a test adds never reaches the next.
	 */
	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, while background requests answer. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Gives up ten seconds from now, with an AssertionError from fail.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs tasks posted from request threads, such as handler posts of their answers.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting");
			// The pause lets background threads progress between idles.
			Thread.sleep(20);
		}
	}

	/** The texts a person sees in a view tree, one a line. */
	public static String screen(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	static void collect(View view, StringBuilder out) {
		// An invisible or gone view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Buttons are TextViews, so their labels are listed too; empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}
}
