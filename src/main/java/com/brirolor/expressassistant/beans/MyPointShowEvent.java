/*
 * Carries no fields or methods; an instance conveys meaning only by its type.
 */
package com.brirolor.expressassistant.beans;

public class MyPointShowEvent {
}
