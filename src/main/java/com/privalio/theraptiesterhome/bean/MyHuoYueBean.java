/*
 * Holds decoded activity-point data. data.avRules lists each rule's name and value, and data.myAv
 * gives avNum and todayAvNum. Both sit in one DataBean, so rules and totals are read from a single
 * reply.
 */
package com.privalio.theraptiesterhome.bean;

import java.util.List;

/**
 * Reply of useravlog/myav (getHuoyueNum): the rules that give activity points (points per day each)
 * and my total and today's points.
 */
public class MyHuoYueBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AvRulesBean> avRules;
        private MyAvBean myAv;

        public List<AvRulesBean> getAvRules() {
            return avRules;
        }

        public MyAvBean getMyAv() {
            return myAv;
        }

        public static class AvRulesBean {
            private String name;
            /**
             * An int, so a rule sent without it reads 0.
             */
            private int value;

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }
        }

        public static class MyAvBean {
            private int avNum;
            /**
             * Both counts are read separately from the reply; this class does not compute one from
             * the other.
             */
            private int todayAvNum;

            public int getAvNum() {
                return avNum;
            }

            public int getTodayAvNum() {
                return todayAvNum;
            }
        }
    }
}
