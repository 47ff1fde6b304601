/*
 * Two-level region tree: each province DataBean has an id, a name and a child list of prefecture
 * ChildBean entries.
 */
package com.mimedex.hxys.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取所有省级，地级 行政区
 */

public class Res00038 extends BaseResponse implements Serializable {

    public List<DataBean> data;

    /**
     * Every level is Serializable, so the tree serializes whole.
     */
    public static class DataBean implements Serializable{

        public long id;
        public String name;
        public List<ChildBean> child;

        public static class ChildBean implements Serializable{

            public long id;
            public String name;
        }
    }
}
