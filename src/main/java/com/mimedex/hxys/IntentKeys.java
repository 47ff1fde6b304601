/*
 * Shared string keys for Intent extras and flags, plus two non-key values used alongside them.
 */
package com.mimedex.hxys;

public class IntentKeys {
	// 推送标签设置是否成功
    public static final String JPUSH_SET_TAG_SUCCESS = "jpush_set_tag_success";
    /**
     * Holds the text "16", not an int, so it must be compared as a String.
     */
    public static final String TYPE_16 = "16";
	public static final String PROJECT_ID_KEY = "project_id";
	public static final String ID_KEY= "id";
	public static final String FROM_SUCCESS_SERVE_KEY = "from_success_serve";
	public static final String FROM_PASS_PATIENT_KEY = "from_pass_patient";
    public static final String PATH_KEY = "path";
    public static final String IDENTIFIER_KEY = "identifier";
    public static final String URL_KEY = "url";
	public static final String IMAGE_PATH_KEY = "image_path";
	public static final String CURRENT_IMAGE_POSITION_KEY = "current_image_position";
    public static final String DATA_EXTRA_KEY = "dataExtra";
    public static final String FROM_TO_KEY = "fromto";
    public static final String DATA_INT_KEY = "data_int";
    public static final String DATA_STRING_KEY = "data_string";
    public static final String CITY_ID_KEY = "cityId";

    public static final String BOOLEAN_KEY = "boolean";
    /**
     * A boxed Integer, so unlike the String keys it is not a compile-time constant. It is read
     * from this class at run time instead of being copied into callers.
     */
    public static final Integer INTEGER_ONE = 1;
}
