package selnotia.basic;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Hosts the plan list (PlanActivity, with this group's extras); coming back to the group, e.g. from a
 * plan just made, refreshes it so that the list is shown again from the database.
 */
public class SelnotiaActivityGroup extends ActivityGroup {
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refresh();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handler.post(new SelnotiaGroupRefreshTask(this));
	}

	void refresh() {
		Intent it = new Intent(this, PlanActivity.class).putExtras(getIntent())
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		setContentView(getLocalActivityManager().startActivity("plans", it).getDecorView());
	}
}
