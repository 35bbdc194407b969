package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.TitleBean;

import java.util.List;

/**
 * The extra lamp parameters of the edit screen, read from the asset lamp_params.json. Each
 * parameter's id is a field name of SingleLampInfoBean (the value it starts with) and the key it is
 * saved under; type 0 is typed in, any other type is picked from its items.
 */
public class LampParamsBean {

    private List<ParamsBean> params;

    public List<ParamsBean> getParams() {
        return params;
    }

    public static class ParamsBean {

        private String id;
        private TitleBean name;
        private int type;
        private boolean number;
        private List<ItemBean> item;
        private String selectValue;
        /**
         * The picked item's id + 1; 0 while nothing is picked.
         */
        private int selectId;

        public String getId() {
            return id;
        }

        public TitleBean getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isNumber() {
            return number;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public String getSelectValue() {
            return selectValue;
        }

        public void setSelectValue(String selectValue) {
            this.selectValue = selectValue;
        }

        public int getSelectId() {
            return selectId;
        }

        public void setSelectId(int selectId) {
            this.selectId = selectId;
        }

        public static class ItemBean {

            private int id;
            private TitleBean val;

            public int getId() {
                return id;
            }

            public TitleBean getVal() {
                return val;
            }
        }
    }
}
