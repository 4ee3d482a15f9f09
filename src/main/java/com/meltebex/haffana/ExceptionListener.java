package com.meltebex.haffana;

import java.util.EventListener;

/**
 * Told about the exceptions that ARTable and its models catch.
 */
public interface ExceptionListener extends EventListener
{
    public void exceptionGenerated(ExceptionEvent event);
}
