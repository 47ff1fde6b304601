/*
 * ActiveAndroid model for one dictionary row in tab_dict_data; a row is identified by its integer
 * type together with its code.
 */
package com.mimedex.hxys.db.dictdata;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "tab_dict_data")
public class DictDatasModelBean extends Model {

    @Column( name = "type_dic")
    public int type_dic;
    @Column( name = "code")
    public String code ;
    @Column( name = "name")
    public String name;

}
