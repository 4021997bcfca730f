/*
 * Gson model of the district search reply: a top-level returnCode and message, and data.result
 * holding two lists, districtList for the full list and hotDistrict for the hot grid.
 * SearchActivity first reads returnCode from the same text with org.json, then maps it here and
 * hands both lists to its adapters. Gson fills the private fields by name through reflection, so
 * each field name must match its JSON key, and keys missing from the reply leave the Java default:
 * null, 0 or 0.0. The toString methods nest, so logging a list prints every entry's fields.
 */
package com.privalio.search;

import java.util.List;

public class SearchConuntryBean {

    /**
     * Kept as a String, so a numeric code in the JSON is read as its text; SearchActivity compares
     * it against string literals.
     */
    private String returnCode;
    /**
     * Null when the reply has no data key, in which case getData().getResult() throws in the
     * caller.
     */
    private DataBean data;
    private String message;


    @Override
    public String toString() {
        return "SearchConuntryBean{" +
                "returnCode='" + returnCode + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Wrapper whose only content is result, mirroring the JSON nesting of data and result.
     */
    public static class DataBean {

        private ResultBean result;

        @Override
        public String toString() {
            return "DataBean{" +
                    "result=" + result +
                    '}';
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {
            /**
             * Either list is null when its key is absent; for a JSON array Gson builds an
             * ArrayList.
             */
            private List<DistrictListBean> districtList;
            private List<HotDistrictBean> hotDistrict;

            @Override
            public String toString() {
                return "ResultBean{" +
                        "districtList=" + districtList +
                        ", hotDistrict=" + hotDistrict +
                        '}';
            }

            public List<DistrictListBean> getDistrictList() {
                return districtList;
            }

            public void setDistrictList(List<DistrictListBean> districtList) {
                this.districtList = districtList;
            }

            public List<HotDistrictBean> getHotDistrict() {
                return hotDistrict;
            }

            public void setHotDistrict(List<HotDistrictBean> hotDistrict) {
                this.hotDistrict = hotDistrict;
            }

            /**
             * One entry of the full district list; each outer row of the all-city adapter shows
             * one, and its enname decides the index letter.
             */
            public static class DistrictListBean {
                @Override
                public String toString() {
                    return "DistrictListBean{" +
                            "distId=" + distId +
                            ", parentId=" + parentId +
                            ", cnname='" + cnname + '\'' +
                            ", enname='" + enname + '\'' +
                            ", nlevel=" + nlevel +
                            ", bdlng=" + bdlng +
                            ", bdlat=" + bdlat +
                            '}';
                }

                /**
                 * distId, parentId and nlevel are ints, so a JSON null leaves them at 0 instead of
                 * failing, because Gson does not assign null to a primitive field.
                 */
                private int distId;
                private int parentId;
                private String cnname;
                private String enname;
                private int nlevel;
                /**
                 * Doubles here, unlike in HotDistrictBean; a null or absent coordinate stays 0.0.
                 */
                private double bdlng;
                private double bdlat;

                public int getDistId() {
                    return distId;
                }

                public void setDistId(int distId) {
                    this.distId = distId;
                }

                public int getParentId() {
                    return parentId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public String getCnname() {
                    return cnname;
                }

                public void setCnname(String cnname) {
                    this.cnname = cnname;
                }

                public String getEnname() {
                    return enname;
                }

                public void setEnname(String enname) {
                    this.enname = enname;
                }

                public int getNlevel() {
                    return nlevel;
                }

                public void setNlevel(int nlevel) {
                    this.nlevel = nlevel;
                }

                public double getBdlng() {
                    return bdlng;
                }

                public void setBdlng(double bdlng) {
                    this.bdlng = bdlng;
                }

                public double getBdlat() {
                    return bdlat;
                }

                public void setBdlat(double bdlat) {
                    this.bdlat = bdlat;
                }
            }

            /**
             * Same keys as DistrictListBean, shown in the three-column grid; a tap reads only
             * cnname.
             */
            public static class HotDistrictBean {
                @Override
                public String toString() {
                    return "HotDistrictBean{" +
                            "distId=" + distId +
                            ", parentId=" + parentId +
                            ", cnname='" + cnname + '\'' +
                            ", enname='" + enname + '\'' +
                            ", nlevel=" + nlevel +
                            ", bdlng=" + bdlng +
                            ", bdlat=" + bdlat +
                            '}';
                }

                private int distId;
                private int parentId;
                private String cnname;
                private String enname;
                private int nlevel;
                /**
                 * Typed Object, so Gson stores a JSON number as a Double, a string as a String and
                 * null as null; check the type before using the value.
                 */
                private Object bdlng;
                private Object bdlat;

                public int getDistId() {
                    return distId;
                }

                public void setDistId(int distId) {
                    this.distId = distId;
                }

                public int getParentId() {
                    return parentId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public String getCnname() {
                    return cnname;
                }

                public void setCnname(String cnname) {
                    this.cnname = cnname;
                }

                public String getEnname() {
                    return enname;
                }

                public void setEnname(String enname) {
                    this.enname = enname;
                }

                public int getNlevel() {
                    return nlevel;
                }

                public void setNlevel(int nlevel) {
                    this.nlevel = nlevel;
                }

                public Object getBdlng() {
                    return bdlng;
                }

                public void setBdlng(Object bdlng) {
                    this.bdlng = bdlng;
                }

                public Object getBdlat() {
                    return bdlat;
                }

                public void setBdlat(Object bdlat) {
                    this.bdlat = bdlat;
                }
            }
        }
    }
}
