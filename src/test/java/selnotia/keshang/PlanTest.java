/*
 * Exercises plans through the real screens: the launcher opens the activity group, the group hosts
 * the plan list under the id "plans", and each new or edited plan is a NewPlanActivity started
 * from that list. A finished plan screen does not bring the group back by itself under
 * Robolectric. back() therefore cycles the group through pause, stop, restart and resume so that
 * its refresh reloads the list. The group field holds that controller between calls, so openPlans
 * must run first. The last test backs the plan database up to external storage and restores it.
 */
package selnotia.keshang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.eltevio.dgc.MainActivity;

import selnotia.basic.BackupTool;
import selnotia.basic.NewPlanActivity;
import selnotia.basic.SelnotiaActivityGroup;
import selnotia.db.PlanDbHelper;

/** Jobs 14, 15 and BackupTool of 30: plans made and edited from the launcher, the group's refresh, backups. */
public class PlanTest extends AppTest {
	/**
	 * Set by openPlans and read by list, plans and back.
	 */
	ActivityController<SelnotiaActivityGroup> group;

	/** The launcher's plans button opens the group, which shows the plan list. */
	SelnotiaActivityGroup openPlans() {
		// Robolectric cannot answer the SDK-sandbox check an ActivityGroup's child launch makes: skip it
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(new com.android.sdksandbox.flags.FeatureFlagsImpl());
		// The fake flags wrap the real ones with only the sandbox-context flag turned off; writing
		// them into FEATURE_FLAGS makes later flag reads see the fake.
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_plans).performClick();
		// The launcher's click must have started the group, and that same intent is used to build
		// it.
		Intent it = shadowOf(main).getNextStartedActivity();
		assertEquals(SelnotiaActivityGroup.class.getName(), it.getComponent().getClassName());
		group = Robolectric.buildActivity(SelnotiaActivityGroup.class, it).setup();
		return group.get();
	}

	/** The plan list the group hosts. */
	android.app.Activity list() {
		// "plans" is the id under which the group started its plan list.
		return group.get().getLocalActivityManager().getActivity("plans");
	}

	String plans() {
		return screen(group.get().getWindow().getDecorView());
	}

	NewPlanActivity started() {
		// The plan screen is started by the hosted list, not by the group, so the started intent
		// is read from list().
		Intent it = shadowOf(list()).getNextStartedActivity();
		assertEquals(NewPlanActivity.class.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(NewPlanActivity.class, it).setup().get();
	}

	AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses the latest dialog's positive button. */
	void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the button's handler and anything it posts finish before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Back in the group (the plan screen has gone): its refresh shows the list again. */
	void back() throws Exception {
		// A full pause, stop, restart and resume stands for returning to the group; its refresh on
		// return reloads the list.
		group.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void planMadeForChosenDateAndTimeIsListed() throws Exception {
		openPlans();
		assertTrue(plans().contains("No plans yet"));
		list().findViewById(R.id.plan_new).performClick();
		NewPlanActivity plan = started();
		((EditText) plan.findViewById(R.id.plan_content)).setText("Buy seeds");
		plan.findViewById(R.id.plan_date).performClick();
		((DatePicker) dialog().findViewById(R.id.datePicker1)).updateDate(2027, 2, 5);
		// DatePicker months count from 0, so month 2 shows as 03 in the plan's date line.
		ok();
		plan.findViewById(R.id.plan_time).performClick();
		((TimePicker) dialog().findViewById(R.id.timePicker1)).setCurrentHour(9);
		((TimePicker) dialog().findViewById(R.id.timePicker1)).setCurrentMinute(30);
		ok();
		// The date and time lines read back what the two dialogs set, each on its own line.
		assertTrue(screen(plan.getWindow().getDecorView()).contains("2027-03-05\n09:30\n"));
		plan.findViewById(R.id.plan_save).performClick();
		assertTrue(plan.isFinishing());
		back();
		// Each plan is listed as its time line followed by its content line.
		assertTrue(plans(), plans().contains("2027-03-05 09:30\nBuy seeds\n"));
	}

	@Test
	public void openedPlanKeepsItsEdits() throws Exception {
		// The two plans are inserted out of time order; the list shows the earlier one first, so
		// rows are sorted by time.
		new PlanDbHelper(RuntimeEnvironment.getApplication()).insertPlan("2027-01-02 08:00", 0, 0, "Call Li", null);
		new PlanDbHelper(RuntimeEnvironment.getApplication()).insertPlan("2026-12-24 18:00", 0, 0, "Dinner", null);
		openPlans();
		assertTrue(plans(), plans().contains("2026-12-24 18:00\nDinner\n2027-01-02 08:00\nCall Li\n"));
		ListView list = (ListView) list().findViewById(R.id.plan_list);
		// After sorting, row 1 is the later plan, "Call Li".
		list.performItemClick(list.getChildAt(1), 1, 1);
		NewPlanActivity plan = started();
		EditText content = (EditText) plan.findViewById(R.id.plan_content);
		assertEquals("Call Li", content.getText().toString());
		content.setText("Call Li about the shop");
		plan.findViewById(R.id.plan_update).performClick();
		// Updating keeps the screen open; leaving by back then finishes it.
		assertEquals("Plan updated", ShadowToast.getTextOfLatestToast());
		plan.onBackPressed();
		assertTrue(plan.isFinishing());
		back();
		assertTrue(plans(), plans().contains("2027-01-02 08:00\nCall Li about the shop\n"));
	}

	@Test
	public void emptyPlanIsRefused() throws Exception {
		openPlans();
		list().findViewById(R.id.plan_new).performClick();
		NewPlanActivity plan = started();
		plan.findViewById(R.id.plan_date).performClick();
		((DatePicker) dialog().findViewById(R.id.datePicker1)).updateDate(2027, 5, 1);
		ok();
		plan.findViewById(R.id.plan_save).performClick();
		// Saving without content shows a message dialog and keeps the screen open.
		assertEquals("Write what the plan is first", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
		assertFalse(plan.isFinishing());
		// The range "0" to "9" compares as strings and spans any time that starts with a digit, so
		// null means no plan was stored at all.
		assertNull(new PlanDbHelper(plan).queryPlansByRange("0", "9"));
	}

	@Test
	public void leavingANewPlanAsksToSaveIt() throws Exception {
		openPlans();
		list().findViewById(R.id.plan_new).performClick();
		NewPlanActivity plan = started();
		((EditText) plan.findViewById(R.id.plan_content)).setText("Water plants");
		plan.onBackPressed();
		// Leaving with unsaved content asks first; the positive answer saves the plan and then
		// finishes.
		assertEquals("Save this plan before leaving?", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
		ok();
		assertTrue(plan.isFinishing());
		back();
		assertTrue(plans(), plans().contains("Water plants\n"));
	}

	@Test
	public void backupRestoresThePlans() throws Exception {
		// the device's layout: <data dir>/data/<package> is the app's own data directory
		File data = java.nio.file.Files.createTempDirectory("data").toFile();
		// The temp tree mirrors that layout, with data/selnotia.keshang linked to the app's real
		// data directory so the backup reads the live database files.
		new File(data, "data").mkdir();
		java.nio.file.Files.createSymbolicLink(new File(data, "data/selnotia.keshang").toPath(), RuntimeEnvironment.getApplication().getDataDir().toPath());
		File realData = Environment.getDataDirectory();
		// Pointing DIR_ANDROID_DATA at the temp tree makes Environment.getDataDirectory return it;
		// the real value is kept and put back in finally so other tests see the normal directory.
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
		try {
			PlanDbHelper db = new PlanDbHelper(RuntimeEnvironment.getApplication());
			db.insertPlan("2027-01-02 08:00", 0, 0, "Call Li", null);
			assertTrue(BackupTool.backupData());
			// The backup copies the plan database as selnotia.shuiji.db.bak under external
			// storage.
			assertTrue(new File(Environment.getExternalStorageDirectory(), "selnotia/data-bak/selnotia.shuiji.db.bak").exists());
			db.deletePlan(1);
			assertNull(db.getPlan(1));
			// The helper is closed before recovering, so the restored file is read afresh by a new
			// helper.
			db.close();
			assertTrue(BackupTool.recoverData());
			// The plan deleted after the backup comes back with its content.
			assertEquals("Call Li", new PlanDbHelper(RuntimeEnvironment.getApplication()).getPlan(1).getString("content"));
		} finally {
			ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", realData);
		}
	}
}
