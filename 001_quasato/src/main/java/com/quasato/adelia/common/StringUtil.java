package com.quasato.adelia.common;

/**
 * Traitements de chaînes partagés par les balises web.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Rend Value utilisable entre apostrophes dans une chaîne JavaScript d'une page HTML : barre
     * oblique inverse, apostrophe, guillemet et fins de ligne sont échappés, < et > codés pour ne
     * pas fermer la balise script. null reste null.
     */
    public static String escape(String Value) {
        if (Value == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < Value.length(); i++) {
            char c = Value.charAt(i);
            switch (c) {
            case '\\' : sb.append("\\\\"); break;
            case '\'' : sb.append("\\'"); break;
            case '"' : sb.append("\\\""); break;
            case '<' : sb.append("\\x3C"); break;
            case '>' : sb.append("\\x3E"); break;
            case '\n' : sb.append("\\n"); break;
            case '\r' : sb.append("\\r"); break;
            default : sb.append(c);
            }
        }
        return sb.toString();
    }
}
