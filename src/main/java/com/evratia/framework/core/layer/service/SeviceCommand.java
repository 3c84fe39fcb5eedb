/*
 * A Command that StateMachine hands itself to through init before doStart.
 */
package com.evratia.framework.core.layer.service;

public interface SeviceCommand
    extends Command
{

    public void init(StateMachine stateMachine);
}
