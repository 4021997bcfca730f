// Stand-in for the app's district-list reply bean kept in the cretin CitySelect package: {"data":{"result":{"hotDistrict":[...],"districtList":[...]}}}.
package com.cretin.tools.cityselect.model;

import java.util.List;

/**
 * Gson model of the getDistrictList reply (same shape as the app's search.SearchConuntryBean).
 */
public class CityListModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }
    }

    public static class ResultBean {
        private List<District> hotDistrict;
        private List<District> districtList;

        public List<District> getHotDistrict() {
            return hotDistrict;
        }

        public List<District> getDistrictList() {
            return districtList;
        }
    }

    public static class District {
        private int distId;
        private String cnname;
        private double bdlng;
        private double bdlat;

        public int getDistId() {
            return distId;
        }

        public String getCnname() {
            return cnname;
        }

        public double getBdlng() {
            return bdlng;
        }

        public double getBdlat() {
            return bdlat;
        }
    }
}
