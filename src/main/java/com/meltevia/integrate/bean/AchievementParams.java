/*
 * Serializable holder of a single achievement type, set and read back unchanged.
 */
package com.meltevia.integrate.bean;

import java.io.Serializable;

public class AchievementParams implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
