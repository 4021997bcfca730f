package com.privalio.myself.bean;

import com.privalio.therapists.bean.TheraptisPrivateBean;

/**
 * One uploaded file (certificate, honour, album picture): its path under the picture host.
 * Serializable: it travels inside the profile beans handed between screens. It is the album
 * picture type too, as JiChuZiLiaoFragment shows a therapist's credentials in the album grid.
 */
public class ObjectFileListBean extends TheraptisPrivateBean.DataBean.OrgDetailsBean.ObjectFileListBean {
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        // RongYuJiangXiangFragment joins a list entry straight into the picture URL.
        return getFileUrl();
    }
}
