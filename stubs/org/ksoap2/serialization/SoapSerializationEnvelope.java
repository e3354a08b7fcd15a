// Stand-in for ksoap2's SoapSerializationEnvelope, written for this project (ksoap2 is not served here).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
  /** .NET style: body properties are written in the body element's namespace. */
  public boolean dotNet;

  public SoapSerializationEnvelope(int version) { super(version); }

  public void setOutputSoapObject(Object soapObject) { bodyOut = soapObject; }

  @Override
  protected boolean qualifiedProperties() { return dotNet; }
}
