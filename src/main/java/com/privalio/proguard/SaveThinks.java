package com.privalio.proguard;

/**
 * Shape of a saved post draft (question/save). PushThinksActivity keeps a list of its QuestionBean
 * and fills the text box from the first one's content; no reply is parsed into it.
 */
public class SaveThinks {
    public static class DataBean {
        public static class QuestionBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
