/*
 * Request naming one item by id and acadType, like Req167007.
 */
package com.mimedex.hxys.bean.request;

public class Req167008 {
    public long id;
    public int acadType;
}
