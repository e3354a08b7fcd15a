// Stand-in for ksoap2's SoapPrimitive, written for this project (ksoap2 is not served here).
package org.ksoap2.serialization;

/** A leaf element of a SOAP answer; toString() is its text. */
public class SoapPrimitive {
  private final String namespace;
  private final String name;
  private final String value;

  public SoapPrimitive(String namespace, String name, String value) {
    this.namespace = namespace; this.name = name; this.value = value;
  }

  public String getNamespace() { return namespace; }
  public String getName() { return name; }
  public Object getValue() { return value; }

  @Override
  public String toString() { return value; }
}
