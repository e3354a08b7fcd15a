// Stand-in for ksoap2's SoapEnvelope, written for this project (ksoap2 is not served here).
// Only SOAP 1.2 is supported: it writes the request envelope and reads the answer into SoapObjects.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {
  public static final int VER12 = 120;
  public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

  public final int version;
  /** The parsed answer: a SoapObject for the first element inside the response Body. */
  public Object bodyIn;
  /** The request body. */
  public Object bodyOut;

  public SoapEnvelope(int version) {
    if (version != VER12) throw new IllegalArgumentException("only SoapEnvelope.VER12 is supported");
    this.version = version;
  }

  /** True when body properties are written in the body element's namespace (.NET services). */
  protected boolean qualifiedProperties() { return true; }

  /** The request as UTF-8 SOAP 1.2 XML. */
  public byte[] createRequest() {
    if (!(bodyOut instanceof SoapObject)) throw new IllegalStateException("no output SoapObject set");
    SoapObject body = (SoapObject) bodyOut;
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    sb.append("<soap:Envelope xmlns:soap=\"").append(ENV12).append("\"><soap:Body>");
    sb.append('<').append(body.getName()).append(" xmlns=\"").append(escape(body.getNamespace())).append("\">");
    for (int i = 0; i < body.getPropertyCount(); i++) {
      PropertyInfo p = body.getPropertyInfo(i);
      sb.append('<').append(p.getName());
      if (!qualifiedProperties()) sb.append(" xmlns=\"\"");
      sb.append('>');
      if (p.getValue() != null) sb.append(escape(p.getValue().toString()));
      sb.append("</").append(p.getName()).append('>');
    }
    sb.append("</").append(body.getName()).append("></soap:Body></soap:Envelope>");
    return sb.toString().getBytes(StandardCharsets.UTF_8);
  }

  /** Reads a response envelope; sets bodyIn, or throws IOException for a SOAP Fault. */
  public void parseResponse(InputStream in) throws IOException {
    Element first = firstBodyElement(in);
    if ("Fault".equals(first.getLocalName())) throw new IOException("SOAP Fault: " + faultText(first));
    bodyIn = toSoapObject(first);
  }

  /** The first element inside the Body of a SOAP envelope read from in. */
  public static Element firstBodyElement(InputStream in) throws IOException {
    Document doc;
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setExpandEntityReferences(false);
      try { f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); } catch (Exception ignored) { }
      DocumentBuilder b = f.newDocumentBuilder();
      doc = b.parse(in);
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException("unreadable SOAP response: " + e.getMessage(), e);
    }
    Element env = doc.getDocumentElement();
    if (!"Envelope".equals(env.getLocalName())) throw new IOException("not a SOAP envelope: <" + env.getNodeName() + ">");
    for (Element e = firstChild(env); e != null; e = nextSibling(e)) {
      if ("Body".equals(e.getLocalName())) {
        Element first = firstChild(e);
        if (first == null) throw new IOException("empty SOAP Body");
        return first;
      }
    }
    throw new IOException("SOAP envelope without Body");
  }

  /** The human-readable reason of a Fault element (SOAP 1.2 Reason/Text or SOAP 1.1 faultstring). */
  public static String faultText(Element fault) {
    for (String name : new String[] {"Text", "faultstring"}) {
      Node n = fault.getElementsByTagNameNS("*", name).item(0);
      if (n == null) n = fault.getElementsByTagName(name).item(0);
      if (n != null) return n.getTextContent().trim();
    }
    return fault.getTextContent().trim();
  }

  private static SoapObject toSoapObject(Element el) {
    SoapObject o = new SoapObject(el.getNamespaceURI(), el.getLocalName());
    for (Element c = firstChild(el); c != null; c = nextSibling(c)) {
      if (firstChild(c) != null) o.addProperty(c.getLocalName(), toSoapObject(c));
      else o.addProperty(c.getLocalName(), new SoapPrimitive(c.getNamespaceURI(), c.getLocalName(), c.getTextContent()));
    }
    return o;
  }

  private static Element firstChild(Node n) {
    Node c = n.getFirstChild();
    while (c != null && c.getNodeType() != Node.ELEMENT_NODE) c = c.getNextSibling();
    return (Element) c;
  }

  private static Element nextSibling(Node n) {
    Node c = n.getNextSibling();
    while (c != null && c.getNodeType() != Node.ELEMENT_NODE) c = c.getNextSibling();
    return (Element) c;
  }

  public static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
