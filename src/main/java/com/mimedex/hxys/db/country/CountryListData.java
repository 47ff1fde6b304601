/*
 * ActiveAndroid model for one country row in tab_country_list, holding a code and its display
 * name.
 */
package com.mimedex.hxys.db.country;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "tab_country_list")
public class CountryListData extends Model {

@Column(name = "code")
public String code  ;
@Column(name = "name")
public String  name  ;

 

}
