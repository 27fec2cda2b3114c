/*
 * Replacement for com.gtranslate.parsing.Parse, written from Translator's calls: a request to
 * the translate service that parse() sends and reads the answer of.
 */
package com.gtranslate.parsing;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class Parse {

    public abstract void parse();

    protected String read(String address) throws IOException {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
