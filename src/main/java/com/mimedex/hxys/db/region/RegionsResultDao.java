/*
 * Imports and looks up the province, city and county tables, doing the same work as the static
 * helpers of RegionsResult but with private upserts. saveDataToDB walks the nested province list
 * top-down inside one transaction. Before upserting each city or county by its own id, it sets
 * that row's p_id to its province's or city's id. The three lookups fetch one row by id from each
 * level.
 */
package com.mimedex.hxys.db.region;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mimedex.hxys.util.LogUtil;

import java.util.List;

/**
 * 省市县数据库操作类
 * */
public class RegionsResultDao {

    /**
     * 批量保存数据到本地数据库
     */
    public static void saveDataToDB(List<ProvinceData> data) {
        // Only a null list returns early. A null child list on any province or city is treated as
        // empty; a failed save rolls back the whole import, and only the message is logged.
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
                    // Must come before the upsert: insertOrUpdate copies p_id into the row, so the
                    // link follows the nesting of the input.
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
            // Only reached when every province, city and county was written.
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    private static void insertOrUpdate(ProvinceData data) {
        boolean exists = new Select().from(ProvinceData.class).where("p_id = ?", data.id).exists();
        if (exists) {
            // An existing province keeps its row and only its name changes.
            new Update(ProvinceData.class).set("p_name  = ?", data.name).where("p_id= ?", data.id).execute();
        } else {
            data.save();
        }
    }

    private static void insertOrUpdate(CityData data) {
        boolean exists = new Select().from(CityData.class).where("city_id = ?", data.id).exists();
        if (exists) {
            // Existing cities take both the new parent id and the new name, so a city nested under
            // another province is re-linked.
            new Update(CityData.class).set("p_id = ?,city_name=?", data.p_id, data.name).where("city_id = ?", data.id).execute();
        } else {
            data.save();
        }
    }

    private static void insertOrUpdate(CountyData data) {
        boolean exists = new Select().from(CountyData.class).where("c_id = ?", data.id).exists();
        if (exists) {
            // Existing counties likewise take the new city id and the new name.
            new Update(CountyData.class).set("p_id = ?,c_name=?", data.p_id, data.name).where("c_id = ?", data.id).execute();
        } else {
            data.save();
        }
    }

    /**
     * 通过省级编号获取省级名称
     */
    public  static ProvinceData getProvinceById(String code){
        // Looks up by the p_id column, which holds the province's own id at this level.
        return new Select().from(ProvinceData.class).where("p_id=?", code).executeSingle();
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
}
