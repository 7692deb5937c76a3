/*
 * Maps the checked radio button to a size flag equal to its index in sizeFlagIds plus one, so the
 * second id gives flag 2.
 */
package selnotia.widget;

import android.widget.RadioGroup;
import selnotia.util.Logger;

class SizeFlagCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ImageUploadLayout layout;

    SizeFlagCheckedListener(ImageUploadLayout layout) {
        this.layout = layout;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = 0;
        // Stops at the first match, so a duplicated id uses its earliest index. An unmatched id,
        // such as the -1 a RadioGroup sends when cleared, changes nothing.
        while (i < this.layout.sizeFlagIds.length) {
            if (this.layout.sizeFlagIds[i] == checkedId) {
                this.layout.sizeFlag = i + 1;
                // Applies the new flag before refreshing the view and logging it.
                this.layout.applySizeFlag();
                this.layout.refreshView();
                Logger.log(ImageUploadLayout.TAG, "now size-flag:" + this.layout.sizeFlag);
                return;
            }
            i++;
        }
    }
}
