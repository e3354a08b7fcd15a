// Stand-in for ksoap2's HttpTransportSE, written for this project (ksoap2 is not served here).
// Setting: when the system property ksoap2.endpoint is set, requests go to that URL instead of
// the one given to the constructor (so runs can point the fixed service address at this machine).
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {
  public static final String ENDPOINT_PROPERTY = "ksoap2.endpoint";

  public final String url;
  public int timeout = 20000;

  public HttpTransportSE(String url) { this.url = url; }

  /** The URL requests go to: ksoap2.endpoint when set, else the constructor's URL. */
  public String endpoint() {
    String override = System.getProperty(ENDPOINT_PROPERTY);
    return override != null && !override.trim().isEmpty() ? override.trim() : url;
  }

  /** POSTs the envelope's request as SOAP 1.2 and sets envelope.bodyIn from the answer. */
  public void call(String soapAction, SoapEnvelope envelope) throws IOException {
    String target = endpoint();
    byte[] request = envelope.createRequest();
    HttpURLConnection con = (HttpURLConnection) new URL(target).openConnection();
    try {
      con.setConnectTimeout(timeout);
      con.setReadTimeout(timeout);
      con.setDoOutput(true);
      con.setRequestMethod("POST");
      con.setRequestProperty("Content-Type",
          "application/soap+xml; charset=utf-8" + (soapAction != null ? "; action=\"" + soapAction + "\"" : ""));
      con.setFixedLengthStreamingMode(request.length);
      try (OutputStream out = con.getOutputStream()) {
        out.write(request);
      } catch (java.net.ConnectException e) {
        throw new IOException("cannot connect to " + target + ": " + e.getMessage(), e);
      }

      int status = con.getResponseCode();
      if (status < 200 || status > 299) {
        String detail = "";
        InputStream err = con.getErrorStream();
        if (err != null) {
          byte[] body = readAll(err);
          try {
            detail = ": " + SoapEnvelope.faultText(SoapEnvelope.firstBodyElement(new ByteArrayInputStream(body)));
          } catch (IOException notSoap) {
            String text = new String(body, "UTF-8").trim();
            if (!text.isEmpty()) detail = ": " + (text.length() > 200 ? text.substring(0, 200) + "..." : text);
          }
        }
        throw new IOException("HTTP " + status + " " + con.getResponseMessage() + " from " + target + detail);
      }
      try (InputStream in = con.getInputStream()) { envelope.parseResponse(in); }
    } finally {
      con.disconnect();
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    try (InputStream i = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
      return out.toByteArray();
    }
  }
}
