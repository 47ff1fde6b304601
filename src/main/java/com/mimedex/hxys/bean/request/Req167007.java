/*
 * Request naming one item by its id and acadType.
 */
package com.mimedex.hxys.bean.request;

public class Req167007 {
    public int acadType;
    public long id;
}
