/*
 * Defines the three horizontal alignment codes 0, 1 and 2 and a check that accepts exactly those
 * values; the class holds only constants and cannot be instantiated.
 */
package com.quasato.adelia.visualObj.tools;

public final class AlignText
{

    public final static short ALIGN_GAUCHE = (short) 0;

    public final static short ALIGN_CENTRE = (short) 1;

    public final static short ALIGN_DROITE = (short) 2;


    public static final boolean checkAlignTextValue(short alignTextVal)
    {
        switch (alignTextVal)
        {
            case ALIGN_GAUCHE:
            case ALIGN_CENTRE:
            case ALIGN_DROITE:
                return true;
            default:
                return false;
        }
    };


    private AlignText()
    {

    }
}
