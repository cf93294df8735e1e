/*
 * Serializable holder of a single long score, read and written only through its getter and setter.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class UserIntergralBean implements Serializable {

    private long Score;

    public long getScore() {
        return Score;
    }

    public void setScore(long score) {
        Score = score;
    }
}
