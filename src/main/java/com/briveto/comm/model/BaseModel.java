/*
 * Empty Serializable base, so subclass models can be serialized.
 */
package com.briveto.comm.model;

import java.io.Serializable;

public class BaseModel implements Serializable {

}
