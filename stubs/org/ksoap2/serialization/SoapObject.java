// Stand-in for ksoap2's SoapObject: the method element of a request, with its parameters.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a request's namespace, method name and parameters, keeping the parameters in the order
 * they were added.
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo property) {
        properties.add(property);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public List<PropertyInfo> getProperties() {
        return properties;
    }
}
