package com.quasato.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The example web program HELLOWEB served by Jetty on loopback: its page with the calendar tag,
 * a file upload through AdeliaUploadServlet and its image blob through LoadImage.
 */
public class WebProgramTest {

    /**
     * Must match the port passed to WebHost.start below and the /adelia context that WebHost
     * serves.
     */
    private static final String BASE = "http://127.0.0.1:18011/adelia/";
    /**
     * The image uploaded by imageBlobServedByLoadImage and compared byte for byte with what
     * LoadImage returns.
     */
    private static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b };
    private static Server server;

    /** Session cookie of the last page, sent back with every request. */
    private String session = "";
    /**
     * Content type of the last reply, checked by the image test.
     */
    private String contentType;

    @BeforeClass
    public static void startJetty() throws Exception {
        File settings = File.createTempFile("web", ".properties");
        Files.write(settings.toPath(), "MW_START_ADMIN_SERVLET=0\n".getBytes());
        // Started once for all the tests of the class and stopped in stopJetty; WebHost binds the
        // settings file in place of the runtime's properties file.
        server = WebHost.start(18011, settings);
    }

    @AfterClass
    public static void stopJetty() throws Exception {
        server.stop();
    }

    private byte[] request(String path, String uploadCookie, String[][] files) throws Exception {
        // Each request opens its own connection, so the session lasts only through the cookie
        // header.
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        String cookies = session;
        if (uploadCookie != null)
            cookies += "; AdeliaUploadServlet=" + URLEncoder.encode(uploadCookie, "UTF-8").replace("+", "%20");
        c.setRequestProperty("Cookie", cookies);
        // With files, the request becomes a POST with a multipart body: one part per file, whose
        // field name is f[0], file name f[1] and content f[2].
        if (files != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XxBoundxX");
            OutputStream out = c.getOutputStream();
            for (String[] f : files) {
                out.write(("--XxBoundxX\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\"" + f[1]
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("ISO-8859-1"));
                // ISO-8859-1 maps each char from 0 to 255 to one byte, so binary content passed as
                // a string, such as the GIF, reaches the server unchanged.
                out.write(f[2].getBytes("ISO-8859-1"));
                out.write("\r\n".getBytes());
            }
            // The closing boundary ends the body, and closing the stream sends it.
            out.write("--XxBoundxX--\r\n".getBytes());
            out.close();
        }
        // Every request must answer 200, including refused or ignored uploads.
        assertEquals(200, c.getResponseCode());
        String set = c.getHeaderField("Set-Cookie");
        if (set != null)
            session = set.substring(0, set.indexOf(';'));
        contentType = c.getContentType();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // The whole body is read into memory and returned as bytes.
        in.transferTo(b);
        return b.toByteArray();
    }

    private String page() throws Exception {
        // Loading the page also places the program in the session, which later uploads rely on.
        return new String(request("HELLOWEB.jsp", null, null), "UTF-8");
    }

    @Test
    public void calendarTagOfThePage() throws Exception {
        String html = page();
        assertTrue(html, html.contains("var CAL1CalAWS = new CalendarAWS('CAL1', "));
        assertTrue(html, html.contains(", 20240315, 'DATE', "));
        assertTrue(html, html.contains("\"calChanged()\""));
        assertTrue(html, html.contains("return setObjTooltip('ferie', 'Jour d\\'ete');"));
        assertTrue(html, html.contains("<input type=\"hidden\" id=\"CAL1\" name=\"CAL1\" />"));
        // the program sets another date on a later request: the tag shows it
        html = new String(request("HELLOWEB.jsp?date=20251231", null, null), "UTF-8");
        assertTrue(html, html.contains(", 20251231, 'DATE', "));
    }

    @Test
    public void uploadReachesTheProgramUpToTheAllowedSize() throws Exception {
        // Loaded first, so the session holds the program that receives the upload.
        page();
        // The reply must call the page's event function with the cookie's F1, W1, FIC and CLICK
        // fields.
        String reply = new String(request("AdeliaUploadServlet", "1#HELLOWEB#HELLOWEB.jsp#W1#FIC#CLICK#F1#true#FIC#UTF-8",
                new String[][] { { "FIC", "C:\\docs\\hello.txt", "Hello upload" } }), "ISO-8859-1");
        assertTrue(reply, reply.contains("window.parent.js_callOnEvent_HELLOWEB('F1', 'W1', 'FIC', 'CLICK', true, false);"));
        String html = page();
        // The control's state shows a code, the name sent by the client, then the saved path; 0
        // means accepted.
        String state = "<span id=\"FIC_state\">0 C:\\docs\\hello.txt ";
        String saved = html.substring(html.indexOf(state) + state.length(), html.indexOf("</span>"));
        // Only the file name is kept, under an upload folder on the server side; the client's
        // folder path is dropped.
        assertTrue(saved, saved.endsWith(File.separator + "upload" + File.separator + "hello.txt"));
        assertEquals("Hello upload", new String(Files.readAllBytes(new File(saved).toPath())));

        // 1 KB allowed: a larger file is refused with code 2
        char[] big = new char[2000];
        java.util.Arrays.fill(big, 'x');
        // 2000 bytes exceed the 1 KB allowed, so the state code becomes 2.
        request("AdeliaUploadServlet", "1#HELLOWEB#HELLOWEB.jsp#W1#FIC#CLICK#F1#true#FIC#UTF-8",
                new String[][] { { "FIC", "big.txt", new String(big) } });
        assertTrue(page().contains("<span id=\"FIC_state\">2 "));
        // without the cookie the post is ignored
        assertEquals(0, request("AdeliaUploadServlet", null, new String[][] { { "FIC", "x.txt", "x" } }).length);
    }

    @Test
    public void uploadWithoutProgramInTheSessionStillAnswers() throws Exception {
        // no page first (as after the session expired): the session holds no HELLOWEB; too large, then within the size
        char[] big = new char[2000];
        java.util.Arrays.fill(big, 'x');
        // The session has no program, yet the oversized file is still answered with the event
        // call.
        String reply = new String(request("AdeliaUploadServlet", "1#HELLOWEB#HELLOWEB.jsp#W1#FIC#CLICK#F1#true#FIC#UTF-8",
                new String[][] { { "FIC", "big.txt", new String(big) } }), "ISO-8859-1");
        assertTrue(reply, reply.contains("window.parent.js_callOnEvent_HELLOWEB('F1', 'W1', 'FIC', 'CLICK', true, false);"));
        // A file within the size gets the same answer.
        reply = new String(request("AdeliaUploadServlet", "1#HELLOWEB#HELLOWEB.jsp#W1#FIC#CLICK#F1#true#FIC#UTF-8",
                new String[][] { { "FIC", "x.txt", "x" } }), "ISO-8859-1");
        assertTrue(reply, reply.contains("window.parent.js_callOnEvent_HELLOWEB('F1', 'W1', 'FIC', 'CLICK', true, false);"));
    }

    @Test
    public void imageBlobServedByLoadImage() throws Exception {
        page();
        request("AdeliaUploadServlet", "#HELLOWEB#HELLOWEB.jsp#W1#IMG#CLICK#F1#true#IMG#UTF-8",
                new String[][] { { "IMG", "pix.gif", new String(GIF, "ISO-8859-1") } });
        // State 0, followed by the file name only.
        assertTrue(page().contains("<span id=\"IMG_state\">0 pix.gif</span>"));
        // LoadImage finds the blob by the program's HELLOWEB.KEY and the control W1_IMG, and must
        // serve it with the GIF content type.
        byte[] img = request("LoadImage?INST=" + HELLOWEB.KEY + "&CTRL=W1_IMG", null, null);
        assertEquals("image/gif", contentType);
        assertArrayEquals(GIF, img);
    }
}
