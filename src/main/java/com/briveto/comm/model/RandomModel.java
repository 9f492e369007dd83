/*
 * Serializable model holding one double, set in the constructor and read through getRandom.
 */
package com.briveto.comm.model;

public class RandomModel  extends BaseModel{
    public RandomModel(double random)
    {
        this.random = random;
    }

    public double getRandom() {
        return random;
    }

    double random;
}
