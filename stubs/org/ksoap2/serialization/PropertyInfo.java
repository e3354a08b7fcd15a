// Stand-in for ksoap2's PropertyInfo, written for this project (ksoap2 is not served here).
package org.ksoap2.serialization;

public class PropertyInfo {
  private String name;
  private Object value;
  private Object type;

  public PropertyInfo() { }

  public PropertyInfo(String name, Object value) { this.name = name; this.value = value; }

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public Object getValue() { return value; }
  public void setValue(Object value) { this.value = value; }
  public Object getType() { return type; }
  public void setType(Object type) { this.type = type; }

  @Override
  public String toString() { return name + "=" + value; }
}
