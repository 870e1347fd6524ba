package com.brirolor.expressassistant.models;

/**
 * Payload of a call whose data the app does not read.
 */
public class CommomResponse {

}
