package com.privalio;

/**
 * Permission names scoped to the com.privalio package; each value must match its declaration in
 * the app manifest.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.privalio.permission.C2D_MESSAGE";

    public static final String JPUSH_MESSAGE="com.privalio.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE="com.privalio.permission.MIPUSH_RECEIVE";
  }
}
