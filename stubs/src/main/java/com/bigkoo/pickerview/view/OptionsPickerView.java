// Stand-in for Android-PickerView (com.contrarywind, package com.bigkoo.pickerview, not served): OptionsPickerView.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * A dialog with a title bar (cancel, title, submit) over up to three linked wheels: the second
 * wheel lists the options under the first wheel's choice, the third those under the second's.
 * Submit hands the three positions to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mOptions;
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(OptionsPickerBuilder options) {
        mOptions = options;
        // The picker is shown as a centred Dialog, unlike the library, which by default attaches
        // it at the bottom of the activity's decor view and uses a dialog only in dialog mode.
        mDialog = new Dialog(options.context);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(options.context);
        titleBar.setBackgroundColor(options.titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = newText("取消", options.cancelColor, options.titleSize);
        TextView title = newText(options.titleText, options.titleColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = newText("确定", options.submitColor, options.titleSize);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(options.context);
        for (int i = 0; i < mWheels.length; i++) {
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // NumberPicker takes a text colour and size only from Android 10 on, so on older
            // versions the builder's centre colour and content size are not applied, unlike the
            // library's own wheel view, which takes them on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(options.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                        options.context.getResources().getDisplayMetrics()));
            }
            final int level = i;
            // Any change on a wheel sends every wheel below it back to its first row, unlike the
            // library, which by default keeps the lower wheel's position, clamped to the new list.
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> refill(level + 1));
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            if (mOptions.optionsSelectListener != null) {
                mOptions.optionsSelectListener.onOptionsSelect(selected(0), selected(1), selected(2), v);
            }
            mDialog.dismiss();
        });
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(options.outSideCancelable);
        mDialog.setCancelable(options.outSideCancelable);
    }

    private TextView newText(String text, int color, int sizeSp) {
        TextView view = new TextView(mOptions.context);
        int padding = (int) (12 * mOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        refill(0);
    }

    /** Fills the wheel at this level (and the ones below it) from the choices above it. */
    private void refill(int level) {
        for (int i = level; i < mWheels.length; i++) {
            List<T> items = itemsOf(i);
            NumberPicker wheel = mWheels[i];
            wheel.setVisibility(items == null ? android.view.View.GONE : android.view.View.VISIBLE);
            wheel.setDisplayedValues(null);
            int count = items == null || items.isEmpty() ? 1 : items.size();
            wheel.setMinValue(0);
            wheel.setMaxValue(count - 1);
            String[] labels = new String[count];
            for (int j = 0; j < count; j++) {
                labels[j] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(j));
            }
            wheel.setDisplayedValues(labels);
            wheel.setValue(0);
        }
    }

    private List<T> itemsOf(int level) {
        switch (level) {
            case 0:
                return mOptions1;
            case 1:
                return mOptions2 == null || mOptions2.isEmpty() ? null : mOptions2.get(Math.min(selected(0), mOptions2.size() - 1));
            default:
                if (mOptions3 == null || mOptions3.isEmpty()) {
                    return null;
                }
                List<List<T>> under = mOptions3.get(Math.min(selected(0), mOptions3.size() - 1));
                return under == null || under.isEmpty() ? null : under.get(Math.min(selected(1), under.size() - 1));
        }
    }

    private int selected(int level) {
        return mWheels[level].getVisibility() == android.view.View.VISIBLE ? mWheels[level].getValue() : 0;
    }

    public void show() {
        mDialog.show();
    }
}
