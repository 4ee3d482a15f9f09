/*
 * Pairs a text description with a BigDecimal value. toString returns the description, so a
 * component that shows items by toString displays the text while getValue still gives the number.
 */
package com.meltebex.haffana;

import java.math.BigDecimal;

public class ComboNumberData {

    private String description;
    private BigDecimal value;

    /** Creates a new instance of ComboNumberData */
    public ComboNumberData() {
    }

    
    @Override
    public String toString() {
        // Returns null until seDescription has been called.
        return description;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void seDescription(String desc) {
        description = desc;
    }

    public void setValue(BigDecimal val) {
        value = val;
    }
    
    
}
