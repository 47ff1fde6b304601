/*
 * Reads and writes tab_country_list through ActiveAndroid. The lookups return every row or the row
 * for one code, and saveDataToDB imports a code-to-name map in a single transaction. Each entry
 * goes through insertOrUpdate, which replaces the name where a row for the code exists and inserts
 * a new row otherwise.
 */
package com.mimedex.hxys.db.country;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mimedex.hxys.util.LogUtil;

import java.util.List;
import java.util.Map;

public class CountryListDao {

    /**
     * 查询全部
     */
    public static List<CountryListData> getCountryList() {
        return new Select().from(CountryListData.class).execute();
    }

    /**
     * 查询一条
     */
    public static CountryListData getCountryItem(String code){
        return (CountryListData)  new Select().from(CountryListData.class).where("code=?", code).executeSingle();

    }

    /**
     * 批量保存数据到本地数据库
     */
    public static void saveDataToDB(Map<String, String> data) {
        // A null or empty map returns before any transaction is opened.
        if (data == null || data.size()==0) {
            return;
        }
        try {
            ActiveAndroid.beginTransaction();
            for (String key : data.keySet()) {
                CountryListDao.insertOrUpdate(key, data.get(key));
            }
            // Reached only when every entry was written; an exception skips it, so endTransaction
            // rolls back the whole batch.
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private static void insertOrUpdate(String code, String name) {
        boolean exists = new Select().from(CountryListData.class).where("code = ?", code).exists();
        if (exists) {
            new Update(CountryListData.class).set("name  = ?", name).where("code= ?", code).execute();
        } else {
            CountryListData mt = new CountryListData();
            mt.code = code;
            mt.name = name;
            mt.save();
        }
    }
}
