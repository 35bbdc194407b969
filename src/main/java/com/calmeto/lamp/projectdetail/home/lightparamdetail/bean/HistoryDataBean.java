/*
 * Holds one page of a history table: title describes each column by id, title and unit, row holds
 * rows of string fields, and page, pageSize and total are zero when unset.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail.bean;

import java.util.List;

/**
 * 历史数据table表格
 */

public class HistoryDataBean {


    public List<TitleBean> title;
    public List<RowBean> row;
    public int page;
    public int pageSize;
    public int total;

    public static class TitleBean {
        public String id;
        public String title;
        public String unit;

    }

    public static class RowBean {
        public List<String> field;
    }

}
