// Stand-in for ksoap2's SoapObject, written for this project (ksoap2 is not served here).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** A named element in a namespace with an ordered list of properties (its child elements). */
public class SoapObject {
  private final String namespace;
  private final String name;
  private final List<PropertyInfo> properties = new ArrayList<>();

  public SoapObject(String namespace, String name) { this.namespace = namespace; this.name = name; }

  public String getNamespace() { return namespace; }
  public String getName() { return name; }

  public SoapObject addProperty(PropertyInfo propertyInfo) { properties.add(propertyInfo); return this; }

  public SoapObject addProperty(String name, Object value) { return addProperty(new PropertyInfo(name, value)); }

  public Object getProperty(int index) { return properties.get(index).getValue(); }

  public PropertyInfo getPropertyInfo(int index) { return properties.get(index); }

  public int getPropertyCount() { return properties.size(); }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(name).append('{');
    for (PropertyInfo p : properties) sb.append(p.getName()).append('=').append(p.getValue()).append("; ");
    return sb.append('}').toString();
  }
}
