package com.quasato.adelia.visualObj.tools;

public final class VisualJVM
{
  //********************************** ATTRIBUTS Statics du type *****************************************************
  private static final String JVM_VERSION = System.getProperty("java.version");
  private static final char SEP_VERSION_NUMBER = '.';
  private static final char SEP_PATCH_VERSION_NUMBER = '_';
  private static final char SEP_MILESTONE = '-';

  /**
   * MIN_VALUE marks a value not yet computed. The first getter call replaces it and it is cached
   * from then on.
   */
  private static double MAJOR_VERSION_NUMBER = Double.MIN_VALUE;
  private static int MINOR_VERSION_NUMBER = Integer.MIN_VALUE;

    //********************************** METHODES Privées du type *****************************************************
 private VisualJVM()
  {
  // Pas d'instanciation de la classe.
  }

  /**
   * String pv_GetMajorVersionNumber()
   * 
   * Retourne un String contenant le numero majeur de la JVM.
   * 
   * @return La chaine exprimant la version de la JVM, extraite de java.version
   */
  private static String pv_GetMajorVersionNumber()
  {
    // Examples: "1.4.2_05" and "11.0.2" have two dots and keep the text before the last one
    // ("1.4", "11.0"). "1.6_01" keeps "1.6", and "17" is returned whole.
    int index = JVM_VERSION.lastIndexOf(SEP_VERSION_NUMBER);
    if (index != JVM_VERSION.indexOf(SEP_VERSION_NUMBER))
    {
      // Il y a plusieurs separateur de version
      return JVM_VERSION.substring(0, index);
    }

    // Ca ressemble a une cle release, patch : x.y.z_montag
    index = JVM_VERSION.indexOf(SEP_PATCH_VERSION_NUMBER);
    if (index != -1)
    {
      return JVM_VERSION.substring(0, index);
    }

    // Version avec jalon : x.y-milestone
    index = JVM_VERSION.indexOf(SEP_MILESTONE);
    if (index != -1)
    {
      return JVM_VERSION.substring(0, index);
    }

    return JVM_VERSION;
  }

  /**
   * String pv_GetMinorVersionNumber()
   * 
   * Retourne un String contenant le numero mineur de la JVM.
   * 
   * @return La chaine exprimant la version mineure de la JVM, extraite de java.version
   *         ou une chaine vide.
   */
  private static String pv_GetMinorVersionNumber()
  {
    // Examples: "1.4.2_05" gives "2" and "11.0.2" gives "2". With one dot or none, as in "1.6" or
    // "17", the result is "".
    int index1 = JVM_VERSION.lastIndexOf(SEP_VERSION_NUMBER);
    if (index1 != JVM_VERSION.indexOf(SEP_VERSION_NUMBER))
    {
      // Il y a plusieurs separateur de version
      // Ca ressemble a une cle release, patch : x.y.z_montag
      int index2 = JVM_VERSION.indexOf(SEP_PATCH_VERSION_NUMBER);
      if (index2 != -1)
      {
        return JVM_VERSION.substring(index1 + 1, index2);
      }
      // Version avec jalon : x.y.z-milestone
      index2 = JVM_VERSION.indexOf(SEP_MILESTONE);
      if (index2 != -1)
      {
        return JVM_VERSION.substring(index1 + 1, index2);
      }

      return JVM_VERSION.substring(index1 + 1);
    }
    return "";
  }
  
  //********************************** METHODES Publiques du type ****************************************************

  /**
   * Retourne le numéro majeur de la JVM.
   *
   * @return  Le numéro majeur de la JVM
   */
  public static double getMajorVersionNumber()
  {
    if (MAJOR_VERSION_NUMBER == Double.MIN_VALUE)
    {
      try
      {
        MAJOR_VERSION_NUMBER = Double.parseDouble(pv_GetMajorVersionNumber());
      }
      catch (NumberFormatException e)
      {
        // An unparsable version is cached as 0.0, so parsing is not retried.
        MAJOR_VERSION_NUMBER = 0.0;
      }
    }
    return MAJOR_VERSION_NUMBER;
  }
  
  /**
   * Retourne le numéro mineur de la JVM.
   *
   * @return  Le numéro mineur de la JVM
   */
  public static int getMinorVersionNumber()
  {
    if (MINOR_VERSION_NUMBER == Integer.MIN_VALUE)
    {
      try
      {
        MINOR_VERSION_NUMBER = Integer.parseInt(pv_GetMinorVersionNumber());
      }
      catch (NumberFormatException e)
      {
        // An empty or unparsable minor part is cached as 0, so parsing is not retried.
        MINOR_VERSION_NUMBER = 0;
        return MINOR_VERSION_NUMBER;      
      }
    }
    return MINOR_VERSION_NUMBER;
  }
}
