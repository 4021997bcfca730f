/*
 * Holds the wiki home page reply as a tree of read-only holders: data leads to the banner list and
 * the top-channel list, and each top channel carries its own list of sub-channels. Every field is
 * private and reached only through a getter, so nothing in these classes fills or changes a value.
 * Any object or list field the reply leaves out stays null, and a reader walking the tree has to
 * check each level before going down.
 */
package com.privalio.home;

import java.util.List;

/**
 * Reply of wiki/homepage (getWikHomePage): the wiki banners and the channel tree (top channels,
 * each with its sub-channels shown as tags). linkSeat 1 = in-app link by linkSign/param, 2 = web
 * page linkUrl.
 */
public class WikiHomePageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannersBean> banners;
        private List<ChannelTreeBean> channelTree;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<ChannelTreeBean> getChannelTree() {
            return channelTree;
        }

        public static class BannersBean {
            private String imageAndroid;
            /**
             * Stays 0 when the reply leaves it out, which is neither 1 nor 2, so a reader that
             * picks the link kind from it also needs a branch for other values.
             */
            private int linkSeat;
            private String linkSign;
            private String param;
            private String linkUrl;

            public String getImageAndroid() {
                return imageAndroid;
            }

            public int getLinkSeat() {
                return linkSeat;
            }

            public String getLinkSign() {
                return linkSign;
            }

            public String getParam() {
                return param;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }

        public static class ChannelTreeBean {
            private String name;
            private String icon;
            private String iconHit;
            /**
             * Null when the reply omits it, so check it before iterating a channel's sub-channels.
             */
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getIconHit() {
                return iconHit;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }
        }

        public static class ChildrenBean {
            private String id;
            private String name;
            /**
             * Plain ints that default to 0 when absent; nothing here checks how lft and rgt
             * relate.
             */
            private int lft;
            private int rgt;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getLft() {
                return lft;
            }

            public int getRgt() {
                return rgt;
            }
        }
    }
}
