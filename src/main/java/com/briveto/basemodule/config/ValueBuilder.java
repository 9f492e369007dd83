package com.briveto.basemodule.config;

/**
 * Holds one int, set through a setter that returns the builder so calls can be chained.
 */
public class ValueBuilder {
    private int value;

    public ValueBuilder setValue(int value) {
        this.value = value;
        return this;
    }
}
