/*
 * Empty Serializable model that adds no fields to BaseModel.
 */
package com.briveto.comm.model;

public class StatusModel extends BaseModel {

}
