/*
 * Maps an area code to a display name using the region lists held by RegionDataManager.
 * resolveCityName first trims the code. When provinces are already cached, it walks the province,
 * city and district lists through resolveFromCache; otherwise it only sends a request to fill the
 * cache. All state lives in static fields, so each call overwrites the result and the lookup index
 * left by the previous one.
 */
package com.syteza.ngaripatient.publicmodule;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.DicItem;
import com.syteza.ngaripatient.http.RequestSender;
import com.syteza.ngaripatient.http.request.GetPrinceCityListRequest;
import com.syteza.ngaripatient.http.response.CityAreaAddressListPost;
import com.syteza.ngaripatient.publicmodule.selectdoctor.RegionDataManager;
import com.lidroid.xutils.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CityNameResolver {

    /**
     * Rebuilt on every resolveCityName call and shared with the response callback, which saves the
     * fetched list into it.
     */
    static RegionDataManager areaRepository;
    private static String areaCode;
    private static ArrayList<DicItem> provinces = new ArrayList<>();
    /**
     * Parallel to provinces: cities.get(p) lists the cities of province p, and
     * districts.get(p).get(c) lists the districts of city c in that list.
     */
    private static ArrayList<ArrayList<DicItem>> cities = new ArrayList<>();
    private static ArrayList<ArrayList<ArrayList<DicItem>>> districts = new ArrayList<>();

    private static String resolvedName;
    /**
     * Static, so when no province key matches it keeps the index from an earlier call, starting at
     * 0.
     */
    private static int provinceIndex;

    public static String resolveCityName(String area){
        areaRepository = new RegionDataManager();
        areaRepository.restoreSelection(AppSession.getInstance().getDefaultDicItem());
        resolvedName = "";
        // Codes are cut to six characters (district) or four (city). A two- or three-character code
        // is padded to four, e.g. "12" becomes "1201" and "330" becomes "3301".
        if(area.length() >= 6){
            areaCode = area.substring(0,6);
        }else if(area.length() >= 4){
            areaCode = area.substring(0,4);
        }else if(area.length() == 2){
            areaCode = area + "01";
        }
        else if(area.length() == 3){
            areaCode = area + "1";
        }
        // With no cached provinces the name stays empty for this call. The callback only stores
        // the list and restores the selection and never sets resolvedName, so a later call is
        // needed to get a name.
        if (!CollectionUtils.isValid(areaRepository.getProvinces())) {
            GetPrinceCityListRequest request = new GetPrinceCityListRequest();

            RequestSender.send(request, new RequestSender.ResponseCallback() {
                @Override
                public void onResponse(BaseResponse response) {
                    CityAreaAddressListPost result = (CityAreaAddressListPost) response;
                    areaRepository.saveDicList(result);
                    areaRepository.restoreSelection(AppSession.getInstance().getDefaultDicItem());
                }
            }, new RequestSender.ErrorCallback() {
                @Override
                public void onError(int errorCode, String msg) {

                }
            });
        }else{
            resolveFromCache();
        }

        return resolvedName;
    }

    private static void resolveFromCache() {
        provinces = areaRepository.getProvinces();
        cities = areaRepository.getCities();
        districts = areaRepository.getDistricts();

        // Example: "330106" gives province key "33". A province whose text contains 市 is returned
        // at once as the whole name, whatever the city or district digits are.
        String provinceKey = areaCode.substring(0,2);
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).key.equals(provinceKey)) {
                if(provinces.get(i).text.contains("市")){
                    resolvedName = provinces.get(i).getText();
                    return;
                }
                provinceIndex = i;
            }
        }

        // A six-character code searches every city's district list for an exact key, e.g.
        // "330106"; a four-character code compares city keys, e.g. "3301". With no match
        // resolvedName stays "".
        for (int j = 0; j < cities.get(provinceIndex).size(); j++) {
            if(areaCode.length() == 6){
                // 找到具体某一个地区
                List<DicItem> dicItems = districts.get(provinceIndex).get(j);
                for(int k = 0; k < dicItems.size(); k++){
                    if(dicItems.get(k).key.equals(areaCode)){
                        /**找到城市地区**/
                        resolvedName = dicItems.get(k).text;
                        return;
                    }
                }
            }else {
                if (cities.get(provinceIndex).get(j).key.equals(areaCode)) {
                    /**找到城市**/
                    resolvedName = cities.get(provinceIndex).get(j).text;
                    return;
                }
            }
        }
    }
}
