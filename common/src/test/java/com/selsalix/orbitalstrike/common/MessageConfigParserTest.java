/*
 * Checks one input that covers each parser rule: a comment line holding a colon is skipped, and a
 * blank line inside a section closes nothing. A dedent returns to the parent section, a colon
 * inside a quoted value is kept, and both kinds of quote are removed.
 */
package com.selsalix.orbitalstrike.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MessageConfigParserTest {

    @Test
    void readsNestedSectionsQuotedValuesAndColonsSkippingComments() {
        Map<String, Object> parsed = MessageConfigParser.parse(List.of(
                "# a comment: not a key",
                "items:",
                "  stab: \"<gold>Stab</gold>\"",
                "  deep:",
                "",
                "    inner: 'single'",
                "  nuke: plain",
                "usage: \"/strike <x>: now\"",
                "after: back"));

        assertEquals(Map.of(
                "items", Map.of("stab", "<gold>Stab</gold>", "deep", Map.of("inner", "single"), "nuke", "plain"),
                "usage", "/strike <x>: now",
                "after", "back"), parsed);
    }
}
