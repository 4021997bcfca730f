/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.privalio.jpush;

public class JCommonService {
}
