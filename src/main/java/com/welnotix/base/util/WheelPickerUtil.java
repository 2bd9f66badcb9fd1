/*
 * Builds an options picker with the app's fixed colors and text sizes, a title from the caller and
 * a selection listener. The returned view holds no option data yet, so the caller sets its lists
 * and shows it.
 */
package com.welnotix.base.util;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welnotix.base.R;

public class WheelPickerUtil {

    public static OptionsPickerView getDefaultPickerView(Context context,String title,OnOptionsSelectListener onOptionsSelectListener){
        // Tapping outside the picker does not dismiss it, so only the confirm and cancel buttons
        // close it.
        return new OptionsPickerBuilder(context, onOptionsSelectListener)
                .setDividerColor(ContextCompatUtil.getColor(R.color.white_eeeeee))
                .setTextColorCenter(ContextCompatUtil.getColor(R.color.black_333333)) //设置选中项文字颜色
                .setTextColorOut(ContextCompatUtil.getColor(R.color.gray_999999))
                .setTitleColor(ContextCompatUtil.getColor(R.color.black_333333))//标题文字颜色
                .setTitleText(title)//标题文字
                .setTitleSize(16)//标题文字大小
                .setSubmitColor(ContextCompatUtil.getColor(R.color.red_cc0000))//确定按钮文字颜色
                .setCancelColor(ContextCompatUtil.getColor(R.color.gray_999999))//取消按钮文字颜色
                .setTitleBgColor(ContextCompatUtil.getColor(R.color.white_ffffff))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
    }
}
