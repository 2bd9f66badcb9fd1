package com.welnotix.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.welnotix.base.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AddressPickerManagerTest {

    @Test
    public void pickerListsTheAssetAndReturnsTheChosenAddress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<>();
        AddressPickerManager.getInstance().showPickerView(activity, AddressPickerManager.AddressLevel.THREE,
                new AddressPickerManager.OnResultCallback() {
                    @Override
                    public void onAddressChoose(String province, String city, String area) {
                        chosen.add(province + "/" + city + "/" + area);
                    }
                });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertEquals(List.of("北京市/北京市/东城区"), chosen);
        assertFalse(dialog.isShowing());
    }
}
