package com.quasato.adelia.configuration;

import java.nio.charset.StandardCharsets;

/**
 * Chiffrement réversible des mots de passe des fichiers ini, de l'écran de connexion et du
 * protocole middleware (identifiant de session, clé "CHANGEME").
 * <P>
 * La clé est le nom de l'utilisateur (ou du profil). Le texte chiffré est écrit en hexadécimal
 * majuscule : imprimable, sans espace, fin de ligne ni caractère nul, il tient dans une ligne ini
 * et dans un jeton du protocole. Le tampon de sortie est remplacé, jamais complété ; le texte
 * d'entrée est lu avant que la sortie ne soit écrite, le même tampon peut donc servir aux deux.
 */
public class Cipher {

    private int m_Mode;

    public Cipher(int Mode) {
        m_Mode = Mode;
    }

    /**
     * Chiffre Texte avec la clé Cle dans Resultat. Retourne 0.
     */
    public int Cryptage(String Cle, String Texte, StringBuffer Resultat) {
        byte[] b = (Texte == null ? "" : Texte).getBytes(StandardCharsets.UTF_8);
        pv_Melange(Cle, b);
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b[i] & 0x0F, 16)));
        }
        Resultat.setLength(0);
        Resultat.append(sb);
        return 0;
    }

    /**
     * Déchiffre Texte avec la clé Cle dans Resultat. Un texte qui n'est pas un chiffré (vide,
     * "NULL", valeur par défaut d'un fichier ini) donne une chaîne vide et le code 1.
     */
    public int DeCryptage(String Cle, String Texte, StringBuffer Resultat) {
        String t = (Texte == null ? "" : Texte);
        byte[] b = new byte[t.length() / 2];
        int cr = (t.length() % 2 == 0) ? 0 : 1;
        for (int i = 0; cr == 0 && i < b.length; i++) {
            int h = Character.digit(t.charAt(2 * i), 16);
            int l = Character.digit(t.charAt(2 * i + 1), 16);
            if (h < 0 || l < 0) {
                cr = 1;
            }
            b[i] = (byte) ((h << 4) | l);
        }
        Resultat.setLength(0);
        if (cr == 0) {
            pv_Melange(Cle, b);
            Resultat.append(new String(b, StandardCharsets.UTF_8));
        }
        return cr;
    }

    /**
     * Ou exclusif des octets avec une suite tirée de la clé (générateur congruentiel initialisé par
     * la clé et le mode) : appliqué deux fois, il rend le texte d'origine.
     */
    private void pv_Melange(String Cle, byte[] b) {
        String k = (Cle == null ? "" : Cle);
        long s = 0x5DEECE66DL + m_Mode;
        for (int i = 0; i < k.length(); i++) {
            s = s * 31 + k.charAt(i);
        }
        for (int i = 0; i < b.length; i++) {
            s = (s * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
            b[i] ^= (byte) ((s >>> 24) + (k.length() == 0 ? 0 : k.charAt(i % k.length())));
        }
    }
}
