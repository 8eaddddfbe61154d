package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaDateTimeStamp;
import com.quasato.common.type.HaString;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JComponent;

public class VisualEditMgrLoc  {

  /** Local */
  protected Locale   m_Locale;
  /** Objet formater pour le format des nombres */
  protected DecimalFormat   m_DecimalFormat;
  /** Objet formater pour le format des dates/heures ... */
  protected MessageFormat   m_MsgFormat;
  /** Caractere de separateur des nombres decimaux */
  protected int  m_DecimalSeparatorCar;
  /** Caractere de separateur des millier */
  protected int  m_MillierSeparatorCar;
  /** Caractere de separateur des dates */
  protected int  m_DateSeparatorCar;
  /** Caractere de separateur des heures */
  protected int  m_TimeSeparatorCar;
  /** Pattern de format des dates (dyMd correspond a l'ordre des pattern) */
  protected String m_DatePatternFormatStandard;
  /** Pattern de format des heures (Hsm correspond a l'ordre des pattern) */
  protected String m_TimePatternFormat;
  /** Pattern de format des TimeStamp (dyMdHsm correspond a l'ordre des pattern) */
  protected String m_TimestampPatternFormat;
  
  /**
* Constructeur instanciant une instance de EditMgr avec le Locale par defaut
*/
  public VisualEditMgrLoc() {
    this(Locale.getDefault());
  }

/**
* Constructeur instanciant une instance de EditMgr avec le Locale passe en parametre
* @param Loc Locale
*/
  public VisualEditMgrLoc(Locale Loc) {
    m_Locale = Loc;

    m_MsgFormat = new MessageFormat("", m_Locale);
    m_DecimalFormat = (DecimalFormat)DecimalFormat.getNumberInstance(m_Locale);
    m_DecimalSeparatorCar = m_DecimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
    m_MillierSeparatorCar = m_DecimalFormat.getDecimalFormatSymbols().getGroupingSeparator();
    
    m_DateSeparatorCar = InputControlMgr.getDateSeparator(m_Locale);
    m_TimeSeparatorCar = InputControlMgr.getTimeSeparator(m_Locale);
    m_DatePatternFormatStandard = createDatePatternFormatStandard();
    m_TimePatternFormat = createTimePatternFormat();
    m_TimestampPatternFormat = createTimeStampPatternFormat();
  }
  
