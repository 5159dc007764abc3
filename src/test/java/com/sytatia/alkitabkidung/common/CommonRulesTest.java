package com.sytatia.alkitabkidung.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Plain JVM: the cipher the bundled databases use, and the error-body rule of the repos.
 */
public class CommonRulesTest {

    @Test
    public void encryptThenDecryptGivesTheText() throws Exception {
        String text = "Pada mulanya Allah menciptakan langit dan bumi. — “Kej 1:1”";
        String enc = new MEncryption().encrypt(text);
        assertNotEquals(text, enc);
        assertEquals(text, new MDecryption().decrypt(enc));
        // rows already migrated (plain text) read back unchanged
        assertEquals(text, new MDecryption().decrypt(text));
    }

    @Test
    public void parseErrorMessageReadsMessageOrNull() {
        assertEquals("Token tidak valid", MUtils.parseErrorMessage("{\"status\":401,\"message\":\"Token tidak valid\"}"));
        assertNull(MUtils.parseErrorMessage("{\"status\":500}"));
        assertNull(MUtils.parseErrorMessage("<html>Bad Gateway</html>"));
        assertNull(MUtils.parseErrorMessage(""));
        assertNull(MUtils.parseErrorMessage(null));
    }
}
