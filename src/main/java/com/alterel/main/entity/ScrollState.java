package com.alterel.main.entity;

/**
 * A list's scroll: the first visible row and its pixel offset from the top.
 */
public class ScrollState {
    public int position;
    /**
     * 0 means the first visible row sits flush with the top of the list.
     */
    public int top = 0;
}
