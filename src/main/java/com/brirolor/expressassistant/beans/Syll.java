package com.brirolor.expressassistant.beans;

/**
 * One syllable of a Word.
 */
public class Syll {

}
