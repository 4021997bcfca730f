package com.privalio.myself.bean;

import java.io.Serializable;

/**
 * One uploaded file (certificate, honour, album picture): its path under the picture host.
 * Serializable: it travels inside the profile beans handed between screens.
 */
public class ObjectFileListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public String toString() {
        // RongYuJiangXiangFragment joins a list entry straight into the picture URL.
        return fileUrl;
    }
}
