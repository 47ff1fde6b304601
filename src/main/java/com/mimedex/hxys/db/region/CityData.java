/*
 * City row in tab_city, linked to its province through p_id.
 */
package com.mimedex.hxys.db.region;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 *  城市数据库
 */
@Table(name = "tab_city")
public class CityData extends Model implements Serializable {

    @Column(name = "city_id")
    public String id; // 城市编码
    @Column(name = "city_name")
    public String name; //城市名称 ,
    @Column(name = "p_id")
    public String p_id; //省编号

    /**
     * Not a column, so it is never stored. It only carries nested county data from a parsed
     * response into the import.
     */
    public List<CountyData> child; //县级数据

    public String getPickerViewText() {

        return this.name;
    }

}
