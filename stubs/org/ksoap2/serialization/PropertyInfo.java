// Stand-in for ksoap2's PropertyInfo: one named parameter of a SOAP request.
package org.ksoap2.serialization;

public class PropertyInfo {

    private String name;
    private Object value;
    private Object type;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