  /**
* Fonction qui renvoie un String representant les patterns de Mdy selon le Locale de l'instance
* utilise pour le formate des messages 
* Format : {0} correspond a l'annee, {1} correspond au mois, {2} correspond au jour
* @return pattern de formatage des dates (utilise avec une instance de MessageFormat) 
*/
  protected String createDatePatternFormatStandard() {
    StringBuffer patternS = new StringBuffer();
    for (int i = 1 ; i <= 3 ; i++) {
      switch (InputControlMgr.getDatePatternCharOrder(i, m_Locale)) {
        case 'y' :
          patternS.append("{0, number,0000}");
          break;
        case 'M' :
          patternS.append("{1, number,00}");
          break;
        case 'd' :
          patternS.append("{2, number,00}");
          break;
      }
      if (i != 3)
        patternS.append((char)m_DateSeparatorCar);
    }
    return patternS.toString();
 }

/**
* Fonction qui renvoie un String en format Standard completant une donnee au format numerique
* donnee sans separateur ( utilise pour automatiser un peu les conversions)
* @param Date donnee au format numerique sans separateur
* @return Date avec les separateurs inseres selon l'ordre du Locale
*/
  protected String convertDateNumToDateStandard(String Date) {
    StringBuffer sb = new StringBuffer(Date);
    int index = 0;
    for (int i = 1 ; i <= 2 ; i++) {
      switch (InputControlMgr.getDatePatternCharOrder(i, m_Locale)) {
        case 'y' :
          index += 4;
          if (index > sb.length()) return Date;
          sb.insert(index++, (char)m_DateSeparatorCar);
          break;
        case 'M' :
          index += 2;
          if (index > sb.length()) return Date;
          sb.insert(index++, (char)m_DateSeparatorCar);
          break;
        case 'd' :
          index += 2;
          if (index > sb.length()) return Date;
          sb.insert(index++, (char)m_DateSeparatorCar);
          break;
      }
    }    
    return sb.toString();
  }

  
/**
* Fonction qui renvoie un String representant les patterns de Hms selon le Locale de l'instance
* utilise pour le formate des messages 
* @return pattern de formatage des horaires (utilise avec une instance de MessageFormat) 
*/
  protected String createTimePatternFormat() {
    StringBuffer patternS = new StringBuffer();
    for (int i = 1 ; i <= 3 ; i++) {
      switch (InputControlMgr.getTimePatternCharOrder(i, m_Locale)) {
        case 'H' :
          patternS.append("{0, number,00}");
          break;
        case 'm' :
          patternS.append("{1, number,00}");
          break;
        case 's' :
          patternS.append("{2, number,00}");
          break;
      }
      if (i != 3)
        patternS.append((char)m_TimeSeparatorCar);
    }
    return patternS.toString();
 }

  
/**
* Fonction qui renvoie un String representant les patterns de mdys Hms selon le Locale de l'instance
* utilise pour le formate des messages 
* @return pattern de formatage des timeStamp (utilise avec une instance de MessageFormat) 
*/
  protected String createTimeStampPatternFormat() {
    StringBuffer patternS = new StringBuffer(new StringBuffer().append(m_DatePatternFormatStandard).append('-').toString());
    for (int i = 1 ; i <= 3 ; i++) {
      switch (InputControlMgr.getTimePatternCharOrder(i, m_Locale)) {
        case 'H' :
          patternS.append("{3, number,00}");
          break;
        case 'm' :
          patternS.append("{4, number,00}");
          break;
        case 's' :
          patternS.append("{5, number,00}");
          break;
      }
      if (i != 3)
        patternS.append((char)m_TimeSeparatorCar);
    }
    patternS.append((char)m_TimeSeparatorCar);
    patternS.append("{6, number,000000}");
    return patternS.toString();
 }
 
/**
* Methode d'edition de nombre LONG DIRECTEMENT SELON UN EDITCODE, formate dans un String visualisable
* sous la forme editee indique par le CodeEdit. Permet d'avoir la meme edition qu'un pc serveur 
* (comportement identique pour les donnees passees : Floating a .5 ou unDouble a 0.5 sera defini par
* le AdeliaTypeLength). Impossible de l'internationnaliser pour des editions de type * ou *0 (genre 
* edition en 3devant) car ce type d'edition arrondit la donnee et donc depend des decimales souhaitees
* @param Value la valeur a editer
* @param CodeEdit border les editions possibles
* @param AdeliaTypeLength longueur de la donnee derriere (ex 3, 10, 20 ...) (PHYSIQUE)
* @return StringValue le resultat de la conversion (dans un string visualisable)
*/
  public String formatLongNumber(long Value, short CodeEdit, int AdeliaTypeLength) {
    String resultFormat = "";
    m_DecimalFormat.applyPattern(VisualEditMgr.m_TabPatternCodeEdit[CodeEdit]);
    switch (CodeEdit) {
      case 0 : // Pour les codeEdits 0 --> format index
        // Retire le signe du Long
        if (Value < 0) Value = -Value;
        int minIntegerDigits = m_DecimalFormat.getMinimumIntegerDigits();
        m_DecimalFormat.setMinimumIntegerDigits(AdeliaTypeLength);
        resultFormat = m_DecimalFormat.format(Value);
        m_DecimalFormat.setMinimumIntegerDigits(minIntegerDigits);
        break;
        // Non evident... format Long pur les codeEdits n'ayant pas d'arrondi
        // Le format peut etre plus ou moins complique selon le format Standard du m_Locale
      case 1 : case 5 : case 9 :
        if (Value == 0 && AdeliaTypeLength == 1) break; // cas particulier entier de taille 1
        resultFormat = m_DecimalFormat.format(Value);
        break;
      case 2 : case 4 : case 6 : case 8 : case 10 : case 12 :
        if (Value == 0) break;
      case 3 : case 7 : case 11 :
          resultFormat = m_DecimalFormat.format(Value);
        break;
      // Pour les codeEdits 13,14,15--> format index
      case 13 :
        if (AdeliaTypeLength < 3 && Value == 0) break; // pour les dates
        // Retire le signe du Long
        if (Value < 0) Value = -Value;
        minIntegerDigits = m_DecimalFormat.getMinimumIntegerDigits();
        m_DecimalFormat.setMinimumIntegerDigits(AdeliaTypeLength - 1);
        String tempResult = m_DecimalFormat.format(Value);
        m_DecimalFormat.setMinimumIntegerDigits(minIntegerDigits);
        if (AdeliaTypeLength < 3) // pour les dates
          resultFormat = tempResult;
        else {
          StringBuffer sbTemp = new StringBuffer(tempResult);
          // Cas particuliers ==> les dates !
          switch (AdeliaTypeLength) {
            case 3 :
              sbTemp.insert(1, '/');
              break;
            case 4 :
              sbTemp.insert(tempResult.length() - 2, '/');
              break;
            case 5 :
              sbTemp.insert(tempResult.length() - 1, '/');
              sbTemp.insert(tempResult.length() - 3, '/');
              break;
            default :
              sbTemp.insert(tempResult.length() - 2, '/');
              sbTemp.insert(tempResult.length() - 4, '/');
              break;
          }
          resultFormat = sbTemp.toString();
        }
        break;
      case 14 :
        if (Value == 0) break; 
        // Retire le signe du Long
        if (Value < 0) Value = -Value;
      case 15 :
        if (Value == 0 && AdeliaTypeLength == 1) break; // cas particulier entier de taille 1
        // Retire le signe du Long
        if (Value < 0) Value = -Value;
        resultFormat = m_DecimalFormat.format(Value);
        break;
      // Pour les codeEdits 16 et 18 --> format Long pur
      case 16 : case 18 :
        if (Value == 0) break;
        // Retire le signe du Long
        if (Value < 0) Value = -Value;
        resultFormat = m_DecimalFormat.format(Value);
        break;
     // Pour le codeEdit 17 --> format Long pur
      case 17 :
        // Retire le signe du Long
        if (Value < 0) Value = -Value;
        resultFormat = m_DecimalFormat.format(Value);
        break;
    }
    return resultFormat;
  }

/**
* Methode d'edition de nombre DOUBLE DIRECTEMENT SELON UN EDITCODE, formate dans un String visualisable
* sous la forme editee indique par le CodeEdit. Permet d'avoir la meme edition qu'un pc serveur 
* (comportement identique pour les donnees passees : Floating a .5 ou unDouble a 0.5 sera defini par
* le AdeliaTypeLength). Impossible de l'internationnaliser pour des editions de type * ou *0 (genre 
* edition en 3devant) car ce type d'edition arrondit la donnee et donc depend des decimales souhaitees
* @param Value la valeur a editer
* @param CodeEdit border les editions possibles
* @param AdeliaTypeLength longueur de la donnee derriere (ex 3, 10, 20 ...) (PHYSIQUE)
* @param AdeliaTypeNbDec nombre de decimales de la donnee derriere (ex 3, 10, 20 ...) (PHYSIQUE)
* @return StringValue le resultat de la conversion (dans un string visualisable)
*/
  public String formatDoubleNumber(double Value, short CodeEdit, int AdeliaTypeLength, short AdeliaTypeNbDec) {
    String resultFormat = "";
    m_DecimalFormat.applyPattern(VisualEditMgr.m_TabPatternCodeEdit[CodeEdit]);
    switch (CodeEdit) {
      case 0 : // Pour les codeEdits 0 --> format index
        // Retire le signe du Double
        if (Value < 0) Value = -Value;
        int minFractionDigits = m_DecimalFormat.getMinimumFractionDigits();
        int minIntegerDigits = m_DecimalFormat.getMinimumIntegerDigits();
        m_DecimalFormat.setMinimumFractionDigits(AdeliaTypeNbDec);
        m_DecimalFormat.setMinimumIntegerDigits(AdeliaTypeLength - AdeliaTypeNbDec);
        String tempRes = m_DecimalFormat.format(Value);
        int indexDecimalChar = tempRes.indexOf(m_DecimalSeparatorCar);
        resultFormat = tempRes.substring(0, indexDecimalChar);
        resultFormat = new StringBuffer().append(resultFormat).append(tempRes.substring(indexDecimalChar+1,tempRes.length())).toString();
        m_DecimalFormat.setMinimumFractionDigits(minFractionDigits);
        m_DecimalFormat.setMinimumIntegerDigits(minIntegerDigits);
        break;
      
      // Pour les codeEdits ou il n'y a pas d'arrondi--> format Double pur
      case 1 : case 3 : case 5 : case 7 : case 9 : case 11 :
        minFractionDigits = m_DecimalFormat.getMinimumFractionDigits();
        m_DecimalFormat.setMinimumFractionDigits(AdeliaTypeNbDec);
        resultFormat = m_DecimalFormat.format(Value);
        m_DecimalFormat.setMinimumFractionDigits(minFractionDigits);
        break;
      case 2 : case 4 : case 6 : case 8 : case 10 : case 12 :
        if (Value == 0) break;
        minFractionDigits = m_DecimalFormat.getMinimumFractionDigits();
        m_DecimalFormat.setMinimumFractionDigits(AdeliaTypeNbDec);
        resultFormat = m_DecimalFormat.format(Value);
        m_DecimalFormat.setMinimumFractionDigits(minFractionDigits);
        break;
      case 13 : 
        String wordEdit = VisualEditMgr.convertEditCodeToWordEdit((short)13, AdeliaTypeLength, AdeliaTypeNbDec);
        resultFormat = formatDoubleNumber(Value, wordEdit, AdeliaTypeLength, AdeliaTypeNbDec);
        break;
      case 14 :
        if (Value == 0) break;
        // Retire le signe du Double
        if (Value < 0) Value = -Value;
        // arrondi de la donnee
        minFractionDigits = m_DecimalFormat.getMinimumFractionDigits();
        m_DecimalFormat.setMinimumFractionDigits(AdeliaTypeNbDec);
        tempRes = m_DecimalFormat.format(Value);
        indexDecimalChar = tempRes.indexOf(m_DecimalSeparatorCar);
        resultFormat = tempRes.substring(0, indexDecimalChar);
        resultFormat = new StringBuffer().append(resultFormat).append(tempRes.substring(indexDecimalChar+1,tempRes.length())).toString();
        m_DecimalFormat.setMinimumFractionDigits(minFractionDigits);
        break;
      case 15 : case 17 :
        // Retire le signe du Double
        if (Value < 0) Value = -Value;
        minFractionDigits = m_DecimalFormat.getMinimumFractionDigits();
        m_DecimalFormat.setMinimumFractionDigits(AdeliaTypeNbDec);
        resultFormat = m_DecimalFormat.format(Value);
        m_DecimalFormat.setMinimumFractionDigits(minFractionDigits);
        break;
      case 16 : case 18 :
        if (Value == 0) break;
        // Retire le signe du Double
        if (Value < 0) Value = -Value;
        minFractionDigits = m_DecimalFormat.getMinimumFractionDigits();
        m_DecimalFormat.setMinimumFractionDigits(AdeliaTypeNbDec);
        resultFormat = m_DecimalFormat.format(Value);
        m_DecimalFormat.setMinimumFractionDigits(minFractionDigits);
        break;
    }
    return resultFormat;
  }

/**
* Methode d'edition de nombre Long DIRECTEMENT SELON UN WORDEDITION, formate dans un String
* et affiche a l'ecran (1 ligne exactement)
* @param Value le chiffre a afficher
* @param WordEdit le mot d'edition demande
* @param AdeliaTypeLength longueur en physique d'un entier
* @return StringValue le resultat de la conversion (dans un String visualisable)
*/
  public String formatLongNumber(long Value, String WordEdit, int AdeliaTypeLength) {
    boolean negativNumber = Value < 0;
    
    boolean MotEditionEspaceZero = false;
    if (WordEdit.length() >= 2)
      // Cas particulier edition '[ 0]*0' (ZeroSpace), format fancy pour Floating
      if (WordEdit.charAt(0) == ' ' && WordEdit.charAt(1) == '0') {
        int nbCarEspace = 0; 
        int antiSuppression = 0; 
        boolean ZeroEnDebut = false; 
        boolean EspaceEnDebut = false; 
        boolean EspaceZeroDebut = false; 
        int PositionCaractere = 0;
        for (PositionCaractere = 0; PositionCaractere < WordEdit.length(); PositionCaractere++)
          if (WordEdit.charAt(PositionCaractere) == ' ') {
            nbCarEspace++;
            if (PositionCaractere == 0)   EspaceEnDebut = true;
          } else if (WordEdit.charAt(PositionCaractere) == '*' && antiSuppression == 0)  {
            antiSuppression = 1; 
          } else if (WordEdit.charAt(PositionCaractere) == '0' && antiSuppression == 0) {
            antiSuppression = 1; 
            if (PositionCaractere == 0)  ZeroEnDebut = true;
            else if (EspaceEnDebut && PositionCaractere == 1)  EspaceZeroDebut = true;
          }
        if (EspaceZeroDebut && AdeliaTypeLength == nbCarEspace - 1)
          MotEditionEspaceZero = true;
      }

    if (MotEditionEspaceZero)
      // On n'aura jamais d'erreur ici, c'est sur...
      WordEdit = WordEdit.substring(1, WordEdit.length());

      // Format d'une valeur avec des 00000 devant si besoin (le mot edition a la longueur attendue)
    int AdeliaTypeLengthTmp = AdeliaTypeLength;
    if (VisualEditMgr.carZeroEnDebutMotEdition(WordEdit, AdeliaTypeLengthTmp))
      AdeliaTypeLengthTmp++;
    if (negativNumber)
          Value = - Value;

    m_DecimalFormat.applyPattern(VisualEditMgr.m_TabPatternCodeEdit[0]);
    int minIntegerDigits = m_DecimalFormat.getMinimumIntegerDigits();
    m_DecimalFormat.setMinimumIntegerDigits(AdeliaTypeLengthTmp);
    String resultFormat = m_DecimalFormat.format(Value);
    m_DecimalFormat.setMinimumIntegerDigits(minIntegerDigits);
    
    // Supprimer les zero en debut et les remplacer par des espaces
    StringBuffer sbResult = new StringBuffer(resultFormat);
    for (int index = 0; index < sbResult.length() && sbResult.charAt(index) == '0'; index++)
      sbResult.setCharAt(index, ' ');
    // Ca titille pour la le remplage des blancs en debut de chaine car edition par de la physique
    // Le principe reste de remplacer les blancs en debut de chaine par les valeurs
    resultFormat = pv_ConstEditWord(WordEdit, negativNumber, sbResult);

    if (MotEditionEspaceZero && Value == 0 )
      // Les "ZE" (considere comme tous blancs) ne saurait passer a travers les mailles
      // de la serrure noire des moches !
      return "";
    else
      // Supprimer les blancs des swordEdits
      return resultFormat.trim();
  }

/**
* Methode d'edition de nombre double DIRECTEMENT SELON UN WORDEDITION, formate dans un String
* et affiche a l'ecran (1 ligne exactement)
* @param Value le chiffre a afficher
* @param WordEdit le mot d'edition demande
* @param AdeliaTypeLength longueur en physique d'un entier
* @param AdeliaTypeNbDec nombre de decimales en physique d'un entier
* @return StringValue le resultat de la conversion (dans un String visualisable)
*/
  public String formatDoubleNumber(double Value, String WordEdit, int AdeliaTypeLength, short AdeliaTypeNbDec) {
    boolean negativNumber = Value < 0;

    boolean MotEditionEspaceZero = false;
    if (WordEdit.length() >= 2)
      // Cas particulier edition '[ 0]*0' (ZeroSpace), format fancy pour Floating
      if (WordEdit.charAt(0) == ' ' && WordEdit.charAt(1) == '0') {
        int nbCarEspace = 0; 
        int antiSuppression = 0; 
        boolean ZeroEnDebut = false; 
        boolean EspaceEnDebut = false; 
        boolean EspaceZeroDebut = false; 
        int PositionCaractere = 0;
        for (PositionCaractere = 0; PositionCaractere < WordEdit.length(); PositionCaractere++)
          if (WordEdit.charAt(PositionCaractere) == ' ') {
            nbCarEspace++;
            if (PositionCaractere == 0)   EspaceEnDebut = true;
          } else if (WordEdit.charAt(PositionCaractere) == '*' && antiSuppression == 0)  {
            antiSuppression = 1; 
          } else if (WordEdit.charAt(PositionCaractere) == '0' && antiSuppression == 0) {
            antiSuppression = 1; 
            if (PositionCaractere == 0)  ZeroEnDebut = true;
            else if (EspaceEnDebut && PositionCaractere == 1)  EspaceZeroDebut = true;
          }
        if (EspaceZeroDebut && AdeliaTypeLength == nbCarEspace - 1)
          MotEditionEspaceZero = true;
      }

    if (MotEditionEspaceZero)
      // On n'aura jamais d'erreur ici, c'est sur...
      WordEdit = WordEdit.substring(1, WordEdit.length());

    // Format d'une valeur avec des 00000 devant si besoin (le mot edition a la longueur attendue)
    int AdeliaTypeLengthTmp = AdeliaTypeLength;
    if (VisualEditMgr.carZeroEnDebutMotEdition(WordEdit, AdeliaTypeLengthTmp))
      AdeliaTypeLengthTmp++;
    if (negativNumber)
          Value = - Value;

    m_DecimalFormat.applyPattern(VisualEditMgr.m_TabPatternCodeEdit[17]);
    int minIntegerDigits = m_DecimalFormat.getMinimumIntegerDigits();
    int minFractionDigits = m_DecimalFormat.getMinimumFractionDigits();
    m_DecimalFormat.setMinimumFractionDigits(AdeliaTypeNbDec);
    m_DecimalFormat.setMinimumIntegerDigits(AdeliaTypeLengthTmp - AdeliaTypeNbDec);
    String resultFormat = m_DecimalFormat.format(Value);
    m_DecimalFormat.setMinimumFractionDigits(minFractionDigits);
    m_DecimalFormat.setMinimumIntegerDigits(minIntegerDigits);
    
    // Supprimer les zero en debut et les remplacer par des espaces
    StringBuffer sbResult = new StringBuffer(resultFormat);
    int index = 0;
    for (; index < sbResult.length() && sbResult.charAt(index) == '0' && sbResult.charAt(index + 1) != m_DecimalSeparatorCar ; index++)
      sbResult.setCharAt(index, ' ');
      
    // Supprimer les separateurs de decimales
    for (index = 0; index < sbResult.length(); index++)
      if (sbResult.charAt(index) == m_DecimalSeparatorCar)
        sbResult.deleteCharAt(index);
        
    // Ca titille pour la le remplage des blancs en debut de chaine car edition par de la physique
    // Le principe reste de remplacer les blancs en debut de chaine par les valeurs
    resultFormat = pv_ConstEditWord(WordEdit, negativNumber, sbResult);

    if (MotEditionEspaceZero && Value == 0 )
      // Les "ZE" (considere comme tous blancs) ne saurait passer a travers les mailles
      // de la serrure noire des moches !
      return "";
    else
      // Supprimer les blancs des swordEdits
      return resultFormat.trim();
  }

/**
* Formate la valeur numerique d'une date de la forme AAAAMMDD en une String correspondant a la date
* au format Standard selon le Locale.
* @param Value date format AAAAMMDD
* @return Date au format Standard (selon Locale)
*/
  public String formatDateNumber(int Value) {
    int annee = Value / 10000;
    int mois = (Value % 10000) / 100;
    int jour = Value % 100;

    StringBuffer sb = new StringBuffer();
    Object[] tabObj = new Object[] { new Integer(annee), new Integer(mois), new Integer(jour) };
    m_MsgFormat.applyPattern(m_DatePatternFormatStandard);
    m_MsgFormat.format(tabObj, sb, null);
    return sb.toString();
  }

/**
* Extrait la valeur numerique d'une date de la forme AAAAMMDD en validant les donnees par rapport
* a la forme Standard de la date
* @param Value date selon la forme Standard de la date du Locale de l'instance
* @return Date au format numerique sans controle, format AAAAMMDD
*/
  public int extractDateNumber(String Value) {
    Object[] tabObj;
    
    // Il peut arriver que la donnee soit juste comme on veut, mais sans les separateurs.
    // ca s'edite comme une date, mais ce n'en est pas vraiment une
    if (Value.indexOf(m_DateSeparatorCar) == -1)
      Value = convertDateNumToDateStandard(Value);
      
    m_MsgFormat.applyPattern(m_DatePatternFormatStandard);
    try {
      tabObj = m_MsgFormat.parse(Value);
    } catch (ParseException e)  { return 0; }
    return ((Long)tabObj[0]).intValue() * 10000 + ((Long)tabObj[1]).intValue() * 100 +
           ((Long)tabObj[2]).intValue();
  }

/**
* Formate la valeur numerique d'une heure de la forme HHMMSS en une String correspondant a l'heure
* au format Standard selon le Locale.
* @param Value heure format HHMMSS (ou HHMM)
* @return Heure au format Standard (selon Locale)
*/
  public String formatTimeNumber(int Value) {
    // Format d'une valeur avec des 00000 devant si besoin
    int heure = Value / 10000;
    int minute = (Value / 100) % 100;
    int seconde = Value % 100;

    Object[] tabObj = new Object[] { new Integer(heure), new Integer(minute), new Integer(seconde) };
    StringBuffer sb = new StringBuffer();
    m_MsgFormat.applyPattern(m_TimePatternFormat);
    m_MsgFormat.format(tabObj, sb, null);
    return sb.toString();
  }

/**
* Extrait la valeur numerique d'une heure de la forme HHMMSS en validant les donnees par rapport
* a la forme Standard de l'homme (tu parles d'un sexe !).
* @param Value heure selon la forme Standard du Locale de l'instance
* @return Heure au format numerique, format HHMMSS
*/
  public int extractTimeNumber(String Value) {
    Object[] tabObj;
    m_MsgFormat.applyPattern(m_TimePatternFormat);
    try {
      tabObj = m_MsgFormat.parse(Value);
    } catch (ParseException e) { return 0; }
    return ((Long)tabObj[0]).intValue() * 10000 + ((Long)tabObj[1]).intValue() * 100 +
           ((Long)tabObj[2]).intValue();
  }

/**
* Formate la valeur numerique d'un TimeStamp de la forme AAAAMMDDHHMMSSNNNNNN en une String
* correspondant a la date/heure au format Standard selon le Locale.
* @param Value date/heure format AAAAMMDDHHMMSSNNNNNN
* @return date/heure au format Standard (selon Locale)
*/
  public String formatTimeStampNumber(long Value) {
    int annee = (int)(Value / 10000000000000L);
    int mois = (int)((Value / 100000000000L) % 100);
    int jour = (int)((Value / 1000000000L) % 100);
    int heure = (int)((Value / 10000000L) % 100);
    int minute = (int)((Value / 100000L) % 100);
    int seconde = (int)((Value / 1000L) % 100);
    int millisec = (int)(Value % 1000);

    Object[] tabObj = new Object[] { new Integer(annee), new Integer(mois), new Integer(jour),
                                     new Integer(heure), new Integer(minute), new Integer(seconde),
                                     new Integer(millisec * 1000) };
    StringBuffer sb = new StringBuffer();
    m_MsgFormat.applyPattern(m_TimestampPatternFormat);
    m_MsgFormat.format(tabObj, sb, null);
    return sb.toString();
  }

/**
* Extrait la valeur numerique d'un timeStamp de la forme AAAAMMDDHHMMSSNNNNNN en validant les donnees 
* par rapport a la forme Standard de la date et de l'heure.
* @param Value timeStamp selon la forme Standard du Locale de l'instance
* @return timeStamp au format numerique, format AAAAMMDDHHMMSSNNNNNN
*/
  public long extractTimeStampNumber(String Value) {
    Object[] tabObj;
    m_MsgFormat.applyPattern(m_TimestampPatternFormat);
    try {
      tabObj = m_MsgFormat.parse(Value);
    } catch (ParseException e) { return 0L; }
    return ((Long)tabObj[0]).intValue() * 10000000000000L + ((Long)tabObj[1]).intValue() * 100000000000L +
           ((Long)tabObj[2]).intValue() * 1000000000L + ((Long)tabObj[3]).intValue() * 10000000L +
           ((Long)tabObj[4]).intValue() * 100000L + ((Long)tabObj[5]).intValue() * 1000L +
           ((Long)tabObj[6]).intValue() / 1000L;
  }

