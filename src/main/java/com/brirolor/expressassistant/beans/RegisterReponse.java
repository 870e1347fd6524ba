package com.brirolor.expressassistant.beans;

/**
 * Payload of a call whose data the app does not read.
 */
public class RegisterReponse {

}
