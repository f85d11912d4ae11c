// Stand-in for ksoap2's HttpTransportSE: posts a SOAP 1.1 envelope over HTTP and reads the reply.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapObject request = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"><soap:Body>")
                .append('<').append(request.getName()).append(" xmlns=\"")
                .append(escape(request.getNamespace())).append("\">");
        for (PropertyInfo p : request.getProperties()) {
            Object value = p.getValue();
            xml.append('<').append(p.getName()).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(p.getName()).append('>');
        }
        xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
        byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        conn.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            Document doc;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                doc = factory.newDocumentBuilder().parse(in);
            } catch (Exception e) {
                throw new IOException("HTTP " + status + ": unreadable SOAP reply", e);
            }
            Node soapBody = doc.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
            Element reply = soapBody == null ? null : firstChild(soapBody);
            if (reply != null && SoapEnvelope.ENV.equals(reply.getNamespaceURI())
                    && "Fault".equals(reply.getLocalName())) {
                Node faultString = reply.getElementsByTagNameNS("*", "faultstring").item(0);
                // The Fault is thrown here from call(); in ksoap2 it is stored as the reply body
                // instead and thrown later by getResponse().
                throw new SoapFault(faultString == null ? "SOAP Fault" : faultString.getTextContent());
            }
            if (status >= 400 || reply == null) {
                throw new IOException("HTTP " + status + ": no SOAP response");
            }
            Element result = firstChild(reply);
            // Only the text of the first element inside the reply is kept, as a SoapPrimitive;
            // ksoap2 itself can parse a structured result into a SoapObject and hand that back
            // from getResponse().
            envelope.bodyIn = result == null ? null : new SoapPrimitive(result.getTextContent());
        } finally {
            conn.disconnect();
        }
    }

    private static Element firstChild(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