  private String pv_ConstEditWord(String WordEdit, boolean isNegativ, StringBuffer Value) {
    int nbDigits = Value.length();
    int index = 0;
    int indexSearch = 0;
    int indiceEtoile = -1;
    int indiceZero = Integer.MAX_VALUE;
    StringBuffer sbWordEdit = new StringBuffer(WordEdit);
    String stringSearch = " *0";
    try {
      if (Double.parseDouble(Value.toString()) == 0) {
        for (int i = 0; i < Value.length(); i++)
          Value.setCharAt(i, ' ');
      }
    } catch (NumberFormatException e) {
      //Rien a faire
    }
    while (index < nbDigits &&
           (indexSearch = VisualEditMgr.findFirstIndexCar(WordEdit, indexSearch, stringSearch)) != WordEdit.length()) {
      switch (WordEdit.charAt(indexSearch)) {
        case '*' :
          indiceEtoile = indexSearch;
          stringSearch = " ";
          break;
        case '0' :
          indiceZero = indexSearch;
          stringSearch = " ";
          break;
      }
      sbWordEdit.setCharAt(indexSearch, Value.charAt(index));
      index++;
      indexSearch++;
    }
    for (index = 0; index <= indiceEtoile &&
         (!Character.isDigit(sbWordEdit.charAt(index)) || sbWordEdit.charAt(index) == '0'); index++)
      if (sbWordEdit.charAt(index) == '0' || sbWordEdit.charAt(index) == ' ')
        sbWordEdit.setCharAt(index, '*');
    // Les editions a "*" sont bordees a droite par un '0' pour la premiere partie
    // La deuxieme partie de sbWordEdit se comporte comme un edition a "0000" 
    if (indiceEtoile >= 0)
      for (index = indiceEtoile; index < sbWordEdit.length(); index++)
        if (sbWordEdit.charAt(index) == ' ')
          sbWordEdit.setCharAt(index, '0');
    for (index = sbWordEdit.length() - 1; index > indiceZero; index--)
      if (sbWordEdit.charAt(index) == ' ')
        sbWordEdit.setCharAt(index, '0');
    boolean existSigneDebut;
    existSigneDebut = VisualEditMgr.whereIsSigne(sbWordEdit) == 0;

    if ((index = VisualEditMgr.findFirstIndexCar(sbWordEdit.toString(), 0, "0123456789*"))
         == sbWordEdit.length()) {
      // Cas particulier, la chaine est une chaine d'espaces
      for (indexSearch = 0 ; indexSearch < sbWordEdit.length() ; indexSearch++)
        sbWordEdit.setCharAt(indexSearch, ' ');
    } else {
      // recherche d'un separateur de decimales juste avant
      if (index != 0 && Character.isDigit(sbWordEdit.charAt(index)) &&
         VisualEditMgr.findFirstIndexCar(sbWordEdit.toString(), index - 1, "" + (char)m_DecimalSeparatorCar + '\u0001')
         == index - 1)
        index--;
      for (indexSearch = 0; indexSearch < (Math.min(index, (indiceZero == Integer.MAX_VALUE ? indiceZero : indiceZero + 1))); ++indexSearch)
        sbWordEdit.setCharAt(indexSearch, ' ');
    }
    if (!isNegativ) VisualEditMgr.supprSigne(sbWordEdit);
    else {
      if (existSigneDebut)     VisualEditMgr.addBeginingSigne(sbWordEdit);
      else                     VisualEditMgr.modifySigne(sbWordEdit);
    }

    // Remplacer les blancs et separateurs ajoutes provisoirement
    // par les caracteres qui ont ete passes en parametre a cette fonction
    // Elimine les erreurs de mise en place des codes Zero en fin de mot edition
    // si besoin.
    for (index = 0; index < sbWordEdit.length(); index++)
      if (sbWordEdit.charAt(index) == '&')
        sbWordEdit.setCharAt(index, ' ');
    for (index = 0; index < sbWordEdit.length(); index++)
      if (sbWordEdit.charAt(index) == '\u0003')
        sbWordEdit.setCharAt(index, (char)m_DateSeparatorCar);
    for (index = 0; index < sbWordEdit.length(); index++)
      if (sbWordEdit.charAt(index) == '\u0002')
        sbWordEdit.setCharAt(index, (char)m_MillierSeparatorCar);
    for (index = 0; index < sbWordEdit.length(); index++)
      if (sbWordEdit.charAt(index) == '\u0001')
        sbWordEdit.setCharAt(index, (char)m_DecimalSeparatorCar);
    return sbWordEdit.toString();
  }

