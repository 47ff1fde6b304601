/*
 * Top-level row in tab_province; its id is the p_id that its cities store.
 */
package com.mimedex.hxys.db.region;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 省级数据库
 */
@Table(name = "tab_province")
public class ProvinceData extends Model implements Serializable {

    @Column(name = "p_id")
    public String id;
    @Column(name = "p_name")
    public String name;
    /**
     * Not a column. It is filled only from a parsed response and walked by the region import.
     */
    public List<CityData> child;

    public String getPickerViewText() {
        return name;
    }
}
