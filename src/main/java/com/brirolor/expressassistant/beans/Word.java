/*
 * Public fields only; ints start at 0, and sylls, content and symbol stay null until assigned.
 */
package com.brirolor.expressassistant.beans;

import java.util.ArrayList;

public class Word {
    public float total_score;
    public int end_pos;
    public int beg_pos;
    public int dp_message;
    public String content;
    public ArrayList<Syll> sylls;
    public int index;
    public int time_len;
    public String symbol;
    public int global_index;
}