  void supprEditWord(StringBuffer Value) {
    boolean nbNegFin = VisualEditMgr.whereIsSigne(Value) == 1;
    boolean nbNegDebut = VisualEditMgr.whereIsSigne(Value) == 0;
    short kindSign;
    if (nbNegFin)
      kindSign = VisualEditMgr.kindLastSigne(Value);
    else
      kindSign = 0;
    for (int index = 0; index < Value.length();)
      if (!Character.isDigit(Value.charAt(index)) && Value.charAt(index) != (char)m_DecimalSeparatorCar)
        Value.deleteCharAt(index);
      else
        index++;
    if (nbNegFin)
      switch (kindSign) {
        case 0 :
          Value.append('-');
          break;
        case 1 :
          Value.append('C');
          Value.append('R');
          break;
      }
    else if (nbNegDebut)
      VisualEditMgr.addBeginingSigne(Value);
  }

  public double extractDoubleNumber(String Value) {
    StringBuffer sb = new StringBuffer(Value);
    double signe = 1;
    double val = 0;
    // recherche si signe(s) et on garde le signe
    if (VisualEditMgr.whereIsSigne(sb) != 2) {
      signe = -signe;
      VisualEditMgr.supprSigne(sb);
    }
    else if (Value.endsWith("" + VisualEditMgr.CAR_SIGNE_NEGATIF_21 + VisualEditMgr.CAR_SIGNE_NEGATIF_22))
      signe = -signe;
    supprEditWord(sb);
    // remplacer le separateur par un '.' pour le parseDouble
    for (int index = 0; index < sb.length(); index++)
      if (sb.charAt(index) == (char)m_DecimalSeparatorCar)
        sb.setCharAt(index, '.');
    try {
      val = Double.parseDouble(sb.toString());
    } catch (NumberFormatException e) {
    }//on fera un controle avant
    return signe * val;
  }

