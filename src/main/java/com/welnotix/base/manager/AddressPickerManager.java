/*
 * Loads a province, city and area tree from the province_data.json asset and flattens it into
 * three parallel nested string lists. It then feeds those lists to a wheel options picker at one,
 * two or three linked levels. The single instance builds the lists in its constructor, so the
 * asset is read and parsed only on the first getInstance call. showPickerView builds a default
 * picker whose select listener maps the chosen wheel positions back to names through the same
 * lists and passes them to the caller's callback.
 */
package com.welnotix.base.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.base.R;
import com.welnotix.base.base.BaseApplication;
import com.welnotix.base.entity.AddressBean;
import com.welnotix.base.util.ContextCompatUtil;
import com.welnotix.base.util.FileUtils;
import com.welnotix.base.util.WheelPickerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 从assets读取地址数据，然后弹窗实现三级联动
 */
public class AddressPickerManager {

    /**
     * Created lazily by getInstance, it keeps the parsed lists for the life of the process.
     */
    private static AddressPickerManager sAddressPicker;
    /**
     * 省级数据源
     */
    private List<String> provinceItems = new ArrayList<>();
    /**
     * 市级数据源
     */
    private List<List<String>> cityItems = new ArrayList<List<String>>();
    /**
     * 地区数据源
     */
    private List<List<List<String>>> areaItems = new ArrayList<>();

    /**
     * 地址选择树的级别
     */
    public enum AddressLevel {
        /**
         * ONE shows provinces only, TWO adds cities, and THREE adds areas, as chosen in the switch
         * of the private showPickerView.
         */
        ONE,
        TWO,
        THREE
    }

    private AddressPickerManager() {
        initAddressData();
    }

    public static AddressPickerManager getInstance() {
        if (null == sAddressPicker) {
            sAddressPicker = new AddressPickerManager();
        }
        return sAddressPicker;
    }

    /**
     * 初始化地址数据
     */
    private void initAddressData() {
        String addressJson = FileUtils.readFromAsset(BaseApplication.getInstance(),
                "province_data.json");
        List<AddressBean> addressList = new Gson().fromJson(addressJson,
                new TypeToken<List<AddressBean>>() {
                }.getType());

        AddressBean addressBean;
        // Index i in provinceItems, cityItems and areaItems always describes the same province,
        // and index j in cityItems.get(i) matches areaItems.get(i).get(j). For example, a first
        // province with cities A and B gives cityItems.get(0) = [A, B], and
        // areaItems.get(0).get(1) holds B's areas.
        for (int i = 0; i < addressList.size(); i++) {
            List<String> cityStrList = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<>();
            addressBean = addressList.get(i);
            List<AddressBean.CityBean> cityList = addressBean.getCity();
            for (int j = 0; j < cityList.size(); j++) {
                List<String> areaStrList = new ArrayList<>();
                AddressBean.CityBean cityBean = cityList.get(j);
                // Null or empty names become empty strings, so the wheel never gets a null label.
                cityStrList.add(TextUtils.isEmpty(cityBean.getName()) ? ""
                        : cityBean.getName());
                // Copies the area names into a new list instead of keeping the bean's own list.
                areaStrList.addAll(cityBean.getArea());
                areaList.add(areaStrList);
            }

            cityItems.add(cityStrList);
            areaItems.add(areaList);
            provinceItems.add(TextUtils.isEmpty(addressBean.getName()) ? ""
                    : addressBean.getName());
        }
    }

    /**
     * show pickerView
     * {@link AddressLevel}
     */
    public OptionsPickerView showPickerView(Context context, AddressLevel level,
            final AddressPickerManager.OnResultCallback callback) {
        // A null callback is rejected here because the select listener calls it without a check.
        if (callback == null) {
            throw new IllegalArgumentException("OnResultCallback is null ");
        }
        OptionsPickerView pvOptions = WheelPickerUtil.getDefaultPickerView(context,
                ContextCompatUtil.getText(R.string.choose_address),
                new OnOptionsSelectListener() {
                    // Reads all three lists by the selected positions whatever level was shown, so
                    // positions 0, 1 and 2 give the first province, its second city and that
                    // city's third area.
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        callback.onAddressChoose(provinceItems.get(options1),
                                cityItems.get(options1).get(option2),
                                areaItems.get(options1).get(option2).get(options3));
                    }
                });
        // Fills the wheels for the requested level and shows the picker before it is returned.
        showPickerView(pvOptions, level);
        return pvOptions;
    }

    /**
     * 根据级别show AddressPickerView
     */
    private void showPickerView(OptionsPickerView optionsPickerView, AddressLevel level) {
        if (null == optionsPickerView) {
            return;
        }
        switch (level) {
            case ONE:
                optionsPickerView.setPicker(provinceItems);
                break;
            case TWO:
                optionsPickerView.setPicker(provinceItems, cityItems);
                break;
            case THREE:
                optionsPickerView.setPicker(provinceItems, cityItems, areaItems);
                break;
            default:
                throw new IllegalArgumentException(level + " 参数不合法");
        }
        optionsPickerView.show();
    }

    /**
     * 选择结果回调
     */
    public interface OnResultCallback {
        void onAddressChoose(String province, String city, String area);
    }
}
