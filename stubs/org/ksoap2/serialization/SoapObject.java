// Stand-in for ksoap2-android's SoapObject (not served by any registry): a named XML element of a
// SOAP body, holding its child values in order (strings, nested SoapObjects, byte[] or null).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        properties.add(new PropertyInfo(namespace, name, value));
        return this;
    }

    /** The value of the first property of that name, or null when there is none. */
    public Object getProperty(String name) {
        // An unknown name gives null here, unlike ksoap2, which throws a RuntimeException.
        for (PropertyInfo p : properties) {
            if (p.name.equals(name)) {
                return p.value;
            }
        }
        return null;
    }

    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    public int getPropertyCount() {
        return properties.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties) {
            // Here a byte[] prints as its length; ksoap2 prints the array object itself.
            Object v = p.value instanceof byte[] ? "byte[" + ((byte[]) p.value).length + "]" : p.value;
            sb.append(p.name).append('=').append(v).append("; ");
        }
        return sb.append('}').toString();
    }
}
