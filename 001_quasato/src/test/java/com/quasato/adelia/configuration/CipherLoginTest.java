/*
 * Writes a temporary server ini whose user passwords Cipher produced, reads it with
 * LstConfigServer and checks the code IsUserPasswordOK returns for each kind of login. A second
 * test checks that Cipher's output holds only printable ASCII without spaces, and that it
 * deciphers back to the plain text.
 */
package com.quasato.adelia.configuration;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * Login check of the middleware server on a server ini whose passwords Cipher wrote, the client
 * sending its password ciphered with its user name as the key.
 */
public class CipherLoginTest {

    private static String cipher(String key, String text) {
        // The seed holds spaces, so if Cryptage kept the old buffer content the printable check in
        // the second test would fail.
        StringBuffer sb = new StringBuffer("previous content");
        new Cipher(2).Cryptage(key, text, sb);
        return sb.toString();
    }

    @Test
    public void userPasswordCheckedThroughCipher() throws Exception {
        File ini = File.createTempFile("MWSERVER", ".INI");
        ini.deleteOnExit();
        FileWriter w = new FileWriter(ini);
        w.write("[User0000]\nDescription=Bob\nUser=bob\nContext=\nPassword=" + cipher("bob", "s3cret d'été")
                + "\nAlive=1\n[User0001]\nDescription=Old\nUser=old\nContext=\nPassword=" + cipher("old", "x") + "\nAlive=0\n");
        w.close();

        LstConfigServer cfg = new LstConfigServer();
        cfg.read(ini.getPath(), null);
        // The codes asserted here are 0 for a match, 3 for a wrong password, 1 for an unknown user
        // and 2 for a user with Alive=0. The same text ciphered under "eve" gives 3, so the key
        // must be the user name.
        assertEquals(0, cfg.IsUserPasswordOK("bob", cipher("bob", "s3cret d'été")));
        assertEquals("wrong password", 3, cfg.IsUserPasswordOK("bob", cipher("bob", "s3cret")));
        assertEquals("password ciphered under another key", 3, cfg.IsUserPasswordOK("bob", cipher("eve", "s3cret d'été")));
        assertEquals("unknown user", 1, cfg.IsUserPasswordOK("eve", cipher("eve", "x")));
        assertEquals("disabled user", 2, cfg.IsUserPasswordOK("old", cipher("old", "x")));
    }

    @Test
    public void cipherFormatFitsAnIniLineAndAProtocolToken() {
        // The plain text holds a space, a newline, a NUL and a non-ASCII letter, none of which may
        // appear in the ciphered form.
        String c = cipher("CHANGEME", "12345 \n\0é");
        for (int i = 0; i < c.length(); i++)
            assertEquals(true, c.charAt(i) > ' ' && c.charAt(i) < 127);
        StringBuffer sb = new StringBuffer(c);
        new Cipher(2).DeCryptage("CHANGEME", sb.toString(), sb);
        assertEquals("12345 \n\0é", sb.toString());
        // "NULL" deciphers to an empty string.
        new Cipher(2).DeCryptage("bob", "NULL", sb);
        assertEquals("", sb.toString());
    }
}
