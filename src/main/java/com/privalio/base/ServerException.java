/*
 * Checked exception holding only a message; it extends Throwable directly, so catch (Exception)
 * blocks do not catch it.
 */
package com.privalio.base;

public class ServerException extends Throwable {
    public ServerException(String msg){
        super(msg);
    }
}
