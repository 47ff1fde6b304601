/*
 * ActiveAndroid model for one nation row in tab_nation_list, holding a code and its name.
 */
package com.mimedex.hxys.db.nation;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "tab_nation_list")
public class NationListData extends Model {

@Column(name = "code")
public String code  ;
@Column(name = "name")
public String  name  ;

 

}
