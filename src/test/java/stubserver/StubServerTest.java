/*
 * Drives a StubServer over HTTP the way the app would: it starts the server on a local port, asks
 * it to text a verification code to a phone, reads that code back from the server, then checks
 * that login fails with a wrong code and succeeds with the right one.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class StubServerTest {

    /**
     * Sends one call as a JSON object of serviceId, method and body, with args pasted in as raw
     * JSON text (here an array literal), so the strings must not need escaping; the port must
     * match the one given to StubServer.start.
     */
    private JsonNode post(String serviceId, String method, String args) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/x.jsonRequest").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"serviceId\":\"" + serviceId + "\",\"method\":\"" + method + "\",\"body\":" + args + "}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        return new ObjectMapper().readTree(c.getInputStream());
    }

    @Test
    public void phoneLoginNeedsTheCodeSentToThatPhone() throws Exception {
        StubServer server = StubServer.start(18080);
        post("eh.unLoginSevice", "sendPatientVCode", "[\"13700000009\"]");
        String code = server.lastCode("13700000009");

        // the app reads any reply holding a "body" key as a success, so an error must carry none
        JsonNode wrong = post("eh.unLoginSevice", "loginPatientApp", "[\"13700000009\",\"x" + code + "\"]");
        assertEquals(609, wrong.get("code").asInt());
        assertFalse(wrong.has("body"));

        JsonNode ok = post("eh.unLoginSevice", "loginPatientApp", "[\"13700000009\",\"" + code + "\"]");
        assertEquals(ok.get("accessToken"), ok.get("properties").get("accessToken"));
        assertEquals("13700000009", ok.get("body").get("properties").get("patient").get("mobile").asText());
    }
}
