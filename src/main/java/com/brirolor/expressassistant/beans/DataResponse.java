/*
 * Login result that carries the session token sent back by the server.
 */
package com.brirolor.expressassistant.beans;

/**
 * 登录结果
 */
public class DataResponse {

    private String token;

    public String getToken() {
        return token;
    }
}
