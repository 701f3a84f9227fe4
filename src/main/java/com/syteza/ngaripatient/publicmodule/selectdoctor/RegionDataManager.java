/*
 * Turns a flat list of region entries into a province, city and district tree and finds where a
 * given entry sits in it. Each entry's key length picks its level: 2 for a province, 4 for a city,
 * 6 for a district. An entry attaches under the last province or city seen, so the list must be in
 * tree order. saveDicList stores the list as JSON in preferences with the province and city
 * indices, and restoreSelection reads that JSON back to rebuild the tree and indices.
 */
package com.syteza.ngaripatient.publicmodule.selectdoctor;

import android.text.TextUtils;

import com.android.sys.utils.JsonParse;
import com.android.sys.utils.PreferenceUtils;
import com.syteza.ngaripatient.http.DicItem;
import com.lidroid.xutils.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionDataManager {
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    private ArrayList<DicItem> provinces = new ArrayList<>();
    private ArrayList<ArrayList<DicItem>> cities = new ArrayList<>(); // province-->city
    /**
     * Indexed [province][city]; each city's list starts with the city entry itself, followed by
     * its districts.
     */
    private ArrayList<ArrayList<ArrayList<DicItem>>> districts = new ArrayList<>();

    public ArrayList<DicItem> getProvinces() {
        return provinces;
    }

    public ArrayList<ArrayList<ArrayList<DicItem>>> getDistricts() {
        return districts;
    }

    public ArrayList<ArrayList<DicItem>> getCities() {
        return cities;
    }

    /**
     * Appends to the existing lists without clearing them. A city before any province, or a
     * district before any city in its province, gives an index of -1, and get throws
     * IndexOutOfBoundsException. Keys of other lengths are skipped.
     */
    private void locateSelection(List<DicItem> list, DicItem current) {
        for (DicItem item : list) {
            int provinceIndex=0;
            int cityIndex=0;
            switch (item.key.length()) {
                case 2: {
                    provinces.add(item);
                    cities.add(new ArrayList<DicItem>());
                    districts.add(new ArrayList<ArrayList<DicItem>>());
                    break;
                }
                case 4: {
                    provinceIndex = provinces.size() - 1;
                    ArrayList<DicItem> city = cities.get(provinceIndex);
                    city.add(item);
                    cityIndex = cities.get(provinceIndex).size() - 1;
                    ArrayList<ArrayList<DicItem>> cityList = districts.get(provinceIndex);
                    ArrayList<DicItem> dic = new ArrayList<>();
                    cityList.add(dic);
                    // The city is its own first entry, so its districts count from position 1.
                    dic.add(item);
                    break;
                }
                case 6: {
                    provinceIndex = provinces.size() - 1;
                    cityIndex = cities.get(provinceIndex).size() - 1;
                    ArrayList<ArrayList<DicItem>> cityList = districts.get(provinceIndex);
                    cityList.get(cityIndex).add(item);
                    break;
                }
                default:
                    break;
            }
            // Example: province 33, city 3301, districts 330102 and 330103; with current 330103,
            // cityIndex is the position of 3301 under 33 and districtIndex is 2. A matched city
            // gives districtIndex 0, and a matched province also gives cityIndex 0.
            if (item.getKey().equals(current.getKey())) {
                this.cityIndex = cityIndex;
                this.provinceIndex = provinces.size() - 1;
                if (current.getKey().length() == 6) {
                    this.districtIndex = districts.get(provinceIndex).get(cityIndex).size() - 1;
                } else this.districtIndex = 0;
            }
        }
    }

    public void saveDicList(List<DicItem> list) {
        String optionText = JsonParse.getInstance().toJson(list);
        // Nothing is written when serialization yields an empty string; the indices saved are the
        // ones the last locateSelection set, or 0.
        if (!TextUtils.isEmpty(optionText)) {
            PreferenceUtils.save(RegionDataManager.class.getName(), "list", optionText);
            PreferenceUtils.save(RegionDataManager.class.getName(), "mPrinceIndex",
                    Integer.valueOf(this.provinceIndex));
            PreferenceUtils.save(RegionDataManager.class.getName(), "mCityIndex",
                    Integer.valueOf(this.cityIndex));
        }
    }

    public void restoreSelection(DicItem current) {
        // A missing entry reads as an empty string; the tree is rebuilt only when parsing yields a
        // non-empty list.
        String optionText = PreferenceUtils.get(RegionDataManager.class.getName(), "list", "");
        List<DicItem> list = JsonParse.getInstance().fromJson(optionText, DicItem.class);
        if (CollectionUtils.isValid(list)) {
            this.locateSelection(list, current);
        }
    }
}
