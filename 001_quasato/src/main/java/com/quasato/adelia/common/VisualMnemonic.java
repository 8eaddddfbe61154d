package com.quasato.adelia.common;

/**
 * 
 * Classe fournissant des fonctions de travail sur les mnémoniques visuels
 * 
 */

public final class VisualMnemonic {
    // Constantes
    static public char AUCUN_MNEMONIC = 0;
    static private final char CHAR_AMPERSAND = '&';

    /**
     * Cette methode retourne le caractère qui suit le dernier ampersand étendus depuis la fin de la chaine, par exemple : " man&ge "
     * = 'g' et " m&&an&ge " = 'g'
     * 
     * @param Text
     *                String le texte dans lequel on recherche les '&'
     * @return char le caractère du mnémonic ( 0 pour aucun mnémonic )
     */
    static public char extractMnemomic(final String Text) {
        // The search starts from the last character. An empty text gives -1, so there is no
        // mnemonic. A null text throws.
        int LastGoodAmpersand = Text.lastIndexOf(VisualMnemonic.CHAR_AMPERSAND, Text.length() - 1);

        if (LastGoodAmpersand == -1)
            return VisualMnemonic.AUCUN_MNEMONIC;

        // Recherche le dernier '&' ce qui n'est pas suivi par un autre '&'
        int NbAmersand = 1;
        int Position = LastGoodAmpersand;
        // A run of '&' of even length holds only escaped '&' characters, while an odd run ends in
        // the marker. For example, "m&&an&ge" gives 'g' and "a&&b" gives none.
        while (Position > 0) {
            // Recherche la zone de && en arriere depuis Position
            while ((Position > 0) && (Text.charAt(Position - 1) == VisualMnemonic.CHAR_AMPERSAND)) {
                Position--;
                NbAmersand++;
            }

            if (NbAmersand % 2 != 0)
                break;

            // si il y a encore des '&' au lieu de retourher le caractère suivant le &, on
            // continu
            // a parcourir les caractères
            Position = LastGoodAmpersand = Text.lastIndexOf(VisualMnemonic.CHAR_AMPERSAND, Position - 1);
            // This is zero when no earlier '&' exists, so the odd test below fails and no mnemonic
            // is returned.
            NbAmersand = LastGoodAmpersand != -1 ? 1 : 0;
        }

        // On a id'entifié le dernier & :
        if (NbAmersand % 2 != 0) {
            // On vérifie qu'il soit n'est pas le dernier caractère, auquel cas il n'y a
            // pas de mnemonic
            if (LastGoodAmpersand < Text.length() - 1)
                return Text.charAt(LastGoodAmpersand + 1);
        }
        // This is also reached when the marker is the last character, as in "abc&".
        return VisualMnemonic.AUCUN_MNEMONIC;
    }

    /**
     * Cette methode supprime les ampersands d'un texte. "&&" devient "&" et "man&&ge" devient "man&ge"
     * 
     * @param Text
     *                String Texte a modifier
     * @return String texte modifié
     */
    static public String suppressAmpersand(final String Text) {
        final StringBuffer BufferText = new StringBuffer(Text);

        int Position = 0;
        while (Position < BufferText.length()) {
            if (BufferText.charAt(Position) == CHAR_AMPERSAND) {
                // Recherche si le & est le dernier caractère
                if (Position != BufferText.length() - 1) {
                    // Si le cractère suivant est un '&' on le supprime tout en considérant qu'on
                    // avance d'un caractére
                    if (BufferText.charAt(Position + 1) == CHAR_AMPERSAND) {
                        BufferText.deleteCharAt(Position);
                        // The kept '&' now sits at Position, and stepping past it keeps it from
                        // being read as a marker. For example, "m&&an&ge" becomes "m&ange".
                        Position++;
                    }
                    else {
                        // Si le caractère suivant ne suis pas un '&', on supprime le '&' 
                        BufferText.deleteCharAt(Position);
                        Position++;
                    }
                }
                else
                    BufferText.deleteCharAt(Position);
            }
            else
                Position++;
        }

        return BufferText.toString();
    }

    /**
     * The class has only static members and is never instantiated.
     */
    private VisualMnemonic() {
    }
}
