// Stand-in for ksoap2-android's PropertyInfo (not served by any registry): one named value of a
// SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {

    final String namespace;
    final String name;
    final Object value;

    PropertyInfo(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