  boolean checkLengthNbDec(StringBuffer Value, int AdeliaTypeLength, short AdeliaTypeNbDec) {
    int nbDec = 0;
    int lg = 0;
    int index;
    // gestion nb decimales
    if ((index = VisualEditMgr.findFirstIndexCar(Value.toString(), 0,
                                           "" + (char)m_DecimalSeparatorCar + '\u0001')) != Value.length()) {
      int indexFin = Value.length() - 1;
      char car = Value.charAt(indexFin);
      // enlever les "zeros" inutiles (1.200 et 1.200- --> 1.2 !)
      while (car == '-' || car == '0') {
        indexFin--;
        car = Value.charAt(indexFin);
      }
      nbDec = indexFin - index;
    }
    // gestion longueur du nombre --> nbchiffres avant la virgule
    // si on a un signe devant (cas d'un creditDebit)
    // on prend la position du premier '0' ou du premier '-'
    // on enleve au plus jusqu'a, position avant la virgule
    // sinon on a un signe apres (cas d'un moins '-' ou rien)
    // on prend le premier zero comme position debut
    index = VisualEditMgr.findFirstSubString(Value.toString(), "0-");
    if (VisualEditMgr.existFirstSigne(Value)) {
      int indexFin;
      if ((indexFin = VisualEditMgr.findFirstIndexCar(Value.toString(), 0,
                                              "" + (char)m_DecimalSeparatorCar +
                                              '\u0001')) != Value.length())
        lg = indexFin - index;
      else
        lg = Value.length() - index;
    } else {
      int indexFin;
      if (((indexFin = VisualEditMgr.findFirstIndexCar(Value.toString(), 0,
                                               "" + (char)m_DecimalSeparatorCar +
                                               '\u0001')) == Value.length())
        && (indexFin = VisualEditMgr.findFirstIndexCar(Value.toString(), 0, "-"))
           == Value.length()
        ) {
        lg = Value.length() - index;
      } else
        lg = indexFin - index;
    }
    if (lg <= AdeliaTypeLength - (int)AdeliaTypeNbDec && nbDec <= (int)AdeliaTypeNbDec ) return true;
    else return false;
  }

