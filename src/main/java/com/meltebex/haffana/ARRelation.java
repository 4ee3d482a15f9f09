package com.meltebex.haffana;

/**
 * Master/detail link of an ARTable: the table calls display() whenever a row is selected.
 */
public interface ARRelation
{
    public void setParent(ARTable parent);

    public void display();

    public void refresh();
}
