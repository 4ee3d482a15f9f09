/*
 * Holds a mutable name and description pair; the no-argument constructor leaves both fields null
 * until the setters are called.
 */
package hgrid247.node;

public class FunctionInfo {
    private String name;

    private String description;
    
    
    
    public FunctionInfo() {
       
    }

    public FunctionInfo(String name, String description) {
       this.name=name;
       this.description=description;
    }



    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
