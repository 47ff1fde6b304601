/*
 * Keeps one row per code in tab_update, mapping that code to a time string. saveData feeds each
 * entry of a Res00014 response to insertOrUpdate, which either updates the time on an existing row
 * or inserts a new one. getData reads a single row back by code.
 */
package com.mimedex.hxys.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.mimedex.hxys.bean.response.Res00014;

import java.io.Serializable;

/**
 * Description：数据库表字段更新时间记录表
 */
@Table(name = "tab_update")
public class UpdateData extends Model implements Serializable {

    /**
     * Holds the entry id as text; insertOrUpdate fills it with String.valueOf(data.id).
     */
    @Column(name = "code")
    public String code;

    @Column(name = "time")
    public String time;

    /**
     * 保存数据
     *
     * @param response       对应的数据列表
     */
    public static void saveData(Res00014 response) {
        // A null response is skipped; a non-null one needs a non-null data list. Every entry is
        // written in one ActiveAndroid transaction.
        if (response != null) {
            com.activeandroid.ActiveAndroid.beginTransaction();
            try {
                for (Res00014.DataBean data : response.data) {
                    insertOrUpdate(data);
                }
                // Reached only after every entry has been written. If insertOrUpdate throws, the
                // finally block ends the transaction unmarked and SQLite rolls back all of the
                // entries.
                com.activeandroid.ActiveAndroid.setTransactionSuccessful();
            } finally {
                com.activeandroid.ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * 查找数据，存在就更新，不存在就添加
     *
     * @param data     更新时间信息
     */
    private static void insertOrUpdate(Res00014.DataBean data) {
        // Checks for a row whose code matches data.id, so saving the same id twice changes its
        // time instead of adding a second row.
        Select dbdatas = new Select();
        boolean isExists = dbdatas.from(UpdateData.class)
                .where("code = ?",
                        data.id)
                .exists();
        if (isExists) {
            Update up = new Update(
                    UpdateData.class);
            up.set("time  = ?", data.updateTime)
                    .where("code= ?", data.id).execute();
        } else {
            UpdateData dbdata = new UpdateData();
            dbdata.code = String.valueOf(data.id);
            dbdata.time = data.updateTime;
            dbdata.save();
        }
    }

    /**
     * Returns the first row whose code matches, or null when there is none, as executeSingle does.
     */
    public static UpdateData getData(String code){
        return  new Select().from(UpdateData.class)
                .where("code=?", code)
                .executeSingle();
    }
}
