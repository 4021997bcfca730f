package com.privalio.question.bean;

import java.util.List;

/**
 * One consultation category below the top level; its children are the next level down.
 */
public class ChildrenBean {
    private String id;
    private String typeName;
    private List<ChildrenBean> children;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }
}