  /**
   * Permet de formater une valeur sous un type Visual en une chaine de caracteres
   * visualisable par la saisie
   *
   * @param  Value         La valeur a transformer en chaine
   * @param  AdeliaType    le type de la colonne
   * @param  AdeliaTypeLength la longueur de colonne
   * @param  AdeliaTypeNbDec le nombre de decimales
   * @param  EditCode le code d'edition a appliquer
   * @param  EditWord le mot d'edition a appliquer
   * @return Le resultat du formatage
   */
  public String formatVisualValue(Object Value, short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec,
                                  short EditCode, String EditWord) {
    switch(AdeliaType) {
      case 0: // date
        return formatDateNumber(((VisualInteger)Value).m_Value);
      case 1: // heure
        return formatTimeNumber(((VisualInteger)Value).m_Value);
      case 2:
      case 5:
      case 6:
      case 7:
        return Value.toString();
      case 3: // numerique
      case 4:
        if (AdeliaTypeNbDec == 0) {
          if (AdeliaTypeLength < 10) {
            if (!"".equals(EditWord))
              return formatLongNumber(((VisualInteger)Value).m_Value, EditWord, AdeliaTypeLength);
            else
              return formatLongNumber(((VisualInteger)Value).m_Value, EditCode, AdeliaTypeLength);
          } else {
            if (!"".equals(EditWord))
              return formatLongNumber(((VisualLong)Value).m_Value, EditWord, AdeliaTypeLength);
            else
              return formatLongNumber(((VisualLong)Value).m_Value, EditCode, AdeliaTypeLength);
          }
        } else {
          if (!"".equals(EditWord))
            return formatDoubleNumber(((VisualDouble)Value).m_Value, EditWord, AdeliaTypeLength, AdeliaTypeNbDec);
          else
            return formatDoubleNumber(((VisualDouble)Value).m_Value, EditCode, AdeliaTypeLength, AdeliaTypeNbDec);
        }
      case 8: // timestamp
        return formatTimeStampNumber(((VisualLong)Value).m_Value);
    }
    return "";
  }

