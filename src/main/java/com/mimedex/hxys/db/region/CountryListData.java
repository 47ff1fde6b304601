/*
 * Model for the country table that also holds its own queries and import. saveDataToDB writes a
 * code-to-name map inside one transaction and sends each pair through insertOrUpdate. That method
 * updates the name when the code exists and otherwise saves a new row built by the two-argument
 * constructor.
 */
package com.mimedex.hxys.db.region;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mimedex.hxys.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * Same table as com.mimedex.hxys.db.country.CountryListData, so rows written through either model are
 * read by both.
 */
@Table(name = "tab_country_list")
public class CountryListData extends Model {

    @Column(name = "code")
    public String code  ;

    @Column(name = "name")
    public String  name  ;

    public CountryListData(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, so this line
     * restores it for code that creates instances without arguments.
     */
    public CountryListData(){}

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
        // Null or empty input returns without opening a transaction.
        if (data == null || data.size()==0) {
            return;
        }
        try {
            com.activeandroid.ActiveAndroid.beginTransaction();
            for (String key : data.keySet()) {
                System.out.println("key= "+ key + " and value= " + data.get(key));
                insertOrUpdate(key, data.get(key));
            }
            // Not reached if any write throws, so endTransaction then discards the whole batch.
            com.activeandroid.ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        } finally {
            com.activeandroid.ActiveAndroid.endTransaction();
        }


    }

    /**
     * When called outside saveDataToDB, it runs without an enclosing transaction.
     */
    public static void insertOrUpdate(String code, String name) {
        boolean exists = new Select().from(CountryListData.class).where("code = ?", code).exists();
        if (exists) {
            new Update(CountryListData.class).set("name  = ?", name).where("code= ?", code).execute();
        } else {
            CountryListData mt = new CountryListData(code, name);
            mt.save();
        }
    }

}
