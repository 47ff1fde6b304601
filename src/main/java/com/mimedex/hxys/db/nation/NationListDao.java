/*
 * Imports a code-to-name map into the nation table inside one transaction, upserting by code: a
 * code already present gets its name replaced, and a new code gets a new row. insertOrUpdate is
 * public and opens no transaction of its own when called directly.
 */
package com.mimedex.hxys.db.nation;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mimedex.hxys.util.LogUtil;

import java.util.Map;

public class NationListDao {

    /**
     * 批量保存数据到本地数据库
     */
    public static void saveDataToDB(Map<String, String> data) {
        // Null or empty input returns before any transaction starts.
        if (data == null || data.size()==0) {
            return;
        }
        try {
            ActiveAndroid.beginTransaction();
            for (String key : data.keySet()) {
                System.out.println("key= "+ key + " and value= " + data.get(key));
                NationListDao.insertOrUpdate(key, data.get(key));
            }
            // Skipped when any write throws, so endTransaction rolls back all rows.
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void insertOrUpdate(String code, String name) {
        boolean exists = new Select().from(NationListData.class).where("code = ?", code).exists();
        if (exists) {
            new Update(NationListData.class).set("name  = ?", name).where("code= ?", code).execute();
        } else {
            NationListData mt = new NationListData();
            mt.code = code;
            mt.name = name;
            mt.save();
        }
    }
}