  /**
   * Permet d'extraire les valeurs saisies dans la boite d'edition pour
   * les mettre dans l'Object Value
   *
   * @param  Value La valeur a recuperer d'une boite de saisie
   * @param  AdeliaType le type de la colonne
   * @param  AdeliaTypeLength la longueur de colonne
   * @param  AdeliaTypeNbDec le nombre de decimales
   */
  public void extractVisualValueWithNoCheck(Object Value, String textValue, short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec) {
    switch(AdeliaType) {
      case 0: // date
        ((VisualInteger)Value).m_Value = extractDateNumber(textValue);
        break;
      case 1: // heure
        ((VisualInteger)Value).m_Value = extractTimeNumber(textValue);
        break;
      case 2: // chaine
        ((HaString)Value).set(textValue, ((HaString)Value).getAdelLength());
        break;
      case 3: // numerique
      case 4:

        if (AdeliaTypeNbDec == 0) {
          if (AdeliaTypeLength < 10)
            ((VisualInteger)Value).m_Value = (int)extractDoubleNumber(textValue);
          else
            ((VisualLong)Value).m_Value = (long)extractDoubleNumber(textValue);
        } else
          ((VisualDouble)Value).m_Value = extractDoubleNumber(textValue);
        break;
      case 5:
        ((VisualShort)Value).m_Value = (short)VisualEditMgr.parseLong(textValue);
        break;
      case 6:
        ((VisualInteger)Value).m_Value = (int)VisualEditMgr.parseLong(textValue);
        break;
      case 8: // timestamp
        ((VisualLong)Value).m_Value = extractTimeStampNumber(textValue);
        break;
    }
  }

