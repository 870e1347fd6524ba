/*
 * Public fields only, with no accessors; ints start at 0, words at null, total_score at 0.
 */
package com.brirolor.expressassistant.beans;

import java.util.ArrayList;

public class Sentence {
    public int end_pos;
    public int beg_pos;
    public String content;
    public int index;
    public int time_len;
    public int word_count;
    public ArrayList<Word> words;
    public float total_score;
}
