package com.briveto.comm.event;

/**
 * Event posted on the bus with no data of its own.
 */
public class CommonEvent {

}
