package com.privalio.home.bean;

import java.util.List;

/**
 * Reply of wiki/channel (getWikiChannel): the sibling channels of a wiki channel. lft/rgt are the
 * nested-set bounds that select the articles of a channel and its sub-channels.
 */
public class WikiChannelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChannelTreeBean> channelTree;

        public List<ChannelTreeBean> getChannelTree() {
            return channelTree;
        }

        public static class ChannelTreeBean {
            private String id;
            private String name;
            private String parentName;
            private int lft;
            private int rgt;
            private String icon;
            private String iconHit;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getParentName() {
                return parentName;
            }

            public int getLft() {
                return lft;
            }

            public int getRgt() {
                return rgt;
            }

            public String getIcon() {
                return icon;
            }

            public String getIconHit() {
                return iconHit;
            }
        }
    }
}
