/*
 * Imports a two-level enum map into tab_enum_data in one transaction, keeping the outer key as a
 * string type rather than parsing it. Each code-name pair is upserted on type and code, so
 * existing rows get the new name and new pairs are inserted.
 */
package com.mimedex.hxys.db.enumdata;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mimedex.hxys.util.LogUtil;

import java.util.Map;

public class EnumDatasDao {

    /**
     * 批量保存数据到本地数据库
     */
    public static void saveUpdateDataToDB(Map<String, Map<String,String>> data) {
        // A null outer or inner map throws inside the try after the transaction began. The failure
        // is logged at debug level and every row of the batch is rolled back.
        try {
            ActiveAndroid.beginTransaction();
            for (String dicType : data.keySet()) {
                Map<String,String> dicData = data.get(dicType);
                for(String code: dicData.keySet()){
                    EnumDatasModelBean mb = new EnumDatasModelBean();
                    mb.type_dic = dicType;
                    mb.code=code;
                    mb.name=dicData.get(code);
                     insertOrUpdate(mb);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.debug(e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private static void  insertOrUpdate(EnumDatasModelBean data) {
        boolean exists = new Select().from(EnumDatasModelBean.class).where("type_dic = ? and code = ?", data.type_dic , data.code).exists();
        if (exists) {
            new Update(EnumDatasModelBean.class).set("name = ?", data.name).where(
                    "type_dic = ? and code = ?", data.type_dic, data.code).execute();
        } else {
            data.save();
        }
    }
}
