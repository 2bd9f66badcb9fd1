// Stand-in for Android-PickerView (com.contrarywind, package com.bigkoo.pickerview, not served): OnOptionsSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen position on each wheel (0 for wheels that are not shown); v is the submit button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
