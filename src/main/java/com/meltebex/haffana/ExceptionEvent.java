package com.meltebex.haffana;

import java.util.EventObject;

/**
 * Carries the message of an exception (mostly SQLException) raised inside a table or its model.
 */
public class ExceptionEvent extends EventObject
{
    private String message;

    public ExceptionEvent(Object source, String message)
    {
        super(source);
        this.message = message;
    }

    public String getMessage()
    {
        return this.message;
    }
}
