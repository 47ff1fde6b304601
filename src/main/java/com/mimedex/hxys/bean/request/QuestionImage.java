package com.mimedex.hxys.bean.request;

/**
 * 我的问答-问病 question list image
 */

public class QuestionImage {
    /**
     * Primitive, so an unset questionId reads as 0, never null.
     */
    public long questionId;
    public byte[] image;
}
