/*
 * County row in tab_county whose p_id holds the id of its city; getPickerViewText supplies the
 * county name as display text.
 */
package com.mimedex.hxys.db.region;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 *  县级数据库
 */
@Table(name = "tab_county")
public class CountyData extends Model implements Serializable {

    @Column(name = "c_id")
    public String id;//县编号
    @Column(name = "c_name")
    public String name;//县名
    @Column(name = "p_id")
    public String p_id;//城市编号

    public String getPickerViewText() {
        return name;
    }
}
