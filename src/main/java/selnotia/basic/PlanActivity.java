/*
 * Shows every plan from the range query in a two-line list item, next_time above content. Tapping
 * a row opens NewPlanActivity with that plan's id. plans is kept as a field so that a tapped
 * position maps back to the DataStore that made its row.
 */
package selnotia.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import selnotia.db.PlanDbHelper;
import selnotia.keshang.R;
import selnotia.util.DataStore;
import selnotia.widget.TitleLayout;

/** The saved plans, soonest first; a plan opens for editing, the button makes a new one. */
public class PlanActivity extends SelnotiaBaseActivity implements AdapterView.OnItemClickListener {
	boolean unlock;
	PlanDbHelper planDb;
	Vector<DataStore> plans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base activity's fields are set only at
		// the end of this method.
		setContentView(R.layout.plan);
		((TitleLayout) findViewById(R.id.title)).setTitle(getString(R.string.plan_title));
		unlock = getIntent().getBooleanExtra("unlock", false);
		planDb = new PlanDbHelper(this);
		findViewById(R.id.plan_new).setOnClickListener(new PlanOpenNewPlanClickListener(this));
		showPlans();
		super.onCreate(savedInstanceState);
	}

	void showPlans() {
		// The widest range in the yyyy-MM-dd HH:mm text form, so no plan is filtered out by time;
		// a null answer becomes an empty list.
		plans = planDb.queryPlansByRange("0000-00-00 00:00", "9999-12-31 23:59");
		if (plans == null)
			plans = new Vector<DataStore>();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (DataStore ds : plans) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("next_time", ds.get("next_time"));
			row.put("content", ds.get("content"));
			rows.add(row);
		}
		ListView list = (ListView) findViewById(R.id.plan_list);
		list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "next_time", "content" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		list.setOnItemClickListener(this);
		// The empty note is visible only when the query returned no plan.
		findViewById(R.id.plan_empty).setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(this, NewPlanActivity.class);
		// The id value must be an Integer, since it is cast and unboxed here; NewPlanActivity
		// reads it with getIntExtra and a default of -1.
		it.putExtra("id", (Integer) plans.get(position).get("id"));
		startActivity(it);
	}
}
