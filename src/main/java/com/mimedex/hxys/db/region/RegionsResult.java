/*
 * Response body carrying a province list with nested cities and counties, plus static helpers that
 * import that tree and query it. SaveDataToDB walks provinces, then each province's cities, then
 * each city's counties. It stamps every child's p_id with its parent's id and upserts each row by
 * its own id inside one transaction. The queries read provinces, the cities of a province and the
 * counties of a city back through those p_id links, and one overload of getCitiesByProvinceId
 * narrows the list by a full city name.
 */
package com.mimedex.hxys.db.region;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  省市县 数据
 */
public class RegionsResult extends BaseResponse implements Serializable {

    public List<ProvinceData> data;

    /**
     * Updates only the name of an existing province, since a province row has no parent column to
     * change.
     */
    public static void insertOrUpdate(ProvinceData data) {
        boolean exists = new Select().from(ProvinceData.class).where("p_id = ?", data.id).exists();
        if (exists) {
            new Update(ProvinceData.class).set("p_name  = ?", data.name).where("p_id= ?", data.id).execute();
        } else {
            data.save();
        }
    }

    public static void insertOrUpdate(CityData data) {
        boolean exists = new Select().from(CityData.class).where("city_id = ?", data.id).exists();
        if (exists) {
            // Rewrites both parent and name, so a city listed under a different province in a
            // later import moves to that province.
            new Update(CityData.class).set("p_id = ?,city_name=?", data.p_id, data.name).where("city_id = ?", data.id).execute();
        } else {
            data.save();
        }
    }

    public static void insertOrUpdate(CountyData data) {
        boolean exists = new Select().from(CountyData.class).where("c_id = ?", data.id).exists();
        if (exists) {
            // As with cities, an existing county takes the new city id and the new name.
            new Update(CountyData.class).set("p_id = ?,c_name=?", data.p_id, data.name).where("c_id = ?", data.id).execute();
        } else {
            data.save();
        }
    }

    /**
     * 批量保存数据到本地数据库
     */
    public static void SaveDataToDB(List<ProvinceData> data) {
        // Only a null list returns early. A null child list on any province or city is treated as
        // empty; a failed save rolls back the whole import.
        if (data == null) {
            return;
        }
        try {
            ActiveAndroid.beginTransaction();
            for (ProvinceData pdata : data) {
                List<CityData> cdatas = pdata.child;
                //保存省级数据
                insertOrUpdate(pdata);

                for (int i = 0; cdatas != null && i < cdatas.size(); i++) {
                    CityData cdata = cdatas.get(i);
                    // Set before the upsert because insertOrUpdate writes p_id. The links come
                    // from the nesting, not from any p_id the response carried.
                    cdata.p_id = pdata.id;
                    //保存市级数据
                    insertOrUpdate(cdata);

                    List<CountyData> ddatas = cdata.child;
                    for (int j = 0; ddatas != null && j < ddatas.size(); j++) {
                        CountyData ddata = ddatas.get(j);
                        ddata.p_id = cdata.id;
                        //保存县级数据
                        insertOrUpdate(ddata);
                    }
                }

            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 查询全部省份
     */
    public static List<ProvinceData> getAllProvince() {
        return new Select().from(ProvinceData.class).execute();
    }

    /**
     * 通过省级编号获取省级名称
     */
    public  static ProvinceData getProvinceById(String code){
        return new Select().from(ProvinceData.class).where("p_id=?", code).executeSingle();
    }

    /**
     * 通过省级编号查询下级市
     */
    public static List<CityData> getCitiesByProvinceId(String provinceID) {
        return new Select().from(CityData.class).where("p_id=?", provinceID).execute();
    }

    /**
     * 通过省级编号查询下级市
     */
    public static List<CityData> getCitiesByProvinceId(String provinceID, String cityName) {
        // Finds the city whose stored name occurs inside cityName, which must be non-null and
        // contain 市. For example, cityName 广州市 with a stored name 广州 matches: that city's
        // in-memory name becomes 广州市 and a one-element list is returned, without saving the
        // rename. With no match, or no 市 in cityName, the whole province list comes back.
        List<CityData> cityDataList =  new Select().from(CityData.class).where("p_id=?", provinceID).execute();
        List<CityData> cityDataListNew = null;
        if(cityDataList != null){
            cityDataListNew = new ArrayList<>();
            for(int i = 0; i < cityDataList.size(); i++){
                if(cityName.indexOf("市")!= -1 && cityName.indexOf(cityDataList.get(i).name) != -1){
                    cityDataList.get(i).name = cityName;
                    cityDataListNew.add(cityDataList.get(i));
                    // Stops at the first match, so list order decides between several cities whose
                    // names occur in cityName.
                    break;
                }
            }
        }
        if(cityDataListNew != null && cityDataListNew.size() > 0) {
            return cityDataListNew;
        }else{
            return cityDataList;
        }
    }

    /**
     * 通过城市编码获取城市名称
     */
    public  static CityData getCityById(String code){
        return new Select().from(CityData.class).where("city_id=?", code).executeSingle();
    }

    /**
     * 通过县级编号查询县
     */
    public  static CountyData getCountyById(String code){
        return new Select().from(CountyData.class).where("c_id=?", code).executeSingle();
    }

    /**
     * 通过市级编号查询下级县
     */
    public static List<CountyData> getCountriesByCityId(String cityID) {
        return new Select().from(CountyData.class).where("p_id=?", cityID).execute();
    }
}
