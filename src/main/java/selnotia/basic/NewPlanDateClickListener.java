/*
 * Shows a date dialog for a new plan: inflates the date_select layout, presets its picker from the
 * activity's year, month and day, and wires OK to NewPlanDateConfirmListener and cancel to
 * NewPlanDateCancelListener.
 */
package selnotia.basic;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import selnotia.keshang.R;

class NewPlanDateClickListener implements View.OnClickListener {

    /**
     * Package-visible so the confirm listener can write the chosen date back into the activity.
     */
    final NewPlanActivity activity;
    NewPlanDateClickListener(NewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View outerView = LayoutInflater.from(activity).inflate(
                R.layout.date_select, null);

        DatePicker picker = (DatePicker) outerView
                .findViewById(R.id.datePicker1);
        // The stored month is in DatePicker's zero-based form, which is the same form the confirm
        // listener saves.
        picker.updateDate(activity.year, activity.month, activity.day);

        builder.setTitle("请选择日期");
        builder.setView(outerView);
        builder.setPositiveButton(activity.getResources().getString(R.string.ok),
                new NewPlanDateConfirmListener(this, outerView));
        builder.setNegativeButton(activity.getResources().getString(R.string.cacel),
                new NewPlanDateCancelListener(this));
        builder.show();
    }
}
