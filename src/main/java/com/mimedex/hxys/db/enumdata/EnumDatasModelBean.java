/*
 * ActiveAndroid model for one enum row in tab_enum_data. Unlike the dictionary model its type
 * column is text, so type keys need not be numeric.
 */
package com.mimedex.hxys.db.enumdata;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "tab_enum_data")
public class EnumDatasModelBean extends Model implements Serializable {

    @Column( name = "type_dic")
    public String type_dic;
    @Column( name = "code")
    public String code ;
    @Column( name = "name")
    public String name;
}
