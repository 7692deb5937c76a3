/*
 * Shows a time dialog for a new plan: inflates the time_select layout, presets its picker from the
 * activity's hour and minute, and wires OK to NewPlanTimeConfirmListener and cancel to
 * NewPlanTimeCancelListener.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import selnotia.keshang.R;

class NewPlanTimeClickListener implements View.OnClickListener {

    /**
     * Package-visible so the confirm listener can write the chosen time back into the activity.
     */
    final NewPlanActivity activity;
    NewPlanTimeClickListener(NewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View outerView = LayoutInflater.from(activity).inflate(R.layout.time_select, null);

        TimePicker picker = (TimePicker) outerView
                .findViewById(R.id.timePicker1);
        picker.setCurrentHour(activity.hour);
        picker.setCurrentMinute(activity.minute);

        builder.setTitle("请选择时间");
        builder.setView(outerView);
        // The inflated view is handed over so the confirm listener reads the same picker the user
        // changed.
        builder.setPositiveButton(activity.getResources().getString(R.string.ok),
                new NewPlanTimeConfirmListener(this, outerView));
        builder.setNegativeButton(activity.getResources().getString(R.string.cacel),
                new NewPlanTimeCancelListener(this));
        builder.show();
    }
}
