package com.zenmeren.commons.utils;

/**
 * Utilidades para el desarrollo con XML´s
 */
public class XMLUtils {

    /**
     * Escapes control characters, non-ASCII characters and characters with special
     * meaning in XML as numeric character references
     * @param originalUnprotectedString unprotected string
     * @return Returns a protected String
     */
    public static String protectSpecialCharacters(String originalUnprotectedString) {
        if (originalUnprotectedString == null) {
            return null;
        }
        StringBuffer stringBuffer;
        // Records whether any escape happened, so the original instance can be returned unchanged
        // otherwise.
        boolean anyCharactersProtected = false;
        stringBuffer = new StringBuffer();
        boolean controlCharacter;
        boolean unicodeButNotAscii;

        for (int i = 0; i < originalUnprotectedString.length(); i++) {
            char ch = originalUnprotectedString.charAt(i);
            // Everything outside 32..126 is escaped, including tab, newline and 127. For example,
            // '\n' becomes "&#10;" and 'é' becomes "&#233;".
            controlCharacter = ch < 32;
            unicodeButNotAscii = ch > 126;
            // Quotes and apostrophes are not in this set and pass through unchanged.
            boolean characterWithSpecialMeaningInXML = ch == '<' || ch == '&' || ch == '>';

            if (characterWithSpecialMeaningInXML || unicodeButNotAscii
                    || controlCharacter) {
                stringBuffer.append("&#" + ((int) ch) + ";");
                anyCharactersProtected = true;
            } else {
                stringBuffer.append(ch);
            }
        }

        // if all chars are printable characters then the string does not need escaping
        return anyCharactersProtected ? stringBuffer.toString() : originalUnprotectedString;
    }

}
