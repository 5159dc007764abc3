/*
 * Reads standard input as UTF-8 through one shared MEncryption instance and prints one encrypted
 * output per input line until end of input.
 */
import com.sytatia.alkitabkidung.common.MEncryption;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Encrypts each line of standard input with the app's MEncryption ("\n" inside a line stands for a
 * line break); used by make-sample-db.py.
 */
public class EncryptLines {
    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        MEncryption encryption = new MEncryption();
        for (String line; (line = in.readLine()) != null; ) {
            // The two-character text backslash-n becomes a real line break before encryption.
            System.out.println(encryption.encrypt(line.replace("\\n", "\n")));
        }
    }
}
