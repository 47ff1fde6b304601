/*
 * Imports a two-level dictionary map into the dictionary table in one transaction. The outer key
 * is the dictionary type, parsed as an integer, and each inner entry maps a code to a name. Every
 * pair becomes a DictDatasModelBean and goes to insertOrUpdate, which matches rows on type and
 * code together.
 */
package com.mimedex.hxys.db.dictdata;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mimedex.hxys.util.LogUtil;

import java.util.Map;

public class DictDatasDao {

    /**
     * 批量保存数据到本地数据库
     */
    public static void saveUpdateDataToDB(Map<String, Map<String,String>> data) {
        // A null map throws inside the try, so nothing is written. Only the message is logged.
        try {
            ActiveAndroid.beginTransaction();
            for (String dicType : data.keySet()) {
                Map<String,String> dicData = data.get(dicType);
                for(String code: dicData.keySet()){
                    DictDatasModelBean mb = new DictDatasModelBean();
                    // A type key that is not a decimal integer throws NumberFormatException here,
                    // which skips setTransactionSuccessful and rolls the batch back.
                    mb.type_dic = Integer.parseInt(dicType);
                    mb.code=code;
                    mb.name=dicData.get(code);
                    insertOrUpdate(mb);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private static void insertOrUpdate(DictDatasModelBean data) {
        // Matching on both columns lets the same code appear under several types.
        boolean exists = new Select().from(DictDatasModelBean.class).where("type_dic = ? and code = ?", data.type_dic , data.code).exists();
        if (exists) {
            new Update(DictDatasModelBean.class).set("name = ?", data.name).where(
                    "type_dic = ? and code = ?", data.type_dic, data.code).execute();
        } else {
            data.save();
        }
    }
}
