/*
 * Holds three ints set once by the constructor; with no setters, they stay fixed after creation.
 */
package com.briveto.comm.config;

public class IntTriple {
	private int first;
	private int second;
	private int third;


	public IntTriple(int first, int second, int third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}


	public int getFirst() {
		return first;
	}

	public int getSecond() {
		return second;
	}

	public int getThird() {
		return third;
	}


}
