/*
 * Single-method listener; UpdateDialog treats position 1 as continuing the download.
 */
package com.privalio.utils.updateapk;

public interface Callback {

    public void callback(int position);
}
