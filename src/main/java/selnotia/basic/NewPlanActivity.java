/*
 * Edits one plan held in the year to minute fields and the content box. readPlan turns them into a
 * DataStore with the trimmed content and a next_time of yyyy-MM-dd HH:mm. opened holds the key of
 * the plan as first shown, so modified means that the date, time or content changed since then.
 * Back calls savePlan, which writes only a modified plan with content, and asks first for a new
 * plan. updatePlan writes the opened plan and makes it the new baseline.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import selnotia.db.PlanDbHelper;
import selnotia.keshang.R;
import selnotia.util.DataStore;
import selnotia.util.DateUtil;
import selnotia.widget.TitleLayout;

/** A new plan, or the plan with the extra "id" opened for editing: its content, date and time. */
public class NewPlanActivity extends SelnotiaBaseActivity {
	PlanDbHelper planDb;
	DataStore plan;
	int planId;
	String opened = "";
	int year, month, day, hour, minute;
	EditText contentText;
	TextView dateText;
	TextView timeText;
	boolean modified = false;
	boolean saved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base activity's onCreate runs only at the end of this method, so its settings,
		// handler and udid are unset while these lines run.
		setContentView(R.layout.new_plan);
		planDb = new PlanDbHelper(this);
		contentText = (EditText) findViewById(R.id.plan_content);
		dateText = (TextView) findViewById(R.id.plan_date);
		timeText = (TextView) findViewById(R.id.plan_time);
		TitleLayout title = (TitleLayout) findViewById(R.id.title);
		title.setTitle(getString(R.string.plan_edit_title));
		title.setRetListener(new NewPlanCancelClickListener(this));

		Calendar c = Calendar.getInstance();
		// -1 marks a new plan. A stored id that getPlan cannot find leaves old null, so the fields
		// start at the current time while planId keeps the id.
		planId = getIntent().getIntExtra("id", -1);
		DataStore old = planId < 0 ? null : planDb.getPlan(planId);
		if (old != null) {
			c.setTime(DateUtil.parseDateTime(old.getString("next_time")));
			contentText.setText(old.getString("content"));
		}
		year = c.get(Calendar.YEAR);
		// Calendar months count from 0, hence month + 1 when shown and stored, e.g. MONTH 2
		// becomes 03.
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		dateText.setText(Html.fromHtml("<u>" + DateUtil.pad2(year) + "-" + DateUtil.pad2(month + 1) + "-" + DateUtil.pad2(day) + "</u>"));
		timeText.setText(Html.fromHtml("<u>" + DateUtil.pad2(hour) + ":" + DateUtil.pad2(minute) + "</u>"));
		// Reading the plan and then taking its key as opened makes the baseline equal to what is
		// shown, so an untouched screen is not modified.
		readPlan();
		opened = planKey();

		dateText.setOnClickListener(new NewPlanDateClickListener(this));
		timeText.setOnClickListener(new NewPlanTimeClickListener(this));
		findViewById(R.id.plan_save).setOnClickListener(new NewPlanSaveClickListener(this));
		findViewById(R.id.plan_update).setOnClickListener(new NewPlanUpdateClickListener(this));
		findViewById(R.id.plan_update).setVisibility(old != null ? View.VISIBLE : View.GONE);
		super.onCreate(savedInstanceState);
	}

	/** Takes the plan as shown into plan; modified tells whether it differs from the one opened. */
	void readPlan() {
		plan = new DataStore();
		plan.put("content", contentText.getText().toString().trim());
		plan.put("next_time", DateUtil.pad2(year) + "-" + DateUtil.pad2(month + 1) + "-" + DateUtil.pad2(day)
				+ " " + DateUtil.pad2(hour) + ":" + DateUtil.pad2(minute));
		// opened is still empty on the call from onCreate, so modified is true there until the
		// next readPlan compares against the real baseline.
		modified = !planKey().equals(opened);
	}

	String planKey() {
		// next_time joined with the content, so a change in either one gives a different key.
		return plan.getString("next_time") + plan.getString("content");
	}

	/** Keeps the plan; saved tells whether the screen may be left. ask: a new plan asks first. */
	void savePlan(boolean ask) {
		readPlan();
		// An unchanged plan counts as saved, so back simply leaves.
		if (!modified) {
			saved = true;
			return;
		}
		if (plan.getString("content").length() == 0) {
			refuse(new NewPlanDismissDialogListener(this));
			return;
		}
		// With ask set and a new plan, only the dialog is shown; its buttons decide what happens,
		// and saved keeps its earlier value.
		if (ask && planId < 0) {
			new AlertDialog.Builder(this).setMessage(R.string.plan_leave_ask)
					.setPositiveButton(R.string.plan_save, new NewPlanConfirmDialogListener(this))
					.setNegativeButton(R.string.plan_keep_editing, new NewPlanIgnoreDialogListener(this)).show();
			return;
		}
		// saved takes the result of the insert or update, so a failed write keeps the screen open
		// on back.
		if (planId < 0)
			saved = planDb.insertPlan(plan.getString("next_time"), 0, 0, plan.getString("content"), null);
		else
			saved = planDb.updatePlan(planId, plan.getString("content"), null, plan.getString("next_time"), 0, 0);
	}

	/** Keeps the edits of the opened plan and stays on it. */
	void updatePlan() {
		readPlan();
		if (plan.getString("content").length() == 0) {
			refuse(new NewPlanNoopDialogListener(this));
		} else if (planDb.updatePlan(planId, plan.getString("content"), null, plan.getString("next_time"), 0, 0)) {
			// A successful update becomes the new baseline, so a later back sees no change and
			// leaves without writing.
			opened = planKey();
			Toast.makeText(this, R.string.plan_updated, Toast.LENGTH_SHORT).show();
		}
	}

	void refuse(DialogInterface.OnClickListener ok) {
		new AlertDialog.Builder(this).setMessage(R.string.plan_content_empty)
				.setPositiveButton(R.string.ok, ok).show();
	}

	@Override
	public void onBackPressed() {
		savePlan(true);
		// Leaves only when saved is true; the empty-content and ask dialogs return without setting
		// it.
		if (saved)
			finish();
	}
}
