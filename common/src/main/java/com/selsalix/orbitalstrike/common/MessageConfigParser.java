/*
 * Turns key: value lines nested by indentation into insertion-ordered maps whose leaves are
 * strings. parse reads the lines once and keeps two parallel stacks, the open sections and the
 * indent each was opened at. Every non-empty value passes through unquote.
 */
package com.selsalix.orbitalstrike.common;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageConfigParser {

    private MessageConfigParser() {
    }

    public static Map<String, Object> parse(List<String> lines) {
        Map<String, Object> root = new LinkedHashMap<>();
        Deque<Map<String, Object>> sections = new ArrayDeque<>();
        Deque<Integer> indents = new ArrayDeque<>();
        sections.push(root);
        indents.push(-1);

        for (String line : lines) {
            String trimmed = line.strip();
            int colon = trimmed.indexOf(':');
            if (trimmed.isEmpty() || trimmed.startsWith("#") || colon < 0) {
                continue;
            }

            // A line indented no deeper than an open section closes that section
            int indent = line.length() - line.stripLeading().length();
            // Example: after items: at indent 0 and deep: at indent 2, a line at indent 2 pops
            // deep and is stored in items. A tab counts as one character of indent.
            while (indent <= indents.peek()) {
                indents.pop();
                sections.pop();
            }

            // Only the first colon splits, so a value may hold colons, and a repeated key
            // overwrites the earlier value.
            String key = trimmed.substring(0, colon).strip();
            String value = trimmed.substring(colon + 1).strip();
            if (value.isEmpty()) {
                Map<String, Object> section = new LinkedHashMap<>();
                sections.peek().put(key, section);
                sections.push(section);
                indents.push(indent);
            } else {
                sections.peek().put(key, unquote(value));
            }
        }
        return root;
    }

    private static String unquote(String value) {
        char first = value.charAt(0);
        // value is never empty here. Only one matching pair of quotes is removed, nothing is
        // unescaped, and a lone quote is left as it is.
        boolean quoted = value.length() >= 2 && (first == '"' || first == '\'') && value.charAt(value.length() - 1) == first;
        return quoted ? value.substring(1, value.length() - 1) : value;
    }
}
