/*
 * Closes the shops screen when its back control is clicked, by finishing the activity it was built
 * with.
 */
package selnotia.basic;

import android.view.View;

class BDShopsBackClickListener implements View.OnClickListener {

    private final BDShopsActivity activity;
    BDShopsBackClickListener(BDShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
