// Stand-in for Minecraft's Text: styled text with siblings; getString() gives the plain text.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    static class_5250 method_43473() {
        return new class_5250("");
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    String getString();

    class_2583 method_10866();

    List<class_2561> method_10855();
}
