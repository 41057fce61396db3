/*
 * One talk member joining (isJoin true) or leaving, held in public fields.
 */
package com.meltevia.integrate.bean;

public class TalkMemberChange {
    public String userID;
    public boolean isJoin;
}
