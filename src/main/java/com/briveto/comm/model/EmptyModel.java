/*
 * Empty model with no fields or behavior, outside the BaseModel hierarchy.
 */
package com.briveto.comm.model;

public class EmptyModel {

}
