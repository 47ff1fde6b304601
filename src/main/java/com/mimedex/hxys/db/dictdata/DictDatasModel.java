/*
 * Response body for dictionary data that also serves as the read and write helper for the
 * dictionary table. saveUpdateDataToDB flattens a type-to-(code-to-name) map into rows keyed by
 * integer type and code, and writes each one through insertOrUpdate inside one transaction. The
 * read methods look rows up by type with code or by type with name, or list one type, optionally
 * sorted by code. getDataName turns a code into its name.
 */
package com.mimedex.hxys.db.dictdata;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.util.LogUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DictDatasModel extends BaseResponse  implements Serializable {

    public Map<String,Map<String,String>> data;

    public Map<String, Map<String, String>> getData() {
        return data;
    }

    public void setData(Map<String, Map<String, String>> data) {
        this.data = data;
    }

    /**
     * Public, so single rows can be upserted outside a batch, and then no transaction is opened
     * here.
     */
    public static void insertOrUpdate(DictDatasModelBean data) {
        boolean exists = new Select().from(DictDatasModelBean.class).where("type_dic = ? and code = ?", data.type_dic , data.code).exists();
        if (exists) {
            new Update(DictDatasModelBean.class).set("name = ?", data.name).where(
                    "type_dic = ? and code = ?", data.type_dic, data.code).execute();
        } else {
            data.save();
        }
    }

    public static DictDatasModelBean getItem(int type_dic, String code){
        return (DictDatasModelBean)new Select().from(DictDatasModelBean.class).where("type_dic = ? and code = ?", type_dic , code).executeSingle();
    }
    /**
     *  通过名称返回编码
     */
    public static DictDatasModelBean getItemByName(int type_dic, String name) {
        // Reverse lookup. If several codes of a type share a name, only one of those rows comes
        // back.
        return (DictDatasModelBean)new Select().from(DictDatasModelBean.class).where("type_dic = ? and name = ?", type_dic , name).executeSingle();
    }

    /**
     * 查询全部
     */
    public static List<DictDatasModelBean> getAllByType(int type_dic) {
        // Same rows as getDicDataList but without an ordering clause, so row order is not fixed.
        return new Select().from(DictDatasModelBean.class).where("type_dic = ? ", type_dic).execute();

    }

    /**
     * 返回编号的名字
     */
    public static String getDataName( int type_dic, String code){
        DictDatasModelBean dictDatasModelBean = getItem(type_dic, code);
        // A missing row yields an empty string instead of null, but a stored null name is still
        // returned as null.
        if(dictDatasModelBean == null){
            return "";
        }else{
            return dictDatasModelBean.name;
        }
    }

    /**
     * 取所有字典数据
     */
    public static List<DictDatasModelBean> getDicDataList(int type_dic) {
        // Orders by the text column code, so codes sort as strings: 10 comes before 2.
        return new Select().from(DictDatasModelBean.class).where("type_dic = ?", type_dic).orderBy("code").execute();
    }
    /**
     * 批量保存数据到本地数据库
     */
    public static void saveUpdateDataToDB(Map<String, Map<String,String>> data) {
        // A null map, a non-numeric type key or any other exception rolls back every row of the
        // batch, and only the message is logged.
        try {
            ActiveAndroid.beginTransaction();
            for (String dicType : data.keySet()) {
                Map<String,String> dicData = data.get(dicType);
                for(String code: dicData.keySet()){
                    DictDatasModelBean mb = new DictDatasModelBean();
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
}
