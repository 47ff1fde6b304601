package com.mimedex.hxys.util.addresschoose;

import android.util.Log;

import com.mimedex.hxys.db.region.CityData;
import com.mimedex.hxys.db.region.CountyData;
import com.mimedex.hxys.db.region.ProvinceData;
import com.mimedex.hxys.db.region.RegionsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市县三级选择
 * <p>
 * Loads the provinces, cities and counties stored by the region download (tab_province, tab_city,
 * tab_county) and shows them in a linked three-wheel OptionsPickerView. The positions reported to
 * the listener index getProvinces(), getCities().get(province) and
 * getCounties().get(province).get(city). Every province has at least one (maybe empty) county
 * list, so getCounties().get(p).get(0) is always safe; the city and county lists themselves may be
 * empty. The data is read once and kept; an empty table is read again at the next init.
 */
public class AddressChooseHelper {

    private static final String TAG = "AddressChooseHelper";

    private static AddressChooseHelper instance;

    private final ArrayList<ProvinceData> provinces = new ArrayList<>();

    private final ArrayList<ArrayList<CityData>> cities = new ArrayList<>();

    private final ArrayList<ArrayList<ArrayList<CountyData>>> counties = new ArrayList<>();

    private OptionsPickerView pickerView;

    private AddressChooseHelper() {
    }

    public static synchronized AddressChooseHelper getInstance() {
        if (instance == null) {
            instance = new AddressChooseHelper();
        }
        return instance;
    }

    /**
     * Fills the picker with the regions and sets the listener. The picker replaces any earlier one,
     * so call this from each screen that shows it.
     */
    public void init(OptionsPickerView picker, OptionsPickerView.OnOptionsSelectListener listener) {
        if (provinces.isEmpty()) {
            loadRegions();
        }
        ArrayList<String> provinceNames = new ArrayList<>();
        ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();
        for (int p = 0; p < provinces.size(); p++) {
            provinceNames.add(provinces.get(p).name);
            ArrayList<String> cityNamesOfProvince = new ArrayList<>();
            ArrayList<ArrayList<String>> countyNamesOfProvince = new ArrayList<>();
            for (CityData city : cities.get(p)) {
                cityNamesOfProvince.add(city.name);
            }
            for (ArrayList<CountyData> countiesOfCity : counties.get(p)) {
                ArrayList<String> names = new ArrayList<>();
                for (CountyData county : countiesOfCity) {
                    names.add(county.name);
                }
                countyNamesOfProvince.add(names);
            }
            cityNames.add(cityNamesOfProvince);
            countyNames.add(countyNamesOfProvince);
        }
        pickerView = picker;
        picker.setPicker(provinceNames, cityNames, countyNames);
        picker.setTitle("选择地区");
        picker.setCyclic(false);
        picker.setOnoptionsSelectListener(listener);
    }

    public void show() {
        if (pickerView != null) {
            pickerView.show();
        }
    }

    public boolean isShowing() {
        return pickerView != null && pickerView.isShowing();
    }

    public void dismiss() {
        if (pickerView != null) {
            pickerView.dismiss();
        }
    }

    public ArrayList<ProvinceData> getProvinces() {
        return provinces;
    }

    public ArrayList<ArrayList<CityData>> getCities() {
        return cities;
    }

    public ArrayList<ArrayList<ArrayList<CountyData>>> getCounties() {
        return counties;
    }

    private void loadRegions() {
        provinces.clear();
        cities.clear();
        counties.clear();
        try {
            List<ProvinceData> allProvinces = RegionsResult.getAllProvince();
            if (allProvinces == null) {
                return;
            }
            for (ProvinceData province : allProvinces) {
                ArrayList<CityData> provinceCities = toList(RegionsResult.getCitiesByProvinceId(province.id));
                ArrayList<ArrayList<CountyData>> provinceCounties = new ArrayList<>();
                for (CityData city : provinceCities) {
                    provinceCounties.add(toList(RegionsResult.getCountriesByCityId(city.id)));
                }
                if (provinceCounties.isEmpty()) {
                    provinceCounties.add(new ArrayList<CountyData>());
                }
                provinces.add(province);
                cities.add(provinceCities);
                counties.add(provinceCounties);
            }
        } catch (Exception e) {
            Log.e(TAG, "reading regions failed", e);
            provinces.clear();
            cities.clear();
            counties.clear();
        }
    }

    private static <T> ArrayList<T> toList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }
}
