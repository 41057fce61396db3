/*
 * nextCheckTime has no setter, so an unfilled bean reads 0, which the field's own rule treats as
 * no play time left.
 */
package com.renlara.sdk.antiaddict.bean;

/**
 * Data of the heart check answer.
 */
public class AntiBean {

    /**
     * Minutes until the next check; 0 or less means no play time is left.
     */
    private int nextCheckTime;

    public int getNextCheckTime() {
        return nextCheckTime;
    }
}