  /**
   * Permet d'extraire les valeurs saisies dans la boite d'edition pour
   * les mettre dans l'Object Value
   *
   * @param  Value La valeur a recuperer d'une boite de saisie
   * @param  AdeliaType le type de la colonne
   * @param  AdeliaTypeLength la longueur de colonne
   * @param  AdeliaTypeNbDec le nombre de decimales
   * @param  CtrlSaisie le controle de saisie s'il y en a un (0 sinon...)
   */
  public short extractVisualValue(InputControlMgrLoc IcontrolMgr, JComponent Component, Object Value, String textValue,
                                  boolean ActivateErrorMsg, short AdeliaType, int AdeliaTypeLength, short AdeliaTypeNbDec, short CtrlSaisie) {
    short error = 0;
    switch(AdeliaType) {
      case 0: // date
        error = IcontrolMgr.checkDateType(this, textValue, true, CtrlSaisie);
        if (error != 0) {
          ((VisualInteger)Value).m_Value = HaDateTimeStamp.getCurrentDate();
          if (ActivateErrorMsg) InputControlMgr.errorMessageBox(Component, error);
        } else
          ((VisualInteger)Value).m_Value = extractDateNumber(textValue);
        break;
      case 1: // heure
        error = IcontrolMgr.checkTimeType(this, textValue, true);
        if (error != 0) {
          ((VisualInteger)Value).m_Value = HaDateTimeStamp.getCurrentTime();
          if (ActivateErrorMsg) InputControlMgr.errorMessageBox(Component, error);
        } else
          ((VisualInteger)Value).m_Value = extractTimeNumber(textValue);
        break;
      case 2: // chaine
        error = IcontrolMgr.checkAlphaType(textValue, AdeliaTypeLength, false, CtrlSaisie);
        if (error != 0) {
          ((HaString)Value).set("", ((HaString)Value).getAdelLength());
          if (ActivateErrorMsg) InputControlMgr.errorMessageBox(Component, error);
        } else
          ((HaString)Value).set(textValue, ((HaString)Value).getAdelLength());
        break;
      // cas des sous types numStrings et longString
      case 3:
      case 4:
        if (AdeliaTypeNbDec == 0) {
          if (AdeliaTypeLength < 10) {
            error = IcontrolMgr.checkNumberType(this, textValue, AdeliaTypeLength, AdeliaTypeNbDec, false, CtrlSaisie);
            if (error != 0)  {
              ((VisualInteger)Value).m_Value = 0;
              if (ActivateErrorMsg) InputControlMgr.errorMessageBox(Component, error);
            } else
              ((VisualInteger)Value).m_Value = (int)extractDoubleNumber(textValue);
          } else {
            error = IcontrolMgr.checkNumberType(this, textValue, AdeliaTypeLength, AdeliaTypeNbDec, false, CtrlSaisie);
            if (error != 0) {
              ((VisualLong)Value).m_Value = (long)0;
              if (ActivateErrorMsg) InputControlMgr.errorMessageBox(Component, error);
            } else
              ((VisualLong)Value).m_Value = (long)extractDoubleNumber(textValue);
          }
        } else {
          error = IcontrolMgr.checkNumberType(this, textValue, AdeliaTypeLength, AdeliaTypeNbDec, false, CtrlSaisie);
          if (error != 0) {
            ((VisualDouble)Value).m_Value = (double)0;
            if (ActivateErrorMsg) InputControlMgr.errorMessageBox(Component, error);
          } else
            ((VisualDouble)Value).m_Value = extractDoubleNumber(textValue);
        }
        break;
      case 5:
        ((VisualShort)Value).m_Value = (short)VisualEditMgr.parseLong(textValue);
        break;
      case 6:
        ((VisualInteger)Value).m_Value = (int)VisualEditMgr.parseLong(textValue);
        break;
      case 8: // timestamp
        error = IcontrolMgr.checkTimeStampType(this, textValue, true);
        if (error != 0) {
          ((VisualLong)Value).m_Value = HaDateTimeStamp.getCurrentTimeStamp();
          if (ActivateErrorMsg) InputControlMgr.errorMessageBox(Component, error);
        } else
          ((VisualLong)Value).m_Value = extractTimeStampNumber(textValue);
        break;
      default :
         return 2;
    }
    return error;
  }
  
  
  // Methodes utilitaires decoupage de la WordEdit et definissant la position
  // dans le mot dans le mot edition

/**
* Methode utilitaire definissant le pattern de date (dMy) en fonction de la position du curseur 
* dans le mot d'edition. L'instance utilise la WordEdit standard.
* @param CaretPos position du curseur dans la On est oblige de passer une position car on prend du relatif (virtuel)
* @return pattern ('d', 'M' ou 'y')
*/
  public char getPatternInFormatedDate(int CaretPos) {
    char pattern = 'd';
    for (int i = 1; i <= 3 ; i++) {
      pattern = InputControlMgr.getDatePatternCharOrder(i, m_Locale);
      switch (pattern) {
        case 'd' : case 'M' : 
          CaretPos -= 3;
          break;
        case 'y' :
          CaretPos -= 5;
          break;
      }
      if (CaretPos < 0)
        break;
    }
    return pattern;
  }

/**
* Methode utilitaire definissant le pattern de horaire (Hsm) en fonction de la position du curseur 
* dans le mot d'edition. L'instance utilise la WordEdit standard.
* @param CaretPos position du curseur dans la On est oblige de passer une position car on prend du relatif (virtuel)
* @return pattern ('H', 's' ou 'm')
*/
  public char getPatternInFormatedTime(int CaretPos) {
    char pattern = 's';
    for (int i = 1; i <= 3 ; i++) {
      pattern = InputControlMgr.getTimePatternCharOrder(i, m_Locale);
      switch (pattern) {
        case 'H' : case 'm' : case 's' :
          CaretPos -= 3;
          break;
      }
      if (CaretPos < 0)
        break;
    }
    return pattern;
  }

/**
* Methode utilitaire definissant le pattern de date (dMy) et horaire (Hsm) ou en fonction de la position du curseur 
* dans le mot d'edition. L'instance utilise la WordEdit standard.
* @param CaretPos position du curseur dans la On est oblige de passer une position car on prend du relatif (virtuel)
* @return pattern ('d', 'M' 'y', 'H', 's' ou 'm' ou 'S' [access a la partie millisecondes de l'horaire, en l'occurrence])
*/
  public char getPatternInFormatedTimeStamp(int CaretPos) {
    char pattern = 'd';
    for (int i = 1; i <= 3 ; i++) {
      pattern = InputControlMgr.getDatePatternCharOrder(i, m_Locale);
      switch (pattern) {
        case 'd' : case 'M' : 
          CaretPos -= 3;
          break;
        case 'y' :
          CaretPos -= 5;
          break;
      }
      if (CaretPos < 0)
        break;
    }
    if (CaretPos < 0) {
      return pattern;
    } else {
      for (int i = 1; i <= 3 ; i++) {
        pattern = InputControlMgr.getTimePatternCharOrder(i, m_Locale);
        switch (pattern) {
          case 'H' : case 'm' : case 's' :
            CaretPos -= 3;
            break;
        }
        if (CaretPos < 0)
          break;
      }
      if (CaretPos < 0 )
        return pattern;
      else
        return 'S';
    }
  }
}
