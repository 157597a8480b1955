package com.altemex.weilaixiaoqi.model;

/**
 * Head of a user-centre reply (the verification-code request): the message to show.
 */
public class CommonMessageHeadBean {

    private String message;

    public String getMessage() {
        return message;
    }

}
