// Stands in for the units web service (https://service.example/units.asmx), which can't be had:
// a small local SOAP 1.2 server that answers GetUnitsMob from its own data below.
// Start: java -cp target/classes unitsservice.UnitsService [port]   (default port 8099)
// and run the app with -Dksoap2.endpoint=http://127.0.0.1:<port>/units.asmx
package unitsservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class UnitsService {
  public static final String NS = "https://service.example/webservices/";
  public static final String PATH = "/units.asmx";
  private static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

  /**
   * The rows GetUnitsMob answers, columns separated by |^|.
   * 0|^|intgroup|^|group name
   * 1|^|intgroup|^|first unit|^|second unit (fld_txtunitname2)|^|factor|^|display|^|unit name (fld_txtunitname1)
   * 2|^|update date
   */
  static final String[] ROWS = {
    "0|^|40|^|Data Storage",
    "1|^|40|^|Kilobytes|^|Bytes|^|1024|^|1|^|Kilobytes to Bytes",
    "1|^|40|^|Megabytes|^|Kilobytes|^|1024|^|1|^|Megabytes to Kilobytes",
    "1|^|40|^|Gigabytes|^|Megabytes|^|1024|^|1|^|Gigabytes to Megabytes",
    "1|^|40|^|Bytes|^|Bits|^|8|^|1|^|Bytes to Bits",
    "1|^|1|^|Miles|^|Kilometers|^|1.609344|^|1|^|Miles to Kilometers",
    "2|^|2026-12-01",
  };

  private UnitsService() { }

  /** Starts the service on 127.0.0.1 (port 0 = any free port; read getAddress().getPort()). */
  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", UnitsService::handle);
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
    HttpServer server = start(port);
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    System.out.println("Units service at " + url);
    System.out.println("Point the app at it with -Dksoap2.endpoint=" + url);
  }

  private static void handle(HttpExchange ex) throws IOException {
    try {
      byte[] body;
      try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
      String error = null;
      if (!"POST".equals(ex.getRequestMethod())) error = "Only POST is accepted";
      else if (!PATH.equals(ex.getRequestURI().getPath())) error = "No service at " + ex.getRequestURI().getPath();
      else if (!isGetUnitsMob(body)) error = "Unknown request: expected a SOAP 1.2 GetUnitsMob in " + NS;
      if (error != null) {
        send(ex, 500, envelope("<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code>"
            + "<soap:Reason><soap:Text xml:lang=\"en\">" + escape(error) + "</soap:Text></soap:Reason></soap:Fault>"));
        return;
      }
      StringBuilder sb = new StringBuilder("<GetUnitsMobResponse xmlns=\"" + NS + "\"><GetUnitsMobResult>");
      for (String row : ROWS) sb.append("<string>").append(escape(row)).append("</string>");
      send(ex, 200, envelope(sb.append("</GetUnitsMobResult></GetUnitsMobResponse>").toString()));
    } finally {
      ex.close();
    }
  }

  /** True when the body is a SOAP 1.2 envelope whose Body holds a GetUnitsMob element in NS. */
  private static boolean isGetUnitsMob(byte[] body) {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
      if (!ENV12.equals(env.getNamespaceURI()) || !"Envelope".equals(env.getLocalName())) return false;
      for (Node n = env.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && "Body".equals(n.getLocalName())) {
          for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) return NS.equals(c.getNamespaceURI()) && "GetUnitsMob".equals(c.getLocalName());
          }
        }
      }
    } catch (Exception e) {
      // not XML: falls through to a fault
    }
    return false;
  }

  private static String envelope(String content) {
    return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV12 + "\"><soap:Body>"
        + content + "</soap:Body></soap:Envelope>";
  }

  private static void send(HttpExchange ex, int status, String xml) throws IOException {
    byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
