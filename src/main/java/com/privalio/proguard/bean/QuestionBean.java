/*
 * Holds one post, with its author fields, text, images, counters, the viewer's relations to the
 * post, one featured answer and a list of answers. Almost every field is read only;
 * setAssociateAuthor is the one setter, so the follow state is the only field that can change on a
 * bean already held. The bean, its nested QuestionAnswerBean and every QuestionAnswerListBean in
 * the list are all Serializable, so the whole tree can be written as one Intent extra.
 */
package com.privalio.proguard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One square post with its author, counts and answers. associate 2 = collected by me;
 * associateAuthor 1 = I follow the author; haveLove 1 = liked by me; activity 10 marks an activity
 * post. Serializable: PushThinksActivity hands a published post back as an extra.
 */
public class QuestionBean implements Serializable {
    /**
     * Fixed so that a post written as an extra reads back under the same class; changing it breaks
     * deserialization of objects written before the change.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String uid;
    private int utype;
    private int isForeign;
    private String name;
    private String myTitle;
    private String content;
    private long createTime;
    private List<String> images;
    private String headfsign;
    private String defaultHeadfsign;
    private int viewNum;
    private int loveNum;
    private int answerNum;
    private int associate;
    private int associateAuthor;
    private int haveLove;
    private int activity;
    /**
     * A single answer kept apart from questionAnswerList; the two are not linked here, and either
     * may be null.
     */
    private QuestionAnswerBean questionAnswer;
    /**
     * Elements must stay Serializable; a non-serializable element would make writing the post as
     * an extra fail with NotSerializableException.
     */
    private List<QuestionAnswerListBean> questionAnswerList;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public int getUtype() {
        return utype;
    }

    public int getIsForeign() {
        return isForeign;
    }

    public String getName() {
        return name;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<String> getImages() {
        return images;
    }

    public String getHeadfsign() {
        return headfsign;
    }

    public String getDefaultHeadfsign() {
        return defaultHeadfsign;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getLoveNum() {
        return loveNum;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public int getAssociate() {
        return associate;
    }

    public int getAssociateAuthor() {
        return associateAuthor;
    }

    /**
     * Takes any int, with no check against the 1 code, and leaves every other field unchanged.
     */
    public void setAssociateAuthor(int associateAuthor) {
        this.associateAuthor = associateAuthor;
    }

    public int getHaveLove() {
        return haveLove;
    }

    public int getActivity() {
        return activity;
    }

    public QuestionAnswerBean getQuestionAnswer() {
        return questionAnswer;
    }

    public List<QuestionAnswerListBean> getQuestionAnswerList() {
        return questionAnswerList;
    }

    /**
     * The best (or first) answer shown under a post; best 3 marks the chosen best answer.
     */
    public static class QuestionAnswerBean implements Serializable {
        /**
         * A nested class has its own serialVersionUID; it must be Serializable too, or serializing
         * a post that has an answer fails.
         */
        private static final long serialVersionUID = 1L;

        private int utype;
        private String name;
        private String content;
        private int best;

        public int getUtype() {
            return utype;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        /**
         * Returned raw, so callers compare it with 3 themselves.
         */
        public int getBest() {
            return best;
        }
    }
}
