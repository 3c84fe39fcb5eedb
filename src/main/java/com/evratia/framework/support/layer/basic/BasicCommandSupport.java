/*
 * Serializable base for basic commands that gives each subclass a logger named after its runtime
 * class.
 */
package com.evratia.framework.support.layer.basic;

import com.evratia.framework.core.layer.basic.BasicCommand;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BasicCommandSupport implements Serializable, BasicCommand {
  
  protected transient Logger log = Logger.getLogger(getClass().getName());
}
