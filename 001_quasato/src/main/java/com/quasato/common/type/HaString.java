package com.quasato.common.type;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

/**
 *
 *
 * Enveloppe autour de type String indiquant e rajout d'une info :
 * longueru maxi ADEL
 *
 *
 */
public class HaString implements HaComparable, Serializable {

	/**
	 * Pattern letters. Client and locale date patterns use lower-case 'd', 'M' and 'y'. Masks use
	 * 'D', 'M', 'Y', 'H', 'm', 'S' and 's'. Some constants share a character: 'S' is both
	 * HS_PATTERN_MILLISEC_CHAR and HS_PATTERN_SECOND_CHAR_MAJ, and 's' is both
	 * HS_PATTERN_SECOND_CHAR and HS_PATTERN_MILLISEC_CHAR_MIN. A switch therefore cannot list both
	 * members of a pair.
	 */
	public static final char HS_PATTERN_DAY_CHAR = 'd';
	public static final char HS_PATTERN_MONTH_CHAR = 'M';
	public static final char HS_PATTERN_YEAR_CHAR = 'y';
	public static final char HS_PATTERN_HOUR_CHAR = 'H';
	public static final char HS_PATTERN_MINUTE_CHAR = 'm';
	public static final char HS_PATTERN_SECOND_CHAR = 's';
	public static final char HS_PATTERN_MILLISEC_CHAR = 'S';
	public static final char HS_PATTERN_DAY_CHAR_MAJ = 'D';
	public static final char HS_PATTERN_YEAR_CHAR_MAJ = 'Y';
	public static final char HS_PATTERN_SECOND_CHAR_MAJ = 'S';
	public static final char HS_PATTERN_MILLISEC_CHAR_MIN = 's';

	// Buffer de stockage de la chaine
	public StringBuffer m_String;
	// Longueur maximale ADEL
	private int m_SzeAdel;

	/**
	 * Constructeur par defaut
	 */
	public HaString() {
		// The default ADEL length is the initial StringBuffer capacity, 16 characters.
		m_String = new StringBuffer();
		m_SzeAdel = m_String.capacity();

	}

	/**
	 * Constructeur utilisant une longueur ADEL en paramètre
	 */
	public HaString(int AdelLength) {
		// Capacity and ADEL length start equal. Later direct appends may grow the buffer, but the
		// setters cut the content to m_SzeAdel. A negative length makes the StringBuffer
		// constructor throw.
		m_String = new StringBuffer(AdelLength);
		m_SzeAdel = AdelLength;

	}

	/**
	 * Constructeur utilisant une String et une longueur ADEL en paramètres
	 */
	public HaString(String Str, int AdelLength) {
		this(AdelLength);
		set(Str);

	}

	/**
	 * Constructeur utilisant un HaString
	 */
	public HaString(HaString Str) {
		// A null source gives ADEL length 0 and empty content. Otherwise the content is copied as
		// it stands, trailing blanks included.
		this((Str != null) ? Str.m_SzeAdel : 0);
		if (Str != null)
			m_String.append(Str.m_String);

	}

	/**
	 * Constructeur utilisant une String, une longueur ADEL et un flag en
	 * paramètres
	 */
	public HaString(String Str, int AdelLength, boolean keepBlanks) {
		this(AdelLength);
		// keepBlanks selects setWithBlanks, which keeps trailing blanks; otherwise set() trims
		// them.
		if (keepBlanks)
			setWithBlanks(Str);
		else
			set(Str);

	}

	/*
	 * copie dans le premier objet les attributs du second
	 */
	public static final void affect(HaString Destination, HaString Source) {
		// When Destination is given, its own ADEL length applies, so the copy can be shorter than
		// Source.
		if (Destination == null)
			Destination = new HaString(Source);
		else
			Destination.set(Source);
		return;
	}

	// ******************** Fonctions sur une chaine de caracteres
	// ******************** //

	/**
	 * Renvoie la longueur maximale ADEL
	 */
	public final int getAdelLength() {
		return m_SzeAdel;
	}

	/**
	 * Renvoie la taille de la chaine de caractere
	 */
	public final int length() {
		return m_String.length();
	}

	/**
	 * Renvoie le caractere situe a l'index donne
	 */
	public final char charAt(int index) throws IndexOutOfBoundsException {
		return m_String.charAt(index);
	}

	/**
	 * Positionne la chaine de caractere
	 */
	public final HaString set(String Str) {
		int i;
		// Null or empty clears the content; the ADEL length is unchanged.
		if (Str == null || Str.length() == 0) {
			m_String.setLength(0);
			return this;
		}
		// Content is cut to the ADEL length first, then trailing ' ' characters are removed.
		// Blanks that end up last after the cut are removed too. Example: ADEL 5 and "ab   cd"
		// give "ab   " and then "ab". Only ' ' is trimmed, not tabs or NUL.
		setWithBlanks(Str);
		for (i = length() - 1; i >= 0 && m_String.charAt(i) == ' '; i--)
			;

		if (i + 1 != length())
			m_String.setLength(i + 1);
		return this;
	}

	/**
	 * Ajoute un char dans la chaine de caractere
	 */
	public final HaString set(char charVal) {
		// Always leaves exactly one character, whatever the ADEL length.
		m_String.setLength(1);
		m_String.setCharAt(0, charVal);
		return this;
	}

	/**
	 * Ajuste la taille de la chaine d'un HaString
	 */
	public final HaString adjustSize(int adeliaSize) {
		// Shrinks the content to the new ADEL length but never pads it.
		m_SzeAdel = adeliaSize;
		if (m_String.length() > adeliaSize)
			m_String.setLength(adeliaSize);
		return this;
	}

	/**
	 * Positionne la chaine de caractere sans supprimer les blanc de droite
	 * notamment les blancs initialement contenus dans la chaine
	 */
	public final HaString setWithBlanks(String Str) {
		// Null leaves the content unchanged, unlike set(String), which clears it.
		if (Str != null) {
			m_String.replace(0, length(), Str);

			if (Str.length() > getAdelLength())
				m_String.setLength(getAdelLength());
		}
		return this;
	}

	/**
	 * Positionne la chaine de caractere Ajusre si besoin la taille de l'objet
	 */
	public final HaString set(String Str, int AdelLength) {
		// The new ADEL length is stored before set() runs, so the cut uses it.
		m_SzeAdel = AdelLength;
		return set(Str);
	}

	/**
	 * Positionne la chaine de caractere sans supprimer les blanc de droite
	 * notamment les blancs initialement contenus dans la chaine Ajusre si
	 * besoin la taille de l'objet
	 */
	public final HaString setWithBlanks(String Str, int AdelLength) {
		m_SzeAdel = AdelLength;
		return setWithBlanks(Str);
	}

	/**
	 * Positionne la chaine de caractere
	 */
	public final HaString set(HaString Str) {
		// Assigning an object to itself does nothing. Null returns null and leaves the content as
		// it was. The source's ADEL length is not taken: the copy is cut to this object's ADEL
		// length and keeps the source's trailing blanks.
		if (Str != this) {
			if (Str == null)
				return null; // pour indiquer une erreur

			int i;
			int newLength = Math.min(Str.m_String.length(), getAdelLength());
			m_String.setLength(newLength);
			for (i = 0; i < newLength; i++)
				m_String.setCharAt(i, Str.m_String.charAt(i));
		}
		return this;
	}

	/**
	 * Positionne une sous-chaine de caractere qu'on affecte dans l' HaString
	 * appelant Ajusre si besoin la taille de l'objet
	 */
	public final HaString set(HaString Str, int start, int end) {
		// With another source, nothing happens unless start < end and start lies inside the
		// source. The slice goes through append, which drops its trailing blanks and stops at the
		// ADEL length. With the same object and start 0, setLength(end) cuts the content, or pads
		// it with NUL characters when end is larger.
		if (Str != this) {
			if (start < end)
				if (Str.m_String.length() > start) {
					m_String.setLength(0);
					append(Str, start, end);
				}
		} else if (start == 0)
			m_String.setLength(end);
		else
			set(Str.m_String.substring(start, end));

		return this;
	}

	public final void setAdelLength(int NewAdelLength) {
		m_SzeAdel = NewAdelLength;
	}

	/**
	 * Positionne une chaine de caractere exprimee en String ou en HaString
	 * suivant la classe de l' Objet passe en parametre
	 */
	public final HaString set(Object Obj) {
		// Any other type, including null, returns null and leaves the content unchanged.
		if (Obj instanceof HaString)
			return set(((HaString) Obj));
		else if (Obj instanceof String)
			return set(((String) Obj));
		return null;
	}

	// Copy Car Length times in the HaString starting at the index if the
	// String is too
	// small, the length of the String is automatically adjusted
	public final void copyChar(char Car, int Length, int index) {
		// The buffer only grows when it is shorter than Length, and never past the ADEL length.
		// Writes stop at the ADEL length or at index + Length, whichever comes first.
		int i = index;
		if (m_String.length() < Length)
			// le debut de la chaine ne depasse pas AdelLength
			m_String.setLength(Math.min(Length, m_SzeAdel));
		// on boucle sur l'index pour imprimer Length caracteres
		while ((i < m_SzeAdel) && (i < (index + Length)))
			m_String.setCharAt(i++, Car);
	}

	/**
	 *
	 * Compare deux HaString selon l'ordre lexicographique
	 */
	public final int compareString(HaString Str) {
		return compareTo(Str);
	}

	public static final int compareString(HaString Str1, HaString Str2) {
		return Str1.compareTo(Str2);
	}

	public static final int compareString(String Str1, HaString Str2) {
		return Str1.compareTo(Str2.m_String.toString());
	}

	public static final int compareString(HaString Str1, String Str2) {
		return Str1.m_String.toString().compareTo(Str2);
	}

	public static final int compareString(String Str1, String Str2) {
		return Str1.compareTo(Str2);
	}

	public int compareTo(Object Value) {
		// Throws ClassCastException for anything that is not a HaString.
		HaString hs = (HaString) Value;
		return compareTo(hs);
	}

	/**
	 * Char-by-char order, the same as String.compareTo: the difference of the first differing
	 * characters, else the length difference. Example: "ab" against "abc" gives -1, "b" against
	 * "a" gives 1. Trailing blanks count.
	 */
	public int compareTo(HaString Value) {
		int len1 = m_String.length();
		int len2 = Value.m_String.length();
		int n = Math.min(len1, len2);


		for (int k = 0; k < n; k++) {
			char c1 = m_String.charAt(k);
			char c2 = Value.m_String.charAt(k);
			if (c1 != c2) {
				return c1 - c2;
			}
		}
		return len1 - len2;

	}

	// ******************* Fonctions de traitement de la chaine de caracteres
	// *********** //
	public final HaString pfIsStringAlphabetic(HaString Parametre) {
		return pfIsStringAlphabetic(Parametre.toString());
	}

	/**
	 * Writes "1" when every character is a letter, or when the input is null or empty, and "0"
	 * otherwise. set("1", 1) and set("0", 1) also change this object's ADEL length to 1 for good.
	 */
	public final HaString pfIsStringAlphabetic(String Parametre) {
		int i = 0;
		if (Parametre == null || Parametre.length() == 0) {
			set("1", 1);
			return this;
		}
		while (Character.isLetter(Parametre.charAt(i))) {
			i++;
			if (i >= Parametre.length()) {
				set("1", 1);
				return this;
			}
		}
		;
		set("0", 1);
		return this;
	}

	public final HaString pfIsStringAlphanumeric(HaString Parametre) {
		return pfIsStringAlphanumeric(Parametre.toString());
	}

	/**
	 * Same result codes and ADEL change as pfIsStringAlphabetic, using Character.isLetterOrDigit.
	 */
	public final HaString pfIsStringAlphanumeric(String Parametre) {
		int i = 0;
		if (Parametre == null || Parametre.length() == 0) {
			set("1", 1);
			return this;
		}
		while (Character.isLetterOrDigit(Parametre.charAt(i))) {
			i++;
			if (i >= Parametre.length()) {
				set("1", 1);
				return this;
			}
		}
		;
		set("0", 1);
		return this;
	}

	public final HaString pfDoRightAdjust(HaString Parametre) {
		return pfDoRightAdjust(Parametre.toString());
	}

	// Cut off blanks the right characters of the String and put the result's
	// right part in the Destination String
	public final HaString pfDoRightAdjust(String Parametre) {
		// Trailing ' ' and NUL characters are ignored. Only the last ADEL characters of what
		// remains are kept, and blanks go in front so the text ends at the ADEL width. Example:
		// ADEL 6 and "abc  " give three blanks then "abc". Leading blanks of the input are kept.
		int IndiceFin = 0;
		int IndiceDebut = 0;
		// on positionne la Destination en chaine vide
		set("");
		// si la chaine entree est vide, on renvoie une chaine inchangee
		if (Parametre.length() == 0)
			return this;
		// l'indice de fin est initialise au caractere le plus a droite
		IndiceFin = Parametre.length() - 1;
		// pour evaluer l'indice de fin, on recherche la premiere occurence de
		// caractere
		// qui n'est pas un blanc (' ') ou un caractere de valeur (char)0 en
		// partant
		// de la fin de la chaine
		while ((IndiceFin >= 0) && ((Parametre.charAt(IndiceFin) == ' ')
				|| (Parametre.charAt(IndiceFin) == (char) 0))) {
			IndiceFin--;
		}
		// l'indice de debut est initialise selon la valeur de l'indice de
		// fin
		IndiceDebut = IndiceFin - getAdelLength() + 1;
		// IndiceDebut keeps the slice at most ADEL characters long, so the blank count below is
		// the ADEL length minus the slice length.
		if (IndiceDebut < 0)
			IndiceDebut = 0;
		if (IndiceFin < 0)
			IndiceFin = 0;

		// on insere des blancs dans la chaine jusqu'a obtenir la taille de
		// AdelLength
		for (int i = 0; getAdelLength() - (IndiceFin - IndiceDebut) - i > 1; i++)
			m_String.append(' ');
		// maintenant on a a la suite les indices adequats, on copie la chaine
		// de depart
		append(Parametre.substring(IndiceDebut, (IndiceFin + 1)));

		return this;
	}

	public final HaString pfDoLeftAdjust(HaString Parametre) {
		return pfDoLeftAdjust(Parametre.toString());
	}

	// Cut off blanks the left characters of the String et put the result's
	// right part in the Destination String
	public final HaString pfDoLeftAdjust(String Parametre) {
		// Cut off blanks the left characters of the String
		set(trimBlank(Parametre));
		return this;
	}

	public final HaString pfCenterAdjust(HaString Parametre) {
		return pfCenterAdjust(Parametre.toString());
	}

	public final HaString pfCenterAdjust(String Parametre) {
		// on copie la chaine d'origine dans un buffer de manipulation
		String CopieChaine = new String(trimBlank(Parametre));
		// on nettoie la Destination
		set("");
		// on controle la taille de la chaine entree
		if (CopieChaine.length() == 0) {
			return this;
		}
		// Text longer than the ADEL length keeps its first ADEL characters. Otherwise the blank
		// count uses integer division before Math.round, so an odd remainder is dropped: ADEL 8
		// and "abc" give 2 blanks on each side, 7 characters in all. Blanks after the text are
		// appended directly and stay in the buffer.
		int IndiceDebut = 0;
		int IndiceFin = CopieChaine.length() - 1;

		// on evalue la taille de la chaine et sa place par rapport a la taille
		// de AdelLength
		if (getAdelLength() < ((IndiceFin - IndiceDebut) + 1)) {
			// la chaine est trop longue
			// on tronque la fin de la chaine
			set(CopieChaine.substring(IndiceDebut, IndiceDebut + getAdelLength()));
		} else {

			int NombreEspaces = 0;
			NombreEspaces = Math
					.round((getAdelLength() - ((IndiceFin - IndiceDebut) + 1)) / 2);

			// on rajoute des blancs a la suite s'il y a lieu
			for (int i = 0; i < NombreEspaces; i++)
				m_String.append(' ');

			m_String.append(CopieChaine
					.substring(IndiceDebut, (IndiceFin - IndiceDebut + 1)));
			// on rajoute des blancs a la suite s'il y a lieu
			for (int i = 0; i < NombreEspaces; i++)
				m_String.append(' ');

		}
		return this;

	}

	public final HaString pfContainsSpace(HaString Parametre) {
		return pfContainsSpace(Parametre.toString());
	}

	// Inform if a String contains some space caracters
	public final HaString pfContainsSpace(String Parametre) {
		// positionner la bonne valeur de retour
		if (Parametre.indexOf(' ') == -1)
			set("0", 1);// la chaine ne contient pas d'espace
		else
			set("1", 1);// La chaine contient des blancs
		return this;
	}

	public final HaString pfDoSpaceOutWords(HaString Parametre, int NbEspace) {
		return pfDoSpaceOutWords(Parametre.toString(), NbEspace);
	}

	public final HaString pfDoSpaceOutWords(String Parametre,
			int NbEspace) {
		// Runs of blanks collapse and leading or trailing blanks vanish, since StringTokenizer
		// returns no empty tokens. Words are joined by exactly NbEspace blanks. Example: "a  b c"
		// with 2 gives "a  b  c". NbEspace 0 or less joins the words directly. The result is cut
		// to the ADEL length.
		int CompteurEspace;
		StringTokenizer st;
		StringBuffer ChaineReconstruite = new StringBuffer();

		// decoupage des mots
		st = new StringTokenizer(Parametre, " "); // l'espace est caracteriser
		// comme separateur
		if (st.hasMoreTokens())
			ChaineReconstruite.append(st.nextToken());

		while (st.hasMoreTokens()) { // ajout d'un certain nombre d'espace entre
			// chaque mot
			for (CompteurEspace = 1; CompteurEspace <= NbEspace; CompteurEspace++)
				ChaineReconstruite.append(" ");

			ChaineReconstruite.append(st.nextToken());
		}

		set(ChaineReconstruite.toString(), getAdelLength());
		return this;
	}

	/**
	 * Recupere une sous-chaine de longueur determinee dans une chaine donnee et
	 * a l'indice de depart determine
	 *
	 * parametres : Indice de debut : c'est un entier positif compris entre 1 et
	 * Longueur de la chaine d'entree Longueur de recuperation : c'est un entier
	 * positif compris entre 1 et Longueur de la chaine d'entree
	 */
	public final HaString pfSubstring(HaString Parametre, int Debut,
			int Longueur) {
		return pfSubstring(Parametre.toString(), Debut, Longueur);
	}

	public final HaString pfSubstring(String Parametre, int Debut,
			int Longueur) {
		// Debut is 1-based and must be at least 1. The length is capped by the ADEL length and by
		// the characters left from Debut. Example: "abcdef" with Debut 2 and Longueur 3 gives
		// "bcd"; Debut 5 and Longueur 9 give "ef". Longueur 0 or less, or Debut past the end,
		// gives an empty result.
		int LongueurRecuperation = Longueur;

		if (Longueur <= 0 || Debut > Parametre.length()) {
			set("");
			return this;
		}
		// on evalue la longueur une premiere fois par rapport a la taille de
		// AdelLength
		LongueurRecuperation = Math.min(Longueur, getAdelLength());

		// puis on l'evalue une seconde fois par rapport a la taille de la
		// chaine Parametre
		// et l'indice de debut
		LongueurRecuperation = Math.min(LongueurRecuperation, Parametre
				.length()
				- Debut + 1);
		// enfin, on redefinit notre Destination
		set(Parametre.substring(Debut - 1, Debut + LongueurRecuperation - 1));

		return this;
	}

	public final HaString pfDoJustification(HaString Parametre, int MargeG,
			int MargeD, int NbMaxBlanc) {
		return pfDoJustification(Parametre.toString(), MargeG, MargeD,
				NbMaxBlanc);
	}

	public final HaString pfDoJustification(String Parametre, int MargeG,
			int MargeD, int NbMaxBlanc) {
		// Picks the widest gap that still fits: both margins, plus the word lengths, plus the gap
		// times (words - 1), must stay within the ADEL length. The gap is then capped by
		// NbMaxBlanc. Example: ADEL 20, "ab cd ef", margins 1 and 1: 8 characters are fixed and
		// there are 2 gaps, so the widest gap is 6; with NbMaxBlanc 3 the text becomes " ab   cd
		// ef". The right margin is trimmed by set(). A single word gets no gap.
		int LongueurNecessaire = 0;
		int Compteur;
		int NbMots = 0;
		int NbIntervalles = 0;
		int NbEspacesEntreMots = 0;

		StringBuffer ChaineReconstruite = new StringBuffer();
		StringTokenizer st;

		st = new StringTokenizer(Parametre, " ");
		// Calcul de l'espace necessaire avec ajout des 2 marges
		LongueurNecessaire = MargeG + MargeD;
		while (st.hasMoreTokens()) {
			NbMots++;
			// ajout de la longueur du mot
			LongueurNecessaire += st.nextToken().length();
		}

		if (NbMots > 1) {
			NbIntervalles = NbMots - 1;
			// Controle de la longueur de la chaine
			while (LongueurNecessaire + (NbIntervalles * (NbEspacesEntreMots)) <= getAdelLength())
				NbEspacesEntreMots++;
			// on prend le minimum entre le nombre max d'espace entre mots
			// et le nombre d'espaces calcule precedemment, permettant la
			// justification
			NbEspacesEntreMots = Math.min(NbMaxBlanc, NbEspacesEntreMots - 1);

		}
		for (int indice = 0; indice < MargeG; indice++) {
			ChaineReconstruite.append(" ");
		}

		st = new StringTokenizer(Parametre, " ");
		// ajout d'un certain nombre d'espace entre chaque mot
		if (st.hasMoreElements())
			ChaineReconstruite.append(st.nextToken());
		while (st.hasMoreElements()) {
			for (Compteur = 0; Compteur < NbEspacesEntreMots; Compteur++)
				ChaineReconstruite.append(" ");
			ChaineReconstruite.append(st.nextToken());
		}

		// ajout de la marge de droite
		for (int indice = 0; indice < MargeD; indice++) {
			ChaineReconstruite.append(" ");
		}

		set(ChaineReconstruite.toString(), getAdelLength());

		// on tronque la marge de droite si la taille de la chaine resultat est
		// superieure a AdelLength
		// Positions past the content that set() left are blank already and are skipped.
		if (ChaineReconstruite.length() > getAdelLength()) {
			for (int indice = 0; indice < MargeD; indice++) {
				if ((getAdelLength() - indice - 1) > 1 && (getAdelLength() - indice - 1) < length()) {
					m_String.setCharAt(getAdelLength() - indice - 1, ' ');
				}
			}
		}
		return this;
	}

	public final HaString pfDoUpperCase(HaString Parametre) {
		return pfDoUpperCase(Parametre.toString());
	}

	public final HaString pfDoUpperCase(String Parametre) {
		set(Parametre.toUpperCase());
		return this;
	}

	public final HaString pfDoLowerCase(HaString Parametre) {
		return pfDoLowerCase(Parametre.toString());
	}

	public final HaString pfDoLowerCase(String Parametre) {
		set(Parametre.toLowerCase());
		return this;
	}

	public final HaString pfIsNumeric(HaString Parametre) {
		return pfIsNumeric(Parametre.toString());
	}

	/**
	 * Same result codes and ADEL change as pfIsStringAlphabetic, using Character.isDigit, which
	 * accepts digits of any script. Null is not accepted here.
	 */
	public final HaString pfIsNumeric(String Parametre) {
		int i = 0;

		if (Parametre.length() == 0) {
			set("1", 1);
			return this;
		}
		while (Character.isDigit(Parametre.charAt(i))) {
			i++;
			if (i >= Parametre.length()) {
				set("1", 1);
				return this;
			}
		}
		;
		set("0", 1);
		return this;
	}

	public final HaString pfDoTransformation(HaString Parametre,
			String StrOrigine, String StrDestination) {
		return pfDoTransformation(Parametre.toString(), StrOrigine,
				StrDestination);
	}

	public final HaString pfDoTransformation(String Parametre,
			String StrOrigine, String StrDestination) {

		// Character translation. A character found at position k of StrOrigine becomes character k
		// of StrDestination, or a blank when StrDestination is shorter; any other character is
		// copied. The first occurrence in StrOrigine decides. Example: StrOrigine "abc" and
		// StrDestination "xy" turn "cab" into " xy". Only the first ADEL characters are processed.
		int i = 0;
		int index = 0;
		StringBuffer ChaineTemporaire = new StringBuffer(Parametre.length());
		// on dimensionne la chaine temporaire
		ChaineTemporaire.setLength(Parametre.length());

		while (i < Parametre.length() && i < m_SzeAdel) {
			index = StrOrigine.indexOf(Parametre.charAt(i));
			if (index >= 0) { // si le caractere escompte a ete trouve
				if (index < StrDestination.length()) {
					// on peut prendre la valeur par defaut d'index
					// correspondante
					ChaineTemporaire.setCharAt(i, StrDestination.charAt(index));
				} else
					// index > StrDestination, dans ce cas la valeur par defaut
					// correspondante est le blanc " " !
					ChaineTemporaire.setCharAt(i, ' ');
			} else
				// le caractere escompte n'a pas ete trouve, on prendra la
				// valeur 'identite !
				ChaineTemporaire.setCharAt(i, Parametre.charAt(i));
			i++;
		}
		;
		set(ChaineTemporaire.toString());
		return this;
	}

	/**
	 * Renvoie la chaine de caractere dans la base de travail
	 */
	public StringBuffer toStringBuffer() {
		// Returns the live buffer, not a copy. Changes made through it alter this object and are
		// not cut to the ADEL length.
		return m_String;
	}

	/**
	 * Renvoie la chaine de caractere
	 */
	public String toString() {
		return m_String.toString();
	}

	/**
	 * Renvoie la chaine completee par des blancs jusqu'a la longueur ADEL
	 */
	public final String toStringEx() {
		// Pads with blanks up to the ADEL length; longer content is returned unchanged.
		StringBuffer StrBuff = new StringBuffer(m_String.length());
		StrBuff.append(m_String);

		while (StrBuff.length() < getAdelLength())
			StrBuff.append(' ');

		return StrBuff.toString();
	}

	/**
	 * Renvoie true si les deux chaines sont egales
	 */
	public boolean equals(Object Obj) {
		if (Obj == null) {
			return false;
		}
		if (Obj.getClass().equals(HaString.class)) {
			// Only objects whose class is exactly HaString can be equal; a subclass instance never
			// is.
			return compareTo((HaString) Obj) == 0;
		}
		return false;
	}

	/**
	 * comparaison des deux chaine de caractere insensible a la casse
	 */
	public boolean equalsIgnoreCase(Object Obj) {
		if (Obj == null)
			return false;
		if (Obj.getClass().equals(HaString.class))
			return m_String.toString().equalsIgnoreCase(((HaString) Obj).m_String.toString());
		return false;
	}

	/**
	 * Fonction pour tester si une chaine de caractere commence par une autre =>
	 * utilisation de la methode de String
	 */
	public final boolean startWith(String Prefixe) {
		return toString().startsWith(Prefixe);
	}

	public final boolean startWith(HaString Prefixe) {
		return startWith(Prefixe.m_String.toString());
	}

	/**
	 * Fonction pour tester si une chaine de caractere commence par une autre =>
	 * utilisation de la methode de String
	 */
	public static final boolean startWith(String ChaineBase, String Prefixe) {
		return ChaineBase.startsWith(Prefixe);
	}

	public static final boolean startWith(String ChaineBase, HaString Prefixe) {
		return ChaineBase.startsWith(Prefixe.toString());
	}

	public static final boolean startWith(HaString ChaineBase, HaString Prefixe) {
		return ChaineBase.startWith(Prefixe);
	}

	/**
	 * Fonction pour tester si une chaine de caractere contient une autre
	 */
	public final boolean contains(String SousChaine) {

		// on controle la chaine entree
		// si elle est vide, on retourne faux
		if (SousChaine.length() == 0)
			return false;

		// on recherche la derniere occurrence de la sous-chaine
		if (m_String.lastIndexOf(SousChaine) >= 0)
			return true;
		return false;
	}

	public final boolean contains(HaString SousChaine) {
		return contains(SousChaine.m_String.toString());
	}

	/**
	 * An empty substring gives false, unlike String.contains. lastIndexOf serves only as a
	 * presence test.
	 */
	public static final boolean contains(String ChaineBase, String SousChaine) {
		if (SousChaine.length() == 0)
			return false;

		// on recherche la derniere occurrence de la sous-chaine
		if (ChaineBase.lastIndexOf(SousChaine) >= 0)
			return true;
		return false;
	}

	public static final boolean contains(String ChaineBase, HaString SousChaine) {
		return contains(ChaineBase, SousChaine.toString());
	}

	public static final boolean contains(HaString ChaineBase, HaString SousChaine) {
		return contains(ChaineBase.toString(), SousChaine.toString());
	}

	/**
	 * Fonction pour tester si une chaine de caractere est comprise dans un
	 * interval donee
	 */
	public final boolean isBetween(String BorneInferieure, String BorneSuperieure) {
		// Both bounds are inclusive, in String.compareTo order.
		if (toString().compareTo(BorneInferieure) >= 0
				&& toString().compareTo(BorneSuperieure) <= 0)
			return true;
		return false;
	}

	public final boolean isBetween(HaString BorneInferieure, String BorneSuperieure) {
		return isBetween(BorneInferieure.m_String.toString(), BorneSuperieure);
	}

	public final boolean isBetween(String BorneInferieure, HaString BorneSuperieure) {
		return isBetween(BorneInferieure, BorneSuperieure.m_String.toString());
	}

	public final boolean isBetween(HaString BorneInferieure, HaString BorneSuperieure) {
		if (compareTo(BorneInferieure) >= 0 && compareTo(BorneSuperieure) <= 0)
			return true;
		return false;
	}

	public static final boolean isBetween(String ValeurDepart,
			HaString BorneInferieure, HaString BorneSuperieure) {
		return isBetween(ValeurDepart, BorneInferieure.m_String.toString(),
				BorneSuperieure.m_String.toString());
	}

	public static final boolean isBetween(HaString ValeurDepart,
			HaString BorneInferieure, HaString BorneSuperieure) {
		return ValeurDepart.isBetween(BorneInferieure, BorneSuperieure);
	}

	public static final boolean isBetween(String ValeurDepart,
			String BorneInferieure, HaString BorneSuperieure) {
		return isBetween(ValeurDepart, BorneInferieure, BorneSuperieure
				.m_String.toString());
	}

	public static final boolean isBetween(String ValeurDepart,
			HaString BorneInferieure, String BorneSuperieure) {
		return isBetween(ValeurDepart, BorneInferieure.m_String.toString(),
				BorneSuperieure);
	}

	public static final boolean isBetween(String ValeurDepart,
			String BorneInferieure, String BorneSuperieure) {
		if (ValeurDepart.compareTo(BorneInferieure) >= 0
				&& ValeurDepart.compareTo(BorneSuperieure) <= 0)
			return true;
		return false;
	}

	// remplacement de toutes les occurrences d'une sous-chaine
	public static String replaceString(String ChaineOrigine,
			String TokenOrigine, String TokenRemplacement) {
		// Every pass rebuilds the whole string and searches again from its start, so text brought
		// in by TokenRemplacement is searched too. TokenOrigine must be non-empty and must not
		// occur in TokenRemplacement. A null ChaineOrigine gives "".
		StringBuffer ChaineResultat = new StringBuffer(0);
		// on controle la chaine entree, si elle est nulle, on renvoie une
		// chaine vide
		if (ChaineOrigine == null)
			return "";

		// on commence par rechercher la premiere occurrence de TokenOrigine
		int PositionDebutTokenOrigine = ChaineOrigine.indexOf(TokenOrigine);
		while (PositionDebutTokenOrigine != -1) {
			// on ajoute la sous-chaine suite aux autres
			ChaineResultat.append(ChaineOrigine.substring(0,
					PositionDebutTokenOrigine));
			// suivie de la sous-chaine de remplacement
			ChaineResultat.append(TokenRemplacement);
			// ainsi que la fin de chaine
			ChaineResultat.append(ChaineOrigine.substring(
					PositionDebutTokenOrigine + TokenOrigine.length(),
					ChaineOrigine.length()));

			ChaineOrigine = ChaineResultat.toString();
			// on peut avancer au token suivant
			PositionDebutTokenOrigine = ChaineOrigine.indexOf(TokenOrigine);
			// on reinitialise la chaine resultat
			ChaineResultat.setLength(0);
		}

		// on retourne la derniere chaine modifiee
		return ChaineOrigine;
	}

	public static String replaceStringJSP(String ChaineOrigine) {

		// None of the three replacements contains a quote, '<' or '>'. Each loop therefore ends,
		// and the order of the passes does not change the result. '&' is left as it is.
		String chaine1_origine = "\"";
		String chaine1_finale = "&quot;";
		String chaine2_origine = "<";
		String chaine2_finale = "&lt;";
		String chaine3_origine = ">";
		String chaine3_finale = "&gt;";

		StringBuffer ChaineResultat = new StringBuffer(0);
		// on controle la chaine entree, si elle est nulle, on renvoie une
		// chaine vide
		if (ChaineOrigine == null)
			return "";

		// on commence par rechercher la premiere occurrence de TokenOrigine
		int PositionDebutTokenOrigine = ChaineOrigine.indexOf(chaine1_origine);
		while (PositionDebutTokenOrigine != -1) {
			// on ajoute la sous-chaine suite aux autres
			ChaineResultat.append(ChaineOrigine.substring(0,
					PositionDebutTokenOrigine));
			// suivie de la sous-chaine de remplacement
			ChaineResultat.append(chaine1_finale);
			// ainsi que la fin de chaine
			ChaineResultat.append(ChaineOrigine.substring(
					PositionDebutTokenOrigine + chaine1_origine.length(),
					ChaineOrigine.length()));

			ChaineOrigine = ChaineResultat.toString();
			// on peut avancer au token suivant
			PositionDebutTokenOrigine = ChaineOrigine
					.indexOf(chaine1_origine);
			// on reinitialise la chaine resultat
			ChaineResultat.setLength(0);
		}
		PositionDebutTokenOrigine = ChaineOrigine.indexOf(chaine2_origine);
		while (PositionDebutTokenOrigine != -1) {
			// on ajoute la sous-chaine suite aux autres
			ChaineResultat.append(ChaineOrigine.substring(0,
					PositionDebutTokenOrigine));
			// suivie de la sous-chaine de remplacement
			ChaineResultat.append(chaine2_finale);
			// ainsi que la fin de chaine
			ChaineResultat.append(ChaineOrigine.substring(
					PositionDebutTokenOrigine + chaine2_origine.length(),
					ChaineOrigine.length()));

			ChaineOrigine = ChaineResultat.toString();
			// on peut avancer au token suivant
			PositionDebutTokenOrigine = ChaineOrigine
					.indexOf(chaine2_origine);
			// on reinitialise la chaine resultat
			ChaineResultat.setLength(0);
		}
		PositionDebutTokenOrigine = ChaineOrigine.indexOf(chaine3_origine);
		while (PositionDebutTokenOrigine != -1) {
			// on ajoute la sous-chaine suite aux autres
			ChaineResultat.append(ChaineOrigine.substring(0,
					PositionDebutTokenOrigine));
			// suivie de la sous-chaine de remplacement
			ChaineResultat.append(chaine3_finale);
			// ainsi que la fin de chaine
			ChaineResultat.append(ChaineOrigine.substring(
					PositionDebutTokenOrigine + chaine3_origine.length(),
					ChaineOrigine.length()));

			ChaineOrigine = ChaineResultat.toString();
			// on peut avancer au token suivant
			PositionDebutTokenOrigine = ChaineOrigine
					.indexOf(chaine3_origine);
			// on reinitialise la chaine resultat
			ChaineResultat.setLength(0);
		}

		// on retourne la derniere chaine modifiee
		return ChaineOrigine;
	}

	// ****************************************************** //
	// **** Fonctions de traitement des types de donnees **** //
	// ****************************************************** //

	// Affecte ValeurNum dans la variable AlphaRep, avec editing selon
	// FormatEdit, en utilisant la decimale longueur LgVar, et le nombre de
	// decimales
	// NbDecVar.
	public final HaString pfNumAlpha(double NumEntree,
			HaString FormatEntree, int LgVarEntree, int NbDecVarEntree) {
		return pfNumAlpha(NumEntree, FormatEntree.toString(), LgVarEntree,
				NbDecVarEntree);
	}

	/**
	 * Formats a number as text using one fill kind ('0', '#', '*' or blank), one decimal separator
	 * (',' or '.', else the client parameter, else ',') and a sign before or after the digits.
	 * Example: -12.5 with format "-0,", length 6 and 2 decimals gives "-0012,50". The result goes
	 * through set(), so it is cut to the ADEL length and trailing blanks are dropped.
	 */
	public final HaString pfNumAlpha(double NumEntree,
			String FormatEntree, int LgVarEntree, int NbDecVarEntree) {
		// Declaration des constantes & variables
		StringBuffer ChaineResultat = new StringBuffer();
		String Complement = new String(), Separateur = new String(), ChainePartieEntiere = new String(), ChaineDecimaleProvi = new String(),
		ChainePartieDecimale = new String();
		int IndiceZero = 0, IndiceDiese = 0, IndiceEtoile = 0, IndiceVirgule = 0, IndicePoint = 0, PartieEntiere = 0;
		boolean MoinsDebut = false, MoinsFin = false, PlusDebut = false, PlusFin = false, NumeriqueEntreeNegatif = false;
		;
		long NbCarComplementAjouter = 0L;

		// An empty format is read as ",", so the separator is ',' and the sign position comes from
		// the client parameter.
		if (FormatEntree.length() == 0) {
			FormatEntree = ",";
		}

		// ****** *******************************
		// Veification du format entree en parametre & recherche des variables
		// **** *******************************
		// Verification si plusieurs complements entres enu meme temps, ce qui
		// est interdit
		IndiceZero = FormatEntree.indexOf('0');
		IndiceDiese = FormatEntree.indexOf('#');
		IndiceEtoile = FormatEntree.indexOf('*');
		// A format holding two fill kinds is rejected. The message goes to standard output and the
		// content is cleared.
		if (IndiceZero >= 0 && IndiceDiese >= 0
				|| IndiceZero >= 0 && IndiceEtoile >= 0
				|| IndiceDiese >= 0 && IndiceEtoile >= 0) {
			System.out
					.println("pfNumAlpha : format incorrect : 2 compl\u00e9ments au moins sont pr\u00e9sents");
			set("");
			return this;
		}

		// Affectation d'un caractere de remplissage si le zero (ou rien) est
		// present
		if (IndiceZero >= 0) {
			Complement = "0000000000000000000000000000000000000000";
		} else if (IndiceDiese >= 0) {
			Complement = "########################################";
		} else if (IndiceEtoile >= 0) {
			Complement = "****************************************";
		} else {
			Complement = "                                        ";
		}

		// Tentative de recherche d'un separateur decimal localise dans le
		// format
		IndiceVirgule = FormatEntree.indexOf(',');
		// A format with both ',' and '.' clears the content without any message.
		IndicePoint = FormatEntree.indexOf('.');

		// Si le format de la chaine comporte a la fois un point et une virgule
		if (IndiceVirgule >= 0 && IndicePoint >= 0) {
			set("");
			return this;
		}

		// Affectation du separateur dans une variable, si celui-ci etait
		// present dans le format
		if (IndicePoint >= 0) {
			Separateur = ".";
		}
		if (IndiceVirgule >= 0) {
			Separateur = ",";
		}

		// S'il ne comporte ni virgule ni point, on prend comme
		// separateur celui defini dans les parametres du client
		if (IndicePoint < 0 && IndiceVirgule < 0) {
			Separateur = Format
					.queryClientParam(Format.IND_DECIMALSEPARATOR);
			if (Separateur.length() == 0) {
				Separateur = ",";
			}
		}

		// Calcul de savoir si un des signes negatifs est present dans la chaine
		// de format entree
		// Recherche si le signe negatif est au debut de la chaine entree
		if (FormatEntree.charAt(0) == '-') {
			MoinsDebut = true;
		}

		// Recherche si le signe negatif est a la fin de la chaine entree
		if (FormatEntree.length() > 1) {
			if (FormatEntree.charAt(FormatEntree.length() - 1) == '-') {
				MoinsFin = true;
			}
		}
		// Si ce n'etait le cas, alors on recherche dans le fichier des
		// parametres du client l'endroit ou se localise le signe negatif
		if (!MoinsDebut && !MoinsFin) {
			// When the format has no '-' at either end, client parameter values "3" and "4" put
			// the minus after the number. Any other value puts it before.
			if (Format.queryClientParam(Format.IND_NEGNUMBERFORMAT)
					.compareTo("3") == 0
					|| Format.queryClientParam(
							Format.IND_NEGNUMBERFORMAT).compareTo("4") == 0) {
				MoinsFin = true;
			} else {
				// -> le cas par defaut
				MoinsDebut = true;
			}
		}

		// Calcul de savoir si un des signes positifs est present dans la chaine
		// de format entree
		// Recherche si le signe positif est au debut de la chaine entree
		if (FormatEntree.charAt(0) == '+') {
			// A '+' at either end overrides any '-' setting, and a trailing '+' wins over a
			// leading one. The sign is then always written: '+' for zero or positive values, '-'
			// for negative ones.
			PlusDebut = true;
			PlusFin = false;
			MoinsDebut = false;
			MoinsFin = false;
		}

		// Recherche si le signe positif est a la fin de la chaine entree
		if (FormatEntree.length() > 1) {
			if (FormatEntree.charAt(FormatEntree.length() - 1) == '+') {
				PlusFin = true;
				PlusDebut = false;
				MoinsDebut = false;
				MoinsFin = false;
			}
		}

		// Le format de la chaine resultat est complete

		// si le nombre en entree est negatif
		// alors on prend sa valeur absolue
		if (NumEntree < 0) {
			NumEntree = -NumEntree;
			NumeriqueEntreeNegatif = true;
		}

		// Routine de calcul de la partie entiere de la chaine transformee
		PartieEntiere = (int) java.lang.Math.floor(java.lang.Math.abs(NumEntree));

		ChainePartieEntiere = String.valueOf(PartieEntiere);

		// Evaluation de la partie double
		// Rem : le nombre de digits significatifs d'un double est de 15 maxi
		if (NumEntree >= 10E6) {

			// Recherche du nombre de tranches de dix millions contenues dans
			// le nombre
			int Nb10Millions = 0;
			// 10E6 is ten million (1e7), the point from which Double.toString switches to exponent
			// notation such as "1.2345678E7". The value is split into whole ten-million chunks
			// plus a remainder below 1e7, whose plain text still shows the decimal separator. Only
			// the digits after that separator are used later. Example: 12345678.5 gives one chunk
			// and remainder 2345678.5, so the text is "1" + "2345678.5".
			double Valeur10Millions = 10E6;
			double CopieNumEntree = NumEntree;
			Nb10Millions = 1;
			CopieNumEntree = NumEntree - Valeur10Millions;
			while (CopieNumEntree >= 10000000) {
				Nb10Millions++;
				CopieNumEntree = CopieNumEntree - Valeur10Millions;
			}

			ChainePartieDecimale = (new StringBuffer().append(Integer
					.toString(Nb10Millions)).append(
							BigDecimal.valueOf(CopieNumEntree).toPlainString())).toString();

		} else {
			ChainePartieDecimale = BigDecimal.valueOf(NumEntree).toPlainString();
		}

		// On isole la partie decimale : recherche du separateur, puis
		// suppression des 0 inutiles a la fin
		long IndiceDebutChaine = 0L;
		long IndiceFinChaine = 0L;
		long IndiceChaine = 0L;
		// The scan starts at index 1 and stops on the first '.' or ','. The next loop moves
		// IndiceFinChaine to the last non-'0' character, which drops trailing zeros. Example:
		// "2.50" has its separator at 1 and last kept index 2, so the decimal part is "5". For
		// "3.0" the end stays on the separator itself and the decimal part is empty.
		while (IndiceDebutChaine < ChainePartieDecimale.length()) {
			IndiceDebutChaine++;
			IndiceFinChaine++;
			IndiceChaine++;
			if (ChainePartieDecimale.charAt((int) IndiceDebutChaine) == ','
					|| ChainePartieDecimale.charAt((int) IndiceDebutChaine) == '.')
				break;
		}
		for (; IndiceChaine < ChainePartieDecimale.length(); IndiceChaine++) {
			if (ChainePartieDecimale.charAt((int) IndiceChaine) != '0')
				IndiceFinChaine = IndiceChaine;
		}
		ChaineDecimaleProvi = String.copyValueOf(ChainePartieDecimale.toCharArray(), 0, (int) IndiceFinChaine + 1);
		ChainePartieDecimale = String.copyValueOf(ChaineDecimaleProvi.toCharArray(), (int) IndiceDebutChaine + 1,
				(int) (IndiceFinChaine - IndiceDebutChaine));

		String ChaineProvi = new String();
		ChaineProvi = String.copyValueOf(Complement.toCharArray(), 0, 10);

		// ****************************** *****************************
		// ********* Determination des type de complements qui seront
		// **************
		// applicables sur la partie decimale
		// ****************************** *****************************

		if (LgVarEntree == 0 && NbDecVarEntree == 0) {
			// With both lengths 0, the layout is taken from the value itself: 3.25 gives two
			// decimals and a length of 1 + 2 + 1 = 4. A value with no decimals keeps both lengths
			// at 0.
			NbDecVarEntree = ChainePartieDecimale.length();
			if (NbDecVarEntree > 0) {
				LgVarEntree = (ChainePartieEntiere.length() + NbDecVarEntree) + 1;
			}
		}

		// Number of fill characters before the integer digits: the integer width allowed by the
		// lengths, minus the digits present. Example: LgVarEntree 6, NbDecVarEntree 2 and value
		// 12.5 give (6 - 2) - 2 = 2.
		NbCarComplementAjouter = (LgVarEntree - NbDecVarEntree) - ChainePartieEntiere.length();

		// '#' and '*' fills are written before any sign. A '0' fill is written after the sign,
		// further down. A blank fill writes nothing. Complement holds 40 characters.
		if ((NbCarComplementAjouter > 0 && (Complement.length() > 0))
				&& (Complement.charAt(0) != '0' && Complement.charAt(0) != ' ')) {
			ChaineResultat.append(Complement.toCharArray(), 0, (int) NbCarComplementAjouter);
		}

		if (MoinsDebut || PlusDebut) {
			if (NumeriqueEntreeNegatif)
				ChaineResultat.append("-");
		}
		if (PlusDebut && (!NumeriqueEntreeNegatif)) {
			ChaineResultat.append("+");
		}
		if (Complement.charAt(0) == '0' && NbCarComplementAjouter > 0) {
			for (int IndiceDouble = 0; IndiceDouble < NbCarComplementAjouter; IndiceDouble++) {
				ChaineResultat.append("0");
			}
		}
		ChaineResultat.append(ChainePartieEntiere);

		if ((ChainePartieDecimale.length() > 0) && (NbDecVarEntree > 0)) {

			ChaineResultat.append(Separateur);
			ChaineResultat.append(ChainePartieDecimale.toCharArray(), 0, java.lang.Math
					.min(NbDecVarEntree, ChainePartieDecimale.length()));
			NbCarComplementAjouter = NbDecVarEntree - ChainePartieDecimale.length();
			if (NbCarComplementAjouter > 0) {
				for (int IndiceDouble = 0; IndiceDouble < NbCarComplementAjouter; IndiceDouble++) {
					ChaineResultat.append("0");
				}
			}

		}
		// si la partie decimale n'etait pas presente, on ajoute, si
		// necessaire, les
		// caracteres de complements, marques par le separateur
		if (ChainePartieDecimale.length() == 0 && NbDecVarEntree > 0) {
			ChaineResultat.append(Separateur);
			for (int IndiceDouble = 0; IndiceDouble < NbDecVarEntree; IndiceDouble++) {
				ChaineResultat.append("0");
			}

		}

		// Rajout du caractere negatif apres la partie decimale
		if (MoinsFin || PlusFin) {
			if (NumeriqueEntreeNegatif)
				ChaineResultat.append("-");
		}
		if (PlusFin && (!NumeriqueEntreeNegatif)) {
			ChaineResultat.append("+");
		}

		set(ChaineResultat.toString());
		return this;

	}

	// Cette fonction permet de reecrire une date entiere de la forme
	// AAAAMMJJ en chaine de caractere, selon le format donne
	public final HaString pfDateAlpha(String FormatDate, int DateDebut) {

		// Declaration des constantes & variables
		// Cette chaine sera la chaine formee de parties separees par le
		// separateur : elle
		// servira d'intermediaire pour composer la Destination
		String ChaineResultat = new String();

		int Jour = 0, Mois = 0, Annee = 0;

		// DateDebut is read as YYYYMMDD: the last two digits are the day, the two before them the
		// month, and everything above them the year.
		Annee = DateDebut / 10000;
		Mois = ((DateDebut % 10000) / 100);
		Jour = (DateDebut % 100);

		// MessageFormat argument slots: {0} day, {1} month, {2} four-digit year, {3} year modulo
		// 100.
		Object[] ArgumentsChaine = { new Integer(Jour), new Integer(Mois),
				new Integer(Annee), new Integer(Annee % 100) };

		if (FormatDate.compareTo("*SYS") == 0) {
			// on affecte le format de la date suivant les donnees du fichier des
			// client
			if (Format.queryClientParam(Format.IND_DATEFORMAT).equals("")) {
				// With no client date format, the default locale's short pattern is converted into
				// a MessageFormat pattern by pv_createDatePatternFormat.
				ChaineResultat = MessageFormat
						.format(
								pv_createDatePatternFormat(((SimpleDateFormat) DateFormat
								.getDateInstance(DateFormat.SHORT))
								.toPattern()),
								ArgumentsChaine);
			} else {
				ChaineResultat = MessageFormat.format(
						pv_createDatePatternFormat(Format
								.queryClientParam(Format.IND_DATEFORMAT)),
								ArgumentsChaine);
			}
		} else if (FormatDate.compareTo("*MDY") == 0) {
			ChaineResultat = MessageFormat.format(
					"{1,number,00}/{0,number,00}/{3,number,00}",
					ArgumentsChaine);
		} else if (FormatDate.compareTo("*DMY") == 0) {
			ChaineResultat = MessageFormat.format(
					"{0,number,00}/{1,number,00}/{3,number,00}",
					ArgumentsChaine);
		} else if (FormatDate.compareTo("*YMD") == 0) {
			ChaineResultat = MessageFormat.format(
					"{3,number,00}/{1,number,00}/{0,number,00}",
					ArgumentsChaine);
		} else if (FormatDate.compareTo("*JUL") == 0) {
			// Calcul de la chaine julien

			// on verifie si l'annee est bissextile ou pas
			if (Annee % 4 == 0) {
				// Writes the February entry of the shared HaDateTimeStamp table, so every later
				// reader sees this value. The leap test here is only divisibility by 4.
				HaDateTimeStamp.TableauJourMois[1] = 29;
			} else {
				HaDateTimeStamp.TableauJourMois[1] = 28;
			}

			int Indice = 0;

			// The day of year is the day plus the lengths of all earlier months. Mois becomes the
			// count of earlier months. The result is YY/DDD, both parts zero-padded.
			Mois = Mois - 1;

			// cumul des jours des mois precedents
			while (Indice < 12 && Indice < Mois) {
				Jour = Jour + HaDateTimeStamp.TableauJourMois[Indice];

				Indice = Indice + 1;

			}
			;

			Object[] ArgumentsChaineJulien = { new Integer(Jour), new Integer(Annee % 100) };
			ChaineResultat = MessageFormat.format( "{1,number,00}/{0,number,000}", ArgumentsChaineJulien);
			
		} else if (FormatDate.compareTo("*ISO") == 0
				|| FormatDate.compareTo("*JIS") == 0) {
			ChaineResultat = MessageFormat.format(
					"{2,number,0000}-{1,number,00}-{0,number,00}",
					ArgumentsChaine);
		} else if (FormatDate.compareTo("*USA") == 0) {
			ChaineResultat = MessageFormat.format(
					"{1,number,00}/{0,number,00}/{2,number,00}",
					ArgumentsChaine);
		} else if (FormatDate.compareTo("*EUR") == 0) {
			ChaineResultat = MessageFormat.format(
					"{0,number,00}.{1,number,00}.{2,number,0000}",
					ArgumentsChaine);
		} else {
			// An unknown format code gives an empty result.
			ChaineResultat = "";
		}

		set(ChaineResultat);
		return this;
	}

	// Cette fonction permet de reecrire une date entiere de la forme
	// AAAAMMJJ en chaine de caractere, selon le format ou le masque donne
	public final HaString pfDateAlpha(String FormatDate, String MasqueDate, int DateDebut) {

		if ((FormatDate == null) || (FormatDate.compareTo("") == 0)) {
			if ((MasqueDate == null) || (MasqueDate.compareTo("") == 0)) {
				// Le masque est vide, et le format de la date est vide, on renvoie le format ISO
				return pfDateAlpha("*ISO", DateDebut);

			} else { // le masque n'est pas vide, on l'utilise

				// Cette chaine sera la chaine formee de parties separees par
				// le
				// separateur : elle servira d'intermediaire pour composer la
				// Destination
				StringBuffer ChaineResultat = new StringBuffer(MasqueDate);

				int Jour = 0, Mois = 0, Annee = 0, IndiceY = 0, IndiceM = 0, IndiceD = 0, NbSuccessifY = 0, NbSuccessifM = 0, NbSuccessifD = 0, IndiceCour = 0;

				Annee = DateDebut / 10000;
				Mois = ((DateDebut % 10000) / 100);
				Jour = (DateDebut % 100);

				Object[] ArgumentsChaine = { new Integer(Jour),
						new Integer(Mois), new Integer(Annee),
						new Integer(Annee % 100) };

				// on recupere les indices des valeurs interessantes
				IndiceY = MasqueDate.indexOf(HS_PATTERN_YEAR_CHAR_MAJ);
				// Masks use upper-case 'Y' and 'D' with 'M', unlike the lower-case 'd' and 'y' of
				// client date patterns.
				IndiceM = MasqueDate.indexOf(HS_PATTERN_MONTH_CHAR);
				IndiceD = MasqueDate.indexOf(HS_PATTERN_DAY_CHAR_MAJ);

				// on recherche le nombre de fois ou le caractere est rencontre
				// a la suite
				IndiceCour = IndiceY;
				// Only the first run of each mask letter is replaced; later occurrences stay as
				// written. One 'Y' gives the two-digit year without padding, two give it padded to
				// two digits, and three or more give the four-digit year.
				while (IndiceCour >= 0 && IndiceCour < MasqueDate.length()
						&& MasqueDate.charAt(IndiceCour) == HS_PATTERN_YEAR_CHAR_MAJ) {
					NbSuccessifY++;
					IndiceCour++;
				}

				IndiceCour = IndiceM;
				while (IndiceCour >= 0 && IndiceCour < MasqueDate.length()
						&& MasqueDate.charAt(IndiceCour) == HS_PATTERN_MONTH_CHAR) {
					NbSuccessifM++;
					IndiceCour++;
				}

				IndiceCour = IndiceD;
				while (IndiceCour >= 0 && IndiceCour < MasqueDate.length()
						&& MasqueDate.charAt(IndiceCour) == HS_PATTERN_DAY_CHAR_MAJ) {
					NbSuccessifD++;
					IndiceCour++;
				}

				// si NbSuccessive vaut zero, alors ca veut
				// dire que le fameux caractere n'etait pas
				// present dans le masque, on ne va pas plus loin...
				IndiceCour = 0;

				// Replacement positions are the ones found in the original mask. They stay aligned
				// only while each replacement has the same width as its run, as in "YYYY/MM/DD".
				if (NbSuccessifY > 0) {
					if (NbSuccessifY == 1) {
						ChaineResultat.replace(IndiceY, IndiceY	+ NbSuccessifY, MessageFormat.format(
								"{3,number,0}", ArgumentsChaine));
					} else if (NbSuccessifY == 2) {
						ChaineResultat.replace(IndiceY, IndiceY
								+ NbSuccessifY, MessageFormat.format(
								"{3,number,00}", ArgumentsChaine));

					} else if (NbSuccessifY > 2) {
						ChaineResultat.replace(IndiceY, IndiceY + NbSuccessifY, MessageFormat.format(
								"{2,number,0000}", ArgumentsChaine));
					}
				}

				if (NbSuccessifM > 0) {
					if (NbSuccessifM == 1) {
						ChaineResultat.replace(IndiceM, IndiceM
								+ NbSuccessifM, MessageFormat.format(
								"{1,number,0}", ArgumentsChaine));
					} else {
						ChaineResultat.replace(IndiceM, IndiceM
								+ NbSuccessifM, MessageFormat.format(
								"{1,number,00}", ArgumentsChaine));
					}

				}

				if (NbSuccessifD > 0) {
					if (NbSuccessifD == 1) {
						ChaineResultat.replace(IndiceD, IndiceD
								+ NbSuccessifD, MessageFormat.format(
								"{0,number,0}", ArgumentsChaine));
					} else {
						ChaineResultat.replace(IndiceD, IndiceD
								+ NbSuccessifD, MessageFormat.format(
								"{0,number,00}", ArgumentsChaine));
					}
				}

				set(ChaineResultat.toString());
				return this;
			}
		} else {
			return pfDateAlpha(FormatDate, DateDebut);
		}
	}

	public final HaString pfConversionCar(String ValeurHexa) {

		// Declaration des constantes & variables
		// Notre chaine hexadecimale sous une forme exploitable
		int TailleValeur = ((ValeurHexa == null) ? 0 : ValeurHexa.length());

		// Accepts one to four hex digits and gives one char. Null, empty or longer input clears
		// the content. Integer.parseInt throws NumberFormatException on non-hex text. The result
		// is one character, whatever the ADEL length.
		if (((TailleValeur > 4) || (TailleValeur == 0))) {
			set("");
			return this;
		} else {
			char byteValue = (char) Integer.parseInt(ValeurHexa, 16);
			set(byteValue);
			return this;
		}

	}

	public final HaString pfControleDate6(String FormatEntree, int DateEntree) {
		int DateRecree = 10101;
		boolean[] NewDate = { false };
		DateRecree = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour(DateEntree, FormatEntree, 6, NewDate);
		// Writes "0" only when the call returns 10101 and sets NewDate[0], and "1" otherwise. Both
		// outcomes set the ADEL length to 1.
		if (DateRecree == 10101 && NewDate[0])
			this.set("0", 1);
		else
			this.set("1", 1);
		return this;
	}

	// Cette fonction permet de reecrire une chaine de caractere alphabetique
	// selon une date donnee au format timestamp
	public final HaString pfTimeStampAlpha(long TimeStampDebut) {

		// Declaration des constantes & variables
		// Cette chaine sera la chaine formee de parties separees par le
		// separateur : elle
		// servira d'intermediaire pour composer la Destination
		String ChaineResultat = new String();

		// Argument slots: {0} day, {1} month, {2} year, {3} hour, {4} minute, {5} second, and {6}
		// the value from pfTimestampMsec printed on six digits.
		Object[] ArgumentsChaine = { new Integer(HaDateTimeStamp.pfDateJour(HaDateTimeStamp.pfTimestampDate(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfDateMois(HaDateTimeStamp.pfTimestampDate(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfDateAnnee(HaDateTimeStamp.pfTimestampDate(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfTimeHeure(HaDateTimeStamp.pfTimestampTime(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfTimeMinute(HaDateTimeStamp.pfTimestampTime(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfTimeSeconde(HaDateTimeStamp.pfTimestampTime(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfTimestampMsec(TimeStampDebut)) };

		ChaineResultat = MessageFormat.format(
				"{2,number,0000}-{1,number,00}-{0,number,00}-{3,number,00}.{4,number,00}.{5,number,00}.{6,number,000000}", ArgumentsChaine);

		set(ChaineResultat);
		return this;
	}

	// Cette fonction permet de reecrire une chaine de caractere alphabetique
	// selon une date donnee au format timestamp,
	// le format etant donne par le masque
	public final HaString pfTimeStampAlpha(String MasqueTmps, long TimeStampDebut) {

		// Declaration des constantes & variables
		// Cette chaine sera la chaine formee de parties separees par le
		// separateur : elle
		// servira d'intermediaire pour composer la Destination
		String ChaineResultat = new String();

		// Same slots as the unmasked form, plus {7}, the year modulo 100, which one- and
		// two-letter 'Y' runs use.
		Object[] ArgumentsChaine = { new Integer(HaDateTimeStamp.pfDateJour(HaDateTimeStamp.pfTimestampDate(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfDateMois(HaDateTimeStamp.pfTimestampDate(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfDateAnnee(HaDateTimeStamp.pfTimestampDate(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfTimeHeure(HaDateTimeStamp.pfTimestampTime(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfTimeMinute(HaDateTimeStamp.pfTimestampTime(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfTimeSeconde(HaDateTimeStamp.pfTimestampTime(TimeStampDebut))),
				new Integer(HaDateTimeStamp.pfTimestampMsec(TimeStampDebut)),
				new Integer(HaDateTimeStamp.pfDateAnnee(HaDateTimeStamp.pfTimestampDate(TimeStampDebut)) % 100) };

		if ((MasqueTmps != null) && (MasqueTmps.compareTo("") != 0)) {

			// Cette chaine sera la chaine formee de parties separees par le
			// separateur : elle servira d'intermediaire pour composer la
			// Destination
			StringBuffer ChaineResultatM = new StringBuffer(MasqueTmps);

			int IndiceY = 0, IndiceM = 0, IndiceD = 0, IndiceH = 0;
			int Indicem = 0, IndiceS = 0, Indices = 0;

			int NbSuccessifY = 0, NbSuccessifM = 0, NbSuccessifD = 0;
			int NbSuccessifH = 0, NbSuccessifm = 0, NbSuccessifS = 0, NbSuccessifs = 0;
			int IndiceCour = 0;

			// on recupere les indices des valeurs interessantes
			IndiceY = MasqueTmps.indexOf(HS_PATTERN_YEAR_CHAR_MAJ);
			// Case matters in the mask: 'M' is the month and 'm' the minute, 'S' the seconds and
			// 's' the six-digit field. Only the first run of each letter is replaced.
			IndiceM = MasqueTmps.indexOf(HS_PATTERN_MONTH_CHAR);
			IndiceD = MasqueTmps.indexOf(HS_PATTERN_DAY_CHAR_MAJ);
			IndiceH = MasqueTmps.indexOf(HS_PATTERN_HOUR_CHAR);
			Indicem = MasqueTmps.indexOf(HS_PATTERN_MINUTE_CHAR);
			IndiceS = MasqueTmps.indexOf(HS_PATTERN_SECOND_CHAR_MAJ);
			Indices = MasqueTmps.indexOf(HS_PATTERN_MILLISEC_CHAR_MIN);

			// on recherche le nombre de fois ou le caractere est rencontre
			// a la suite
			IndiceCour = IndiceY;
			while (IndiceCour >= 0 && IndiceCour < MasqueTmps.length()
					&& MasqueTmps.charAt(IndiceCour) == HS_PATTERN_YEAR_CHAR_MAJ) {
				NbSuccessifY++;
				IndiceCour++;
			}

			IndiceCour = IndiceM;
			while (IndiceCour >= 0 && IndiceCour < MasqueTmps.length()
					&& MasqueTmps.charAt(IndiceCour) == HS_PATTERN_MONTH_CHAR) {
				NbSuccessifM++;
				IndiceCour++;
			}

			IndiceCour = IndiceD;
			while (IndiceCour >= 0 && IndiceCour < MasqueTmps.length()
					&& MasqueTmps.charAt(IndiceCour) == HS_PATTERN_DAY_CHAR_MAJ) {
				NbSuccessifD++;
				IndiceCour++;
			}

			IndiceCour = IndiceH;
			while (IndiceCour >= 0 && IndiceCour < MasqueTmps.length()
					&& MasqueTmps.charAt(IndiceCour) == HS_PATTERN_HOUR_CHAR) {
				NbSuccessifH++;
				IndiceCour++;
			}

			IndiceCour = Indicem;
			while (IndiceCour >= 0 && IndiceCour < MasqueTmps.length()
					&& MasqueTmps.charAt(IndiceCour) == HS_PATTERN_MINUTE_CHAR) {
				NbSuccessifm++;
				IndiceCour++;
			}

			IndiceCour = IndiceS;
			while (IndiceCour >= 0 && IndiceCour < MasqueTmps.length()
					&& MasqueTmps.charAt(IndiceCour) == HS_PATTERN_SECOND_CHAR_MAJ) {
				NbSuccessifS++;
				IndiceCour++;
			}

			IndiceCour = Indices;
			while (IndiceCour >= 0 && IndiceCour < MasqueTmps.length()
					&& MasqueTmps.charAt(IndiceCour) == HS_PATTERN_MILLISEC_CHAR_MIN) {
				NbSuccessifs++;
				IndiceCour++;
			}

			// si NbSuccessive vaut zero, alors ca veut
			// dire que le fameux caractere n'etait pas
			// present dans le masque, on ne va pas plus loin...

			if (NbSuccessifY > 0) {
				if (NbSuccessifY == 1) {
					ChaineResultatM.replace(IndiceY, IndiceY + NbSuccessifY, MessageFormat.format(
							"{7,number,0}", ArgumentsChaine));
				} else if (NbSuccessifY == 2) {
					ChaineResultatM.replace(IndiceY, IndiceY + NbSuccessifY, MessageFormat.format(
							"{7,number,00}", ArgumentsChaine));

				} else if (NbSuccessifY > 2) {
					ChaineResultatM.replace(IndiceY, IndiceY + NbSuccessifY, MessageFormat.format(
							"{2,number,0000}", ArgumentsChaine));
				}
			}

			if (NbSuccessifM > 0) {
				if (NbSuccessifM == 1) {
					ChaineResultatM.replace(IndiceM, IndiceM + NbSuccessifM, MessageFormat.format(
							"{1,number,0}", ArgumentsChaine));
				} else {
					ChaineResultatM.replace(IndiceM, IndiceM + NbSuccessifM, MessageFormat.format(
							"{1,number,00}", ArgumentsChaine));
				}
			}

			if (NbSuccessifD > 0) {
				if (NbSuccessifD == 1) {
					ChaineResultatM.replace(IndiceD, IndiceD + NbSuccessifD, MessageFormat.format(
							"{0,number,0}", ArgumentsChaine));
				} else {
					ChaineResultatM.replace(IndiceD, IndiceD + NbSuccessifD, MessageFormat.format(
							"{0,number,00}", ArgumentsChaine));
				}
			}

			if (NbSuccessifH > 0) {
				if (NbSuccessifH == 1) {
					ChaineResultatM.replace(IndiceH, IndiceH + NbSuccessifH, MessageFormat.format(
							"{3,number,0}", ArgumentsChaine));
				} else {
					ChaineResultatM.replace(IndiceH, IndiceH + NbSuccessifH, MessageFormat.format(
							"{3,number,00}", ArgumentsChaine));
				}
			}

			if (NbSuccessifm > 0) {
				if (NbSuccessifm == 1) {
					ChaineResultatM.replace(Indicem, Indicem + NbSuccessifm, MessageFormat.format(
							"{4,number,0}", ArgumentsChaine));
				} else {
					ChaineResultatM.replace(Indicem, Indicem + NbSuccessifm, MessageFormat.format(
							"{4,number,00}", ArgumentsChaine));
				}
			}
			if (NbSuccessifS > 0) {
				if (NbSuccessifS == 1) {
					ChaineResultatM.replace(IndiceS, IndiceS + NbSuccessifS, MessageFormat.format(
							"{5,number,0}", ArgumentsChaine));
				} else {
					ChaineResultatM.replace(IndiceS, IndiceS + NbSuccessifS, MessageFormat.format(
							"{5,number,00}", ArgumentsChaine));
				}
			}

			if (NbSuccessifs > 0) {
				ChaineResultatM.replace(Indices, Indices + NbSuccessifs, MessageFormat.format(
						"{6,number,000000}", ArgumentsChaine));
			}

			set(ChaineResultatM.toString());

		} else {
			// sans masque, on utilise le format par defaut
			ChaineResultat = MessageFormat.format(
					"{2,number,0000}-{1,number,00}-{0,number,00}-{3,number,00}.{4,number,00}.{5,number,00}.{6,number,000000}",
					ArgumentsChaine);

			set(ChaineResultat);
		}
		return this;
	}

	public final HaString pfControleDate8(String FormatEntree, int DateEntree) {
		int DateRecree = 10101;
		boolean[] NewDate = { false };
		DateRecree = HaDateTimeStamp.DecoupeDateEnSiecleAnneeMoisJour(DateEntree, FormatEntree, 8, NewDate);
		if (DateRecree == 10101 && NewDate[0])
			this.set("0", 1);
		else
			this.set("1", 1);
		return this;
	}

	/*
	 * Routine : Conversion en Hexadecimal Entree : Un parametre sous forme
	 * de caractere a transformer Sortie : renvoit la chaine de caractere
	 * consideree en hexadecimal
	 */
	public final HaString pfConversionHexa(String Chaine) {

		// verifier qu'il n'y a bien qu'un seul caractere
		if (Chaine.length() != 1) {
			set("");
			return this;
		}

		char Caractere = Chaine.charAt(0);
		// The char code in lower-case hex, cut to the ADEL length by set(), then left-padded with
		// '0' up to it. Example: 'A' with ADEL 4 gives "0041".
		int ValeurNumerique = Caractere;
		set(Integer.toHexString(ValeurNumerique));

		while (getAdelLength() > m_String.length())
			m_String.insert(0, '0');

		return this;
	}

	// Cette fonction permet de reecrire une chaine de caractere alphabetique
	// selon une heure donnee en entier de la forme HHMMSS,
	// selon le format donne
	public final HaString pfTimeAlpha(String FormatEntree, int HeureDebut) {

		// Cette chaine sera la chaine formee de parties separees par le
		// separateur : elle
		// servira d'intermediaire pour composer la Destination
		String ChaineResultat = new String();

		int Heure = 0;
		int Minute = 0;
		int Seconde = 0;

		// HeureDebut is read as HHMMSS. Example: 134502 gives hour 13, minute 45, second 2. The
		// hour is taken modulo 100.
		Heure = ((HeureDebut / 10000) % 100);
		Minute = ((HeureDebut / 100) % 100);
		Seconde = (HeureDebut % 100);

		// Slot {3} holds the hour minus 12 and is used only by the PM form of *USA.
		Object[] ArgumentsChaine = { new Integer(Seconde), new Integer(Minute),
				new Integer(Heure), new Integer(Heure - 12) };

		// *SYS is replaced by the client time format code before the comparisons below.
		if (FormatEntree.compareTo("*SYS") == 0) {
			FormatEntree = Format.queryClientParam(Format.IND_TIMEFORMAT);
		}

		// valeur par defaut
		ChaineResultat = MessageFormat.format(
				"{1,number,00}/{0,number,00}/{3,number,00}", ArgumentsChaine);

		if (FormatEntree.compareTo("*HMS") == 0
				|| FormatEntree.compareTo("*JIS") == 0) {
			ChaineResultat = MessageFormat.format(
					"{2,number,00}:{1,number,00}:{0,number,00}",
					ArgumentsChaine);
		} else if (FormatEntree.compareTo("*ISO") == 0
				|| FormatEntree.compareTo("*EUR") == 0) {
			ChaineResultat = MessageFormat.format(
					"{2,number,00}.{1,number,00}.{0,number,00}",
					ArgumentsChaine);
		} else if (FormatEntree.compareTo("*USA") == 0) {
			// Si l'heure est superieure a 12 on suffixe l'heure par PM, sinon
			// par AM
			if (Heure > 12) {
				// Example: 134502 gives "01.45 PM". Hours up to 12 use the AM form with the hour
				// unchanged.
				ChaineResultat = MessageFormat.format(
						"{3,number,00}.{1,number,00} PM", ArgumentsChaine);
			} else {

				ChaineResultat = MessageFormat.format(
						"{2,number,00}.{1,number,00} AM", ArgumentsChaine);
			}
		} else {
			ChaineResultat = "";
		}

		set(ChaineResultat);
		return this;
	}

	// Cette fonction permet de reecrire une chaine de caractere alphabetique
	// selon une heure donnee en entier de la forme HHMMSS,
	// selon le format ou le masque donne
	public final HaString pfTimeAlpha(String FormatTime, String MasqueTime, int HeureDebut) {

		if ((FormatTime == null) || (FormatTime.compareTo("") == 0)) {

			// Le masque est vide, et le format de l'heure est vide
			if ((MasqueTime == null) || (MasqueTime.compareTo("") == 0)) {

				// on utilise le format ISO
				return pfTimeAlpha("*ISO", HeureDebut);

			} else { // le masque n'est pas vide, on l'utilise

				// Cette chaine sera la chaine formee de parties separees par
				// le
				// separateur : elle servira d'intermediaire pour composer la
				// Destination
				StringBuffer ChaineResultat = new StringBuffer(MasqueTime);

				int Heure = 0;
				int Minute = 0;
				int Seconde = 0;

				int IndiceH = 0, IndiceM = 0, IndiceS = 0, NbSuccessifH = 0, NbSuccessifM = 0, NbSuccessifS = 0;

				int IndiceCour = 0;

				Heure = ((HeureDebut / 10000) % 100);
				Minute = ((HeureDebut / 100) % 100);
				Seconde = (HeureDebut % 100);

				Object[] ArgumentsChaine = { new Integer(Seconde),
						new Integer(Minute), new Integer(Heure) };

				// on recupere les indices des valeurs interessantes
				IndiceH = MasqueTime.indexOf(HS_PATTERN_HOUR_CHAR);
				// Mask letters are 'H' for hour, 'm' for minute and 'S' for second. Only the first
				// run of each is replaced, and a run of one letter prints without padding.
				IndiceM = MasqueTime.indexOf(HS_PATTERN_MINUTE_CHAR);
				IndiceS = MasqueTime.indexOf(HS_PATTERN_SECOND_CHAR_MAJ);

				// on recherche le nombre de fois ou le caractere est rencontre
				// a la suite
				IndiceCour = IndiceH;
				while (IndiceCour >= 0 && IndiceCour < MasqueTime.length()
						&& MasqueTime.charAt(IndiceCour) == HS_PATTERN_HOUR_CHAR) {
					NbSuccessifH++;
					IndiceCour++;
				}

				IndiceCour = IndiceM;
				while (IndiceCour >= 0 && IndiceCour < MasqueTime.length()
						&& MasqueTime.charAt(IndiceCour) == HS_PATTERN_MINUTE_CHAR) {
					NbSuccessifM++;
					IndiceCour++;
				}

				IndiceCour = IndiceS;
				while (IndiceCour >= 0 && IndiceCour < MasqueTime.length()
						&& MasqueTime.charAt(IndiceCour) == HS_PATTERN_SECOND_CHAR_MAJ) {
					NbSuccessifS++;
					IndiceCour++;
				}

				// si NbSuccessive vaut zero, alors ca veut
				// dire que le fameux caractere n'etait pas
				// present dans le masque, on ne va pas plus loin...
				IndiceCour = 0;

				if (NbSuccessifH > 0) {
					if (NbSuccessifH == 1) {
						ChaineResultat.replace(IndiceH, IndiceH
								+ NbSuccessifH, MessageFormat.format(
								"{2,number,0}", ArgumentsChaine));
					} else {
						ChaineResultat.replace(IndiceH, IndiceH
								+ NbSuccessifH, MessageFormat.format(
								"{2,number,00}", ArgumentsChaine));
					}

				}

				if (NbSuccessifM > 0) {
					if (NbSuccessifM == 1) {
						ChaineResultat.replace(IndiceM, IndiceM
								+ NbSuccessifM, MessageFormat.format(
								"{1,number,0}", ArgumentsChaine));
					} else {
						ChaineResultat.replace(IndiceM, IndiceM
								+ NbSuccessifM, MessageFormat.format(
								"{1,number,00}", ArgumentsChaine));
					}
				}

				if (NbSuccessifS > 0) {
					if (NbSuccessifS == 1) {
						ChaineResultat.replace(IndiceS, IndiceS
								+ NbSuccessifS, MessageFormat.format(
								"{0,number,0}", ArgumentsChaine));
					} else {
						ChaineResultat.replace(IndiceS, IndiceS
								+ NbSuccessifS, MessageFormat.format(
								"{0,number,00}", ArgumentsChaine));
					}
				}

				set(ChaineResultat.toString());
				return this;
			}
		} else {
			return pfTimeAlpha(FormatTime, HeureDebut);
		}
	}

	// **************************************************** //
	// **** Fonctions de traitement du mode de transfert **** //
	// **************************************************** //

	/**
	 * Convertit une valeur de type int en X chiffres et affecte dans le
	 * HaString la chaine correspondante cette fonction est utilise pour le
	 * transfert des int entre le core et le client Ex de scenario : int V; long
	 * Lg; HaString MovePourTransfert = new HaString(); V =
	 * ThisDataObject.Var.pfGetVal(); MovePourTransfert.moveLeft(V,
	 * ThisDataObject.Var.getAdelLength());
	 */
	public final HaString moveLeft(int V, int Lg) {
		return moveLeft((long) V, Lg);
	}

	/**
	 * Convertit une valeur de type long en X chiffres et affecte dans le
	 * HaString la chaine correspondante cette fonction est utilise pour le
	 * transfert des long entre le core et le client
	 */
	public final HaString moveLeft(long V, int Lg) {

		// The digits of the absolute value are cut to Lg by the HaString constructor, then
		// left-padded with '0' to Lg. Example: V -42 with Lg 5 gives "00042", with the last digit
		// marked by p_SignString. A value with more than Lg digits keeps its leading Lg digits.
		HaString StrV = new HaString(String.valueOf(Math.abs(V)), Lg);
		while (StrV.m_String.length() < Lg)
			StrV.m_String.insert(0, '0');

		if (V < 0)
			StrV.p_SignString();
		moveLeft(StrV);
		return this;
	}

	/**
	 * Convertit une valeur de type double en X chiffres en ne prenant NbDec
	 * comme nombre de decimales
	 */
	public final HaString moveLeft(double V, int Lg, int NbDec) {
		HaString StrV = null;
		int addScale = 0;
		int indPoint = -1;

		// The point is removed, so the text holds Lg digits with NbDec implied decimals. Example:
		// V 3.5, Lg 5, NbDec 2: the plain text cut at NbDec decimals, "3.50", loses the point and
		// is left-padded to "00350". When Lg equals NbDec, the leading "0" of a value below 1 is
		// removed too, so 0.25 with Lg 2 gives "25". The ADEL room of Lg + 2 holds that "0" until
		// it is deleted.
		if (Lg == NbDec)
			StrV = new HaString(BigDecimal.valueOf(Math.abs(V))
					.setScale(NbDec, RoundingMode.DOWN).toPlainString(), Lg + 2);
		else
			StrV = new HaString(BigDecimal.valueOf(Math.abs(V))
					.setScale(NbDec, RoundingMode.DOWN).toPlainString(), Lg + 1);

		if ((indPoint = StrV.m_String.indexOf(".")) != -1) {
			addScale = NbDec - (StrV.m_String.length() - indPoint - 1);
			StrV.m_String.deleteCharAt(indPoint);
			if (Lg == NbDec)
				StrV.m_String.deleteCharAt(0);
		} else
			addScale = NbDec;

		StrV.setAdelLength(Lg);
		// on redimensionne StrV a Lg
		while (addScale-- > 0)
			StrV.m_String.append('0');
		while (StrV.m_String.length() < Lg)
			StrV.m_String.insert(0, '0');

		if (V < 0.0)
			StrV.p_SignString();
		moveLeft(StrV);
		return this;
	}

	/**
	 * Convertit une valeur de type double en X chiffres en ne prenant NbDec
	 * comme nombre de decimales et en affichant le separateur de decimales
	 */
	public final HaString moveLeft(double V, int Lg, int NbDec, char CarSep) {
		// The separator is kept, so the width grows by one, and by one more for the leading '-' of a
		// negative value. CarSep ' ' leaves the '.' of the value's text. Example: 3.5, Lg 4, NbDec 2
		// and ',' give "03,50", and -3.5 gives "-03,50".
		int addScale = 0;
		int indPoint = -1;
		int LgMAx = Lg;
		HaString StrV = new HaString(BigDecimal.valueOf(Math.abs(V))
				.setScale(NbDec, RoundingMode.DOWN).toPlainString(), Lg + 2);

		if ((indPoint = StrV.m_String.indexOf(".")) != -1) {
			addScale = NbDec - (StrV.m_String.length() - indPoint - 1);
			if (CarSep != ' ')
				StrV.m_String.setCharAt(indPoint, CarSep);
			LgMAx++;
		} else
			addScale = NbDec;
		if (V < 0.0) {
			LgMAx++;
			StrV.m_String.insert(0, '-');
		}
		// on redimensionne StrV a Lg
		while (addScale-- > 0)
			StrV.m_String.append('0');
		while (StrV.m_String.length() < LgMAx)
			StrV.m_String.insert(V < 0.0 ? 1 : 0, '0');

		moveLeft(StrV);
		return this;
	}

	/**
	 * Convertit une valeur de type String en alignant a gauche la valeur en
	 * ecrasant les caracteres superflus, les presences illimitees sont alignees
	 * a gauches La chaie Source est ajustee a la taille de l'HaString
	 */
	public final HaString moveLeft(String Src) {
		return moveLeft(new HaString(Src, Src.length()));
	}

	/**
	 * Convertit une valeur de type HaString en alignant a gauche la valeur en
	 * ecrasant les caracteres superflus, les presences illimitees sont alignees
	 * a gauches La chaie Source est ajustee a la taille de l'HaString
	 */
	public final HaString moveLeft(HaString Src) {
		if (Src.m_String.length() < 0)
			return this;
		int i = 0;

		// Overwrites from the left. The source, padded with blanks to its own ADEL length,
		// replaces the leading characters. The rest of this content stays, and trailing blanks are
		// trimmed at the end. The covered length is the larger of both contents, capped at this
		// ADEL length. Example: this "abcdef" (ADEL 10) with source "xy" of ADEL 2 gives "xycdef";
		// with a source ADEL of 4 it gives "xy  ef".
		String FullString = Src.toStringEx();
		int lgthSrc = Math.min(getAdelLength(), Math.max(m_String.length(),
				Src.m_String.length()));

		int lgthFullString = FullString.length();

		m_String.setLength(lgthSrc);
		while (i < lgthSrc && i < lgthFullString) {
			m_String.setCharAt(i, FullString.charAt(i));
			i++;
		}
		lgthSrc = m_String.length() - 1;
		while ((lgthSrc >= 0) && (m_String.charAt(lgthSrc) == ' '))
			lgthSrc--;
		m_String.setLength(lgthSrc + 1);
		return this;
	}

	/**
	 * Efface le buffer dans le HaString et le remplit avec le caractere
	 * specifie sur toute la longueur ADEL
	 */
	public final HaString moveLeft(char Character) {
		// Fills the whole ADEL width. Blanks written here are not trimmed.
		m_String.setLength(0);
		for (int i = 0; i < getAdelLength(); i++)
			m_String.append(Character);
		return this;
	}

	/**
	 * Convertit une valeur de type int en X chiffres et affecte dans le
	 * HaString la chaine correspondante cette fonction est utilisee pour le
	 * transfert des int entre le core et le client Ex de scenario : int V; long
	 * Lg; HaString MovePourTransfert = new HaString(); V =
	 * ThisDataObject.Var.pfGetVal(); MovePourTransfert.moveRight(V,
	 * ThisDataObject.Var.getAdelLength());
	 */
	public final HaString moveRight(int V, int Lg) {
		return moveRight((long) V, Lg);
	}

	/**
	 * Convertit une valeur de type long en X chiffres et affecte dans le
	 * HaString la chaine correspondante cette fonction est utilisee pour le
	 * transfert des long entre le core et le client
	 */
	public final HaString moveRight(long V, int Lg) {

		HaString StrV = new HaString(String.valueOf(Math.abs(V)), Lg);
		while (StrV.m_String.length() < Lg)
			StrV.m_String.insert(0, '0');

		if (V < 0)
			StrV.p_SignString();
		moveRight(StrV);
		return this;
	}

	/**
	 * Convertit une valeur de type double en X chiffres en ne prenant NbDec
	 * comme nombre de decimales
	 */
	public final HaString moveRight(double V, int Lg, int NbDec) {
		HaString StrV = null;
		int addScale = 0;
		int indPoint = -1;

		if (Lg == NbDec)
			StrV = new HaString(BigDecimal.valueOf(Math.abs(V))
					.setScale(NbDec, RoundingMode.DOWN).toPlainString(), Lg + 2);
		else
			StrV = new HaString(BigDecimal.valueOf(Math.abs(V))
					.setScale(NbDec, RoundingMode.DOWN).toPlainString(), Lg + 1);

		if ((indPoint = StrV.m_String.indexOf(".")) != -1) {
			addScale = NbDec - (StrV.m_String.length() - indPoint - 1);
			StrV.m_String.deleteCharAt(indPoint);
			if (Lg == NbDec)
				StrV.m_String.deleteCharAt(0);
		} else
			addScale = NbDec;

		StrV.setAdelLength(Lg);
		// on redimensionne StrV a Lg
		while (addScale-- > 0)
			StrV.m_String.append('0');
		while (StrV.m_String.length() < Lg)
			StrV.m_String.insert(0, '0');

		if (V < 0.0)
			StrV.p_SignString();
		moveRight(StrV);
		return this;
	}

	/**
	 * Convertit une valeur de type String en alignant a droite la valeur en
	 * ecrasant les caracteres superflus
	 * La chaie Source est ajustee a la taille de l'HaString
	 */
	public final HaString moveRight(String Src) {
		return moveRight(new HaString(Src, Src.length()));
	}

	/**
	 * Convertit une valeur de type HaString en alignant a droite la valeur en
	 * ecrasant les caracteres superflus
	 * La chaie Source est ajustee a la taille de l'HaString
	 */
	public final HaString moveRight(HaString Src) {
		if (Src.m_String.length() < 0)
			return this;
		int i = 0;

		// Right-aligns in the ADEL width. The source, blank-padded to its own ADEL length, is
		// written from the right end. Positions to the left of it keep their old characters below
		// the old length and become blanks from the old length on. Trailing blanks are then
		// trimmed. Example: this "ab" (ADEL 6) with source "xy" (ADEL 2) gives "ab  xy". A source
		// wider than the ADEL length keeps only its rightmost ADEL characters.
		String FullString = Src.toStringEx();
		int j;
		int lgthSrc = m_String.length();

		i = getAdelLength() - 1;
		j = FullString.length() - 1;

		// setLength pads with NUL characters. The two loops below overwrite every added position,
		// because the blank loop runs down to the old length.
		m_String.setLength(getAdelLength());

		while ((i >= 0) && (j >= 0))
			m_String.setCharAt(i--, FullString.charAt(j--));

		while (i >= 0 && i >= lgthSrc)
			m_String.setCharAt(i--, ' ');

		lgthSrc = m_String.length() - 1;
		while ((lgthSrc >= 0) && (m_String.charAt(lgthSrc) == ' '))
			lgthSrc--;
		m_String.setLength(lgthSrc + 1);

		return this;
	}

	/**
	 * Efface le buffer dans le HaString et le remplit avec le caractere
	 * specifie sur toute la longueur ADEL
	 */
	public final HaString moveRight(char Character) {
		// Same as moveLeft(char), since the fill covers the whole width either way.
		moveLeft(Character);
		return this;
	}

	// **************************************************** //
	// **** Gestion de l'ajout de chaine a la suite **** //
	// **************************************************** //

	/*
	 * Append a String to the HaString object (cuts off blanks at the end)
	 */
	public final void append(String Str) {
		if (Str == null)
			return;
		int Lg_mString;
		if (0 == (Lg_mString = Str.length()))
			return;
		char tab[] = new char[Lg_mString];
		Str.getChars(0, Lg_mString, tab, 0);
		// Trailing blanks of the argument are dropped, and at most the ADEL length minus the
		// current length characters are added. Example: ADEL 5, content "abc", append "defg  "
		// gives "abcde".
		int i = Lg_mString;
		while (i > 0 && tab[i - 1] == ' ')
			i--;
		if (i <= 0)
			return;
		m_String.insert(m_String.length(), tab, 0, Math.min(i, getAdelLength()
				- m_String.length()));
		return;
	}

	/**
	 * Append a HaString to the HaString object (cuts off blanks at the end)
	 */
	public final void append(HaString HaStr) {
		append(HaStr, 0, HaStr.m_String.length());
	}

	/**
	 * Append a HaString to the HaString object (cuts off blanks at the end)
	 */
	public final void append(HaString HaStr, int start, int end) {
		// end is clamped to the source length and start to 0; an empty range adds nothing.
		// Trailing blanks of the slice are dropped, and the ADEL limit applies as in
		// append(String).
		end = Math.min(HaStr.m_String.length(), end);
		start = Math.max(0, start);
		if (end == 0 || start >= end)
			return;

		if (HaStr.m_String.length() < start)
			return;

		int i = end - start;

		char tab[] = new char[i];
		HaStr.m_String.getChars(start, end, tab, 0);
		while (i > 0 && tab[i - 1] == ' ')
			i--;
		if (i <= 0)
			return;
		m_String.insert(m_String.length(), tab, 0, Math.min(i, getAdelLength()
				- m_String.length()));
	}

	// **************************************************** //
	// *********** Methodes internes privees *********** //
	// **************************************************** //

	// Indique le signe associe a un nombre
	private final void p_SignString() {
		// Adds 128 to the code of the last character when it is a digit, so the sign travels
		// inside the digits. '2' (code 50) becomes code 178. Empty content, or a last character
		// that is not a digit, is left alone.
		int i = m_String.length() - 1;

		if (i >= 0 && Character.isDigit(m_String.charAt(i)))
			m_String.setCharAt(i, (char) (m_String.charAt(i) + 128));
	}

	// **************************************************** //
	// **** Gestion de la suppression d'espaces **** //
	// **************************************************** //

	/*
	 * fonction trimBlank : Supprime les espaces au debut et a la fin de la
	 * chaine
	 */

	public static final String trimBlank(String StrSrc) {
		// Only ' ' is removed, not the other control characters String.trim drops. An all-blank or
		// empty input gives "". Null throws.
		int lgStr = StrSrc.length();
		int BeginCar = 0;
		int LastCar = lgStr - 1;

		if (lgStr <= 0)
			return new String("");

		while (BeginCar < lgStr && (StrSrc.charAt(BeginCar) == ' '))
			BeginCar++;
		if (BeginCar == lgStr)
			return new String("");

		while (LastCar > BeginCar && (StrSrc.charAt(LastCar) == ' '))
			LastCar--;

		return StrSrc.substring(BeginCar, LastCar + 1);
	}

	/*
	 * fonction utilisant un HaString trimBlank :
	 * Supprime les espaces au debut et a la fin de la chaine
	 */
	public final String trimBlank() {
		int lgStr = m_String.length();
		int BeginCar = 0;
		int LastCar = lgStr - 1;

		if (lgStr <= 0)
			return new String("");

		while (BeginCar < lgStr && (m_String.charAt(BeginCar) == ' '))
			BeginCar++;
		if (BeginCar == lgStr)
			return new String("");

		while (LastCar > BeginCar && (m_String.charAt(LastCar) == ' '))
			LastCar--;

		return m_String.substring(BeginCar, LastCar + 1);
	}

	/*
	 * fonction trimEndBlank : Supprime les espaces a la fin de la chaine
	 */

	public static final String trimEndBlank(String StrSrc) {
		// Leading blanks are kept.
		int lgStr = StrSrc.length();
		int BeginCar = 0;
		int LastCar = lgStr - 1;

		if (lgStr <= 0)
			return new String("");

		while (LastCar > BeginCar && (StrSrc.charAt(LastCar) == ' '))
			LastCar--;

		return StrSrc.substring(BeginCar, LastCar + 1);
	}

	/**
	 * fonction utilisant un HaString trimEndBlank :
	 * Supprime les espaces a la fin de la chaine
	 */
	public final String trimEndBlank() {
		int lgStr = m_String.length();
		int BeginCar = 0;
		int LastCar = lgStr - 1;

		if (lgStr <= 0)
			return new String("");

		while (LastCar > BeginCar && (m_String.charAt(LastCar) == ' '))
			LastCar--;

		return m_String.substring(BeginCar, LastCar + 1);
	}

	
	public static final String setEntityPrefix(String LstEnt,
			String Correlation) {
		// Each item of a list separated by blanks or commas gets Correlation and '.' in front, and
		// separators are copied unchanged. Example: "A, B" with "T" gives "T.A, T.B". An empty
		// list gives "".
		StringBuffer resStr = new StringBuffer();
		int i = 0;
		int lgLstEnt = LstEnt.length();

		while (i < lgLstEnt) {
			while (i < lgLstEnt
					&& (LstEnt.charAt(i) == ' ' || LstEnt.charAt(i) == ','))
				resStr.append(LstEnt.charAt(i++));

			if (i < lgLstEnt) { // pas au bout de la liste, on met le prefixe
				// et le point
				resStr.append(Correlation);
				resStr.append('.');
			}
			while (i < lgLstEnt && LstEnt.charAt(i) != ' '
					&& LstEnt.charAt(i) != ',')
				resStr.append(LstEnt.charAt(i++));
		}
		return resStr.toString();
	}

	/**
	 * Cree le pattern du format de la date en tenant compte du pattern du
	 * client
	 */
	private final String pv_createDatePatternFormat(String datePattern) {
		// Turns a date pattern such as "dd/MM/yyyy" into "{0, number,00}/{1, number,00}/{2,
		// number,0000}". Field order follows the first 'd', 'M' and 'y'. A pattern longer than 8
		// characters gets the four-digit year, a shorter one the two-digit year.
		char cDateSeparator = pv_getDateSeparator(datePattern);
		StringBuffer patternS = new StringBuffer();
		for (int i = 1; i <= 3; i++) {
			switch (pv_getDatePatternCharOrder(datePattern, i)) {
			case HS_PATTERN_DAY_CHAR:
				patternS.append("{0, number,00}");
				break;
			case HS_PATTERN_MONTH_CHAR:
				patternS.append("{1, number,00}");
				break;
			case HS_PATTERN_YEAR_CHAR:
				if (datePattern.length() > 8) {
					patternS.append("{2, number,0000}");
				} else {
					patternS.append("{3, number,00}");
				}
				break;
			}

			if (i != 3)
				patternS.append(cDateSeparator);
		}
		return patternS.toString();
	}

	/**
	 * Renvoie le "classement ascendant" de la chaine de masque passe en
	 * paramètre: Le classement est la Ieme place que cbacun des caractere de la
	 * chaine de format passe en parametre doit figurer afin de representer un
	 * pattern de format de date valide
	 */
	private final char pv_getDatePatternCharOrder(String datePattern, int order) {
		// Ranks the first positions of 'd', 'y' and 'M'. Order 1 returns the letter that comes
		// first, 3 the last and 2 the middle one. All three letters must be present: a missing one
		// has position -1 and ranks first.
		int occValue = 0;

		int firtOccPatternDayCar = datePattern.indexOf(HS_PATTERN_DAY_CHAR);
		int firtOccPatternYearCar = datePattern.indexOf(HS_PATTERN_YEAR_CHAR);
		int firtOccPatternMonthCar = datePattern.indexOf(HS_PATTERN_MONTH_CHAR);

		switch (order) {
		case 1:
			occValue = Math.min(firtOccPatternDayCar, Math.min(
					firtOccPatternYearCar, firtOccPatternMonthCar));
			break;
		case 2:
			if (firtOccPatternDayCar < firtOccPatternYearCar) {
				if (firtOccPatternYearCar < firtOccPatternMonthCar) {
					occValue = firtOccPatternYearCar;
				} else {
					occValue = Math.max(firtOccPatternDayCar, firtOccPatternMonthCar);
				}
			}else{
				if (firtOccPatternDayCar < firtOccPatternMonthCar) {
					occValue = firtOccPatternDayCar;
				} else {
					occValue = Math.max(firtOccPatternYearCar, firtOccPatternMonthCar);
				}
			}
			break;
		case 3:
			occValue = Math.max(firtOccPatternDayCar, Math.max(
					firtOccPatternYearCar, firtOccPatternMonthCar));
		}

		if (occValue == firtOccPatternDayCar) {
			return HS_PATTERN_DAY_CHAR;
		} else if (occValue == firtOccPatternYearCar) {
			return HS_PATTERN_YEAR_CHAR;
		} else {
			return HS_PATTERN_MONTH_CHAR;
		}

	}

	// Renvoie le caractere de separation de la date
	private final char pv_getDateSeparator(String datePattern) {
		// The first character that is not 'd', 'M' or 'y' is the separator. A pattern made only of
		// those letters gives '/'.
		int i = 0;
		int lg = datePattern.length();
		char currentCar;

		while (i < lg) {
			currentCar = datePattern.charAt(i);
			if (currentCar != HS_PATTERN_DAY_CHAR
					&& currentCar != HS_PATTERN_MONTH_CHAR
					&& currentCar != HS_PATTERN_YEAR_CHAR) {
				return currentCar;
			}
			i++;
		}
		return '/';
	}

	// ******************** Fonctions de convertion vers le format ISO
	// ***************************** //

	// Convertion d'une date du format client vers le format ISO sous la forme
	// AAAA.MM.DD a partir d'une chaine de caractere passe en parametre

	public final HaString pfDateStringToISO(String Date, String FormatDate, String Masque) {

		// Declaration des constantes & variables
		int Annee = 0, Mois = 0, Jour = 0, Indice = 0;

		StringBuffer SAnnee = new StringBuffer();
		StringBuffer SMois = new StringBuffer();
		StringBuffer SJour = new StringBuffer();

		// The result is YYYY.MM.DD. Null is returned, with the content unchanged, for empty input,
		// too-short input or an out-of-range day or month. With both FormatDate and Masque null,
		// the object is returned unchanged.
		if (Date == null || Date.length() == 0)
			return null;

		// si le format de date est un format condense, on lit le masque de date
		// pour l'analyser

		if (FormatDate == null && Masque == null) {
			return this;
		}
		// *ISO and *JIS input is copied as it is, without checks.
		if (FormatDate != null && (FormatDate.compareTo("*ISO") == 0 || FormatDate.compareTo("*JIS") == 0)) {
			// si le format etait de type iso, on retourne directement la chaine
			set(Date);
			return this;
		} else if (FormatDate != null && FormatDate.compareTo("*MDY") == 0) {
			// Expects three two-digit fields at offsets 0, 3 and 6, with any one-character
			// separators between them.
			if (Date.length() < 8)
				return null;

			SMois.append(Date.toCharArray(), 0, 2);
			Mois = Character.digit(SMois.toString().charAt(0), 10) * 10
					+ Character.digit(SMois.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SJour.append(Date.toCharArray(), 3, 2);
			Jour = Character.digit(SJour.toString().charAt(0), 10) * 10
					+ Character.digit(SJour.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SAnnee.append(Date.toCharArray(), 6, 2);

			Annee = Character.digit(SAnnee.toString().charAt(0), 10) * 10
					+ Character.digit(SAnnee.toString().charAt(1), 10);

			// ajout du siecle : avant 40, on considere les annees 2000
			if (Annee < 40) {
				// Two-digit years below 40 are taken as 20xx and others as 19xx: 39 gives 2039, 40
				// gives 1940.
				Annee = Annee + 2000;
			} else {
				Annee = Annee + 1900;
			}

			// controle de la validite des variables
			if (!(Jour > 0 && (Jour < 32) && (Mois > 0) && (Mois < 13))) {
				// Only ranges are checked: day 1 to 31 and month 1 to 12, whatever the month.
				// Character.digit returns -1 for a non-digit, which changes the field value.
				return null;
			}

			Object[] ArgumentsChaine = { new Integer(Jour), new Integer(Mois), new Integer(Annee) };
			set(MessageFormat
					.format(
							"{2,number,0000}.{1,number,00}.{0,number,00}",
							ArgumentsChaine));
			return this;

		} else if (FormatDate != null && FormatDate.compareTo("*DMY") == 0) {
			if (Date.length() < 8)
				return null;

			SJour.append(Date.toCharArray(), 0, 2);
			Jour = Character.digit(SJour.toString().charAt(0), 10) * 10
					+ Character.digit(SJour.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SMois.append(Date.toCharArray(), 3, 2);
			Mois = Character.digit(SMois.toString().charAt(0), 10) * 10
					+ Character.digit(SMois.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SAnnee.append(Date.toCharArray(), 6, 2);

			Annee = Character.digit(SAnnee.toString().charAt(0), 10) * 10
					+ Character.digit(SAnnee.toString().charAt(1), 10);

			// ajout du siecle : avant 40, on considere les annees 2000
			if (Annee < 40) {
				Annee = Annee + 2000;
			} else {
				Annee = Annee + 1900;
			}

			// controle de la validite des variables
			if (!(Jour > 0 && (Jour < 32) && (Mois > 0) && (Mois < 13))) {
				return null;
			} else {
				Object[] ArgumentsChaine = { new Integer(Jour),
						new Integer(Mois), new Integer(Annee) };
				set(MessageFormat
						.format(
								"{2,number,0000}.{1,number,00}.{0,number,00}",
								ArgumentsChaine));
				return this;

			}
		} else if (FormatDate != null && FormatDate.compareTo("*YMD") == 0) {
			if (Date.length() < 8)
				return null;

			SAnnee.append(Date.toCharArray(), 0, 2);
			Annee = Character.digit(SAnnee.toString().charAt(0), 10) * 10
					+ Character.digit(SAnnee.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SMois.append(Date.toCharArray(), 3, 2);
			Mois = Character.digit(SMois.toString().charAt(0), 10) * 10
					+ Character.digit(SMois.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SJour.append(Date.toCharArray(), 6, 2);
			Jour = Character.digit(SJour.toString().charAt(0), 10) * 10
					+ Character.digit(SJour.toString().charAt(1), 10);

			// ajout du siecle : avant 40, on considere les annees 2000
			if (Annee < 40) {
				Annee = Annee + 2000;
			} else {
				Annee = Annee + 1900;
			}

			// controle de la validite des variables
			if (!(Jour > 0 && (Jour < 32) && (Mois > 0) && (Mois < 13))) {
				return null;
			}

			Object[] ArgumentsChaine = { new Integer(Jour), new Integer(Mois), new Integer(Annee) };
			set( MessageFormat.format( "{2,number,0000}.{1,number,00}.{0,number,00}", ArgumentsChaine));
			return this;

		} else if (FormatDate != null && FormatDate.compareTo("*JUL") == 0) {
			// Calcul de la chaine julien
			if (Date.length() < 6)
				return null;

			// Expects a two-digit year at offset 0 and a three-digit day of year at offset 3.
			SAnnee.append(Date.toCharArray(), 0, 2);
			Annee = Character.digit(SAnnee.toString().charAt(0), 10) * 10
					+ Character.digit(SAnnee.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SJour.append(Date.toCharArray(), 3, 3);
			Jour = Character.digit(SJour.toString().charAt(0), 10) * 100
					+ Character.digit(SJour.toString().charAt(1), 10) * 10
					+ Character.digit(SJour.toString().charAt(2), 10);

			// ajout du siecle : avant 40, on considere les annees 2000
			if (Annee < 40) {
				Annee = Annee + 2000;
			} else {
				Annee = Annee + 1900;
			}

			// Leap test: years not ending in 00 that are divisible by 4, and years ending in 00
			// whose century is divisible by 4, so 2000 is leap and 1900 is not. The February entry
			// of the shared HaDateTimeStamp table is written here.
			int Siecle = (Annee / 100), Annee2 = (Annee % 100);
			// on verifie si l'annee est bissextile ou pas
			if (((Siecle % 4 == 0) && (Annee2 == 0))
					|| ((Annee2 != 0) && (Annee2 % 4 == 0)))
				HaDateTimeStamp.TableauJourMois[1] = 29;
			else
				HaDateTimeStamp.TableauJourMois[1] = 28;

			// controle de la validite des variables
			if (!(Jour > 0 && (Jour < 367))) {
				return null;
			}

			// Debut de la boucle pour obtenir le jour et le mois
			// corrrespondant a la date julienne (ex.: 209 => 209e jour de
			// l'annee => 28/7)
			Indice = 1;
			// Subtracts whole month lengths while the day exceeds the current month. Indice ends
			// as the 1-based month.
			while (HaDateTimeStamp.TableauJourMois[Indice - 1] < Jour) {
				Jour = Jour - HaDateTimeStamp.TableauJourMois[Indice - 1];
				Indice = Indice + 1;
			}
			Mois = Indice;

			Object[] ArgumentsChaine = { new Integer(Jour),
					new Integer(Mois), new Integer(Annee) };
			set(MessageFormat
					.format("{2,number,0000}.{1,number,00}.{0,number,00}",
							ArgumentsChaine));
			return this;

		} else if (FormatDate != null && FormatDate.compareTo("*USA") == 0) {
			// *USA and *EUR carry a four-digit year at offset 6, so at least 10 characters are
			// needed.
			if (Date.length() < 10)
				return null;

			SMois.append(Date.toCharArray(), 0, 2);
			Mois = Character.digit(SMois.toString().charAt(0), 10) * 10
					+ Character.digit(SMois.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SJour.append(Date.toCharArray(), 3, 2);
			Jour = Character.digit(SJour.toString().charAt(0), 10) * 10
					+ Character.digit(SJour.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SAnnee.append(Date.toCharArray(), 6, 4);
			Annee = Character.digit(SAnnee.toString().charAt(0), 10) * 1000
					+ Character.digit(SAnnee.toString().charAt(1), 10) * 100
					+ Character.digit(SAnnee.toString().charAt(2), 10) * 10
					+ Character.digit(SAnnee.toString().charAt(3), 10);

			// controle de la validite des variables
			if (!(Jour > 0 && (Jour < 32) && (Mois > 0) && (Mois < 13))) {
				return null;
			}

			Object[] ArgumentsChaine = { new Integer(Jour), new Integer(Mois), new Integer(Annee) };
			set(MessageFormat.format("{2,number,0000}.{1,number,00}.{0,number,00}", ArgumentsChaine));
			return this;

		} else if (FormatDate != null && FormatDate.compareTo("*EUR") == 0) {
			if (Date.length() < 10)
				return null;

			SJour.append(Date.toCharArray(), 0, 2);
			Jour = Character.digit(SJour.toString().charAt(0), 10) * 10
					+ Character.digit(SJour.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SMois.append(Date.toCharArray(), 3, 2);
			Mois = Character.digit(SMois.toString().charAt(0), 10) * 10
					+ Character.digit(SMois.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SAnnee.append(Date.toCharArray(), 6, 4);
			Annee = Character.digit(SAnnee.toString().charAt(0), 10) * 1000
					+ Character.digit(SAnnee.toString().charAt(1), 10) * 100
					+ Character.digit(SAnnee.toString().charAt(2), 10) * 10
					+ Character.digit(SAnnee.toString().charAt(3), 10);

			// controle de la validite des variables
			if (!(Jour > 0 && (Jour < 32) && (Mois > 0) && (Mois < 13))) {
				return null;
			}

			Object[] ArgumentsChaine = { new Integer(Jour),
					new Integer(Mois), new Integer(Annee) };
			set(MessageFormat
					.format("{2,number,0000}.{1,number,00}.{0,number,00}",
							ArgumentsChaine));
			return this;

		} else if (FormatDate != null && FormatDate.compareTo("*SYS") == 0) {
			// on recupere le pattern du systeme
			// on affecte le format de la date suivant les donnees du fichier
			// des
			// client
			StringBuffer datePattern = new StringBuffer();
			if (Format.queryClientParam(Format.IND_DATEFORMAT).equals("")) {
				datePattern
						.append(((SimpleDateFormat) DateFormat
								.getDateInstance(DateFormat.SHORT))
								.toPattern());
			} else {
				datePattern.append(Format
						.queryClientParam(Format.IND_DATEFORMAT));
			}

			// The fields follow one another in the pattern's order, each with one separator after
			// it, as pfDateAlpha writes them for *SYS: two digits for the day and the month, and
			// for the year four digits when the pattern is longer than 8 characters, else two.
			int pos = 0;
			for (int i = 1; i <= 3; i++) {
				switch (pv_getDatePatternCharOrder(datePattern.toString(), i)) {
				case HS_PATTERN_DAY_CHAR:
					SJour.append(Date.toCharArray(), pos, 2);
					Jour = Character.digit(SJour.toString().charAt(0), 10) * 10
							+ Character.digit(SJour.toString().charAt(1), 10);
					pos += 3;
					break;
				case HS_PATTERN_MONTH_CHAR:
					SMois.append(Date.toCharArray(), pos, 2);
					Mois = Character.digit(SMois.toString().charAt(0), 10) * 10
							+ Character.digit(SMois.toString().charAt(1), 10);
					pos += 3;
					break;
				case HS_PATTERN_YEAR_CHAR:
					if (datePattern.length() <= 8) {
						SAnnee.append(Date.toCharArray(), pos, 2);
						pos += 3;
						Annee = Character
								.digit(SAnnee.toString().charAt(0), 10) * 10
								+ Character.digit(SAnnee.toString().charAt(1),
										10);

						// ajout du siecle : avant 40, on considere les
						// annees 2000
						if (Annee < 40) {
							Annee = Annee + 2000;
						} else {
							Annee = Annee + 1900;
						}
					} else {
						SAnnee.append(Date.toCharArray(), pos, 4);
						pos += 5;
						Annee = Character
								.digit(SAnnee.toString().charAt(0), 10) * 1000
								+ Character.digit(SAnnee.toString().charAt(1),
										10) * 100
								+ Character.digit(SAnnee.toString().charAt(2),
										10) * 10
								+ Character.digit(SAnnee.toString().charAt(3),
										10);
					}
					break;
				}
			}

			// controle de la validite des variables
			if (!(Jour > 0 && (Jour < 32) && (Mois > 0) && (Mois < 13))) {
				return null;
			}
			Object[] ArgumentsChaine = { new Integer(Jour), new Integer(Mois), new Integer(Annee) };
			set(MessageFormat.format("{2,number,0000}.{1,number,00}.{0,number,00}", ArgumentsChaine));
			return this;

		} else if (Masque != null) { // format condense, on utilise le masque
			// Masque must contain 'D', 'Y' and 'M' at the same offsets as the fields in Date. A
			// mask longer than 8 characters means a four-digit year.
			int firtOccPatternDayCar = Masque.indexOf(HS_PATTERN_DAY_CHAR_MAJ);

			SJour.append(Date.toCharArray(), firtOccPatternDayCar, 2);

			Jour = Character.digit(SJour.toString().charAt(0), 10) * 10
					+ Character.digit(SJour.toString().charAt(1), 10);

			int firtOccPatternYearCar = Masque.indexOf(HS_PATTERN_YEAR_CHAR_MAJ);

			if (Masque.length() > 8) {
				// annee sur 4 caracteres
				SAnnee.append(Date.toCharArray(), firtOccPatternYearCar, 4);
				Annee = Character.digit(SAnnee.toString().charAt(0), 10) * 1000
						+ Character.digit(SAnnee.toString().charAt(1), 10) * 100
						+ Character.digit(SAnnee.toString().charAt(2), 10) * 10
						+ Character.digit(SAnnee.toString().charAt(3), 10);
			} else {
				// annee sur 2 caracteres
				SAnnee.append(Date.toCharArray(), firtOccPatternYearCar, 2);
				Annee = Character.digit(SAnnee.toString().charAt(0), 10) * 10
						+ Character.digit(SAnnee.toString().charAt(1), 10);
				// ajout du siecle : avant 40, on considere les annees 2000
				if (Annee < 40) {
					Annee = Annee + 2000;
				} else {
					Annee = Annee + 1900;
				}
			}

			int firtOccPatternMonthCar = Masque.indexOf(HS_PATTERN_MONTH_CHAR);

			SMois.append(Date.toCharArray(), firtOccPatternMonthCar, 2);
			Mois = Character.digit(SMois.toString().charAt(0), 10) * 10 + Character.digit(SMois.toString().charAt(1), 10);

			// controle de la validite des variables
			if (!(Jour > 0 && (Jour < 32) && (Mois > 0) && (Mois < 13))) {
				return null;
			}

			Object[] ArgumentsChaine = { new Integer(Jour),
					new Integer(Mois), new Integer(Annee) };
			set(MessageFormat
					.format("{2,number,0000}.{1,number,00}.{0,number,00}",
							ArgumentsChaine));

			return this;
		}

		return this;

	}

	// Convertion d'une heure du format client vers le format ISO sous la
	// forme HH.MM.SS a partir d'une chaine de caractere passe en parametre
	public final HaString pfTimeStringToISO(String Time, String FormatTime, String Masque) {

		// Declaration des constantes & variables
		int Heure = 0, Minute = 0, Seconde = 0;

		// The result is HH.MM.SS. Null is returned, with the content unchanged, when a field is
		// out of range or no branch applies. *SYS is first replaced by the client time format
		// code.
		StringBuffer SHeure = new StringBuffer();
		StringBuffer SMinute = new StringBuffer();
		StringBuffer SSeconde = new StringBuffer();

		// on commence par analyser
		if (FormatTime.compareTo("*SYS") == 0) {
			FormatTime = Format.queryClientParam(Format.IND_TIMEFORMAT);
		}

		if (FormatTime.compareTo("*HMS") == 0
				|| FormatTime.compareTo("*JIS") == 0
				|| FormatTime.compareTo("*ISO") == 0
				|| FormatTime.compareTo("*EUR") == 0) {

			// Expects "HH?MM?SS" with one-character separators.
			SHeure.append(Time.toCharArray(), 0, 2);
			Heure = Character.digit(SHeure.toString().charAt(0), 10) * 10
					+ Character.digit(SHeure.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SMinute.append(Time.toCharArray(), 3, 2);
			Minute = Character.digit(SMinute.toString().charAt(0), 10) * 10
					+ Character.digit(SMinute.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SSeconde.append(Time.toCharArray(), 6, 2);

			Seconde = Character.digit(SSeconde.toString().charAt(0), 10) * 10
					+ Character.digit(SSeconde.toString().charAt(1), 10);

			// controle de la validite des variables
			if (!(Heure < 24 && Minute < 60 && Seconde < 60))
				return null;

			Object[] ArgumentsChaine = { new Integer(Seconde), new Integer(Minute), new Integer(Heure) };
			set(MessageFormat.format("{2,number,00}.{1,number,00}.{0,number,00}", ArgumentsChaine));
			return this;

		} else if (FormatTime.compareTo("*USA") == 0) {

			// *USA input is "HH?MM AM" or "HH?MM PM": the hour is below 12, seconds are always 0,
			// and PM adds 12. Example: "01:45 PM" gives "13.45.00".
			SHeure.append(Time.toCharArray(), 0, 2);
			Heure = Character.digit(SHeure.toString().charAt(0), 10) * 10
					+ Character.digit(SHeure.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SMinute.append(Time.toCharArray(), 3, 2);
			Minute = Character.digit(SMinute.toString().charAt(0), 10) * 10
					+ Character.digit(SMinute.toString().charAt(1), 10);
			// decalage de l'indice de chaine
			SSeconde.append(Time.toCharArray(), 6, 2);

			if (!(Heure < 12 && Minute < 60 && (SSeconde.toString().compareTo(
					"PM") == 0 || SSeconde.toString().compareTo("AM") == 0)))
				return null;
			else {
				if (SSeconde.toString().compareTo("PM") == 0 && Heure < 12) {
					Heure = Heure + 12;
				}
			}

			Object[] ArgumentsChaine = { new Integer(Seconde), new Integer(Minute), new Integer(Heure) };
			set(MessageFormat.format("{2,number,00}.{1,number,00}.{0,number,00}", ArgumentsChaine));
			return this;

		} else if (Masque != null) {
			// format condense, on utilise le masque
			int firtOccPatternHeuCar = Masque.indexOf(HS_PATTERN_HOUR_CHAR);

			// Masque must contain 'H', 'm' and 'S' at the offsets of the fields in Time.
			SHeure.append(Time.toCharArray(), firtOccPatternHeuCar, 2);
			Heure = Character.digit(SHeure.toString().charAt(0), 10) * 10
					+ Character.digit(SHeure.toString().charAt(1), 10);

			int firtOccPatternMinCar = Masque.indexOf(HS_PATTERN_MINUTE_CHAR);
			SMinute.append(Time.toCharArray(), firtOccPatternMinCar, 2);
			Minute = Character.digit(SMinute.toString().charAt(0), 10) * 10
					+ Character.digit(SMinute.toString().charAt(1), 10);

			int firtOccPatternSecCar = Masque.indexOf(HS_PATTERN_SECOND_CHAR_MAJ);
			SSeconde.append(Time.toCharArray(), firtOccPatternSecCar, 2);

			Seconde = Character.digit(SSeconde.toString().charAt(0), 10) * 10
					+ Character.digit(SSeconde.toString().charAt(1), 10);

			// controle de la validite des variables
			if (!(Heure < 24 && Minute < 60 && Seconde < 60))
				return null;

			Object[] ArgumentsChaine = { new Integer(Seconde), new Integer(Minute), new Integer(Heure) };
			set(MessageFormat.format("{2,number,00}.{1,number,00}.{0,number,00}", ArgumentsChaine));
			return this;
		}

		return null;

	}

	// Convertion d'un timestamp du format client vers le format ISO sous la
	// forme AAAA-MM-DD-HH:MM:SS.SSSSSS a partir d'une chaine de caractere
	// passe en parametre
	public final HaString pfTmpsStringToISO(String Tmps, String Masque) {

		// Cette version ne peut etre utilise que si le masque est le bon, donc
		// evite d'avoir a  adapter les positions des champs selon des regles
		// hard coded. Si le masque ne peut pas etre applique, alors on affecte
		// simplement la chaine Tmps

		// Declaration des constantes & variables
		int Annee = 0, Mois = 0, Jour = 0, Heure = 0, Minute = 0, Seconde = 0, MilliSec = 0;

		// Masque gives the offset of each field in Tmps: 'Y' is four digits, 'M', 'D', 'H', 'm'
		// and 'S' are two digits, and 's' is six digits; all must be present. The result is
		// YYYY-MM-DD-HH:MM:SS.ffffff. An out-of-range field returns null and leaves the content
		// unchanged. A null or empty mask copies Tmps as it is.
		StringBuffer SHeure = new StringBuffer();
		StringBuffer SMinute = new StringBuffer();
		StringBuffer SSeconde = new StringBuffer();
		StringBuffer SMilliSec = new StringBuffer();
		StringBuffer SAnnee = new StringBuffer();
		StringBuffer SMois = new StringBuffer();
		StringBuffer SJour = new StringBuffer();

		// on commence par analyser, si le masque contient une valeur
		if (Masque == null || Masque.length() <= 0) {
			set(Tmps);
			return this;
		}

		// recherche de l'annee

		int firtOccPatternYearCar = Masque.indexOf(HS_PATTERN_YEAR_CHAR_MAJ);

		// annee sur 4 caracteres
		SAnnee.append(Tmps.toCharArray(), firtOccPatternYearCar, 4);
		Annee = Character.digit(SAnnee.toString().charAt(0), 10) * 1000
				+ Character.digit(SAnnee.toString().charAt(1), 10) * 100
				+ Character.digit(SAnnee.toString().charAt(2), 10) * 10
				+ Character.digit(SAnnee.toString().charAt(3), 10);

		// recherche du mois

		int firtOccPatternMonthCar = Masque.indexOf(HS_PATTERN_MONTH_CHAR);

		SMois.append(Tmps.toCharArray(), firtOccPatternMonthCar, 2);
		Mois = Character.digit(SMois.toString().charAt(0), 10) * 10
				+ Character.digit(SMois.toString().charAt(1), 10);

		// recherche du jour

		int firtOccPatternDayCar = Masque.indexOf(HS_PATTERN_DAY_CHAR_MAJ);

		SJour.append(Tmps.toCharArray(), firtOccPatternDayCar, 2);
		Jour = Character.digit(SJour.toString().charAt(0), 10) * 10
				+ Character.digit(SJour.toString().charAt(1), 10);

		// recherche de l'heure

		int firtOccPatternHeuCar = Masque.indexOf(HS_PATTERN_HOUR_CHAR);

		SHeure.append(Tmps.toCharArray(), firtOccPatternHeuCar, 2);
		Heure = Character.digit(SHeure.toString().charAt(0), 10) * 10
				+ Character.digit(SHeure.toString().charAt(1), 10);

		// recherche de la minute

		int firtOccPatternMinCar = Masque.indexOf(HS_PATTERN_MINUTE_CHAR);

		SMinute.append(Tmps.toCharArray(), firtOccPatternMinCar, 2);
		Minute = Character.digit(SMinute.toString().charAt(0), 10) * 10
				+ Character.digit(SMinute.toString().charAt(1), 10);

		// recherche de la secondes

		int firtOccPatternSecCar = Masque.indexOf(HS_PATTERN_SECOND_CHAR_MAJ);

		SSeconde.append(Tmps.toCharArray(), firtOccPatternSecCar, 2);
		Seconde = Character.digit(SSeconde.toString().charAt(0), 10) * 10
				+ Character.digit(SSeconde.toString().charAt(1), 10);

		// recherche des milisecondes

		int firtOccPatternMilliCar = Masque.indexOf(HS_PATTERN_MILLISEC_CHAR_MIN);

		SMilliSec.append(Tmps.toCharArray(), firtOccPatternMilliCar, 6);
		MilliSec = Character.digit(SMilliSec.toString().charAt(0), 10) * 100000
				+ Character.digit(SMilliSec.toString().charAt(1), 10) * 10000
				+ Character.digit(SMilliSec.toString().charAt(2), 10) * 1000
				+ Character.digit(SMilliSec.toString().charAt(3), 10) * 100
				+ Character.digit(SMilliSec.toString().charAt(4), 10) * 10
				+ Character.digit(SMilliSec.toString().charAt(5), 10);

		if (Jour > 0 && (Jour < 32) && (Mois > 0) && (Mois < 13) && (Heure < 24) && (Minute < 60) && (Seconde < 60)) {
			Object[] ArgumentsChaine = { new Integer(Annee), new Integer(Mois), new Integer(Jour),
					new Integer(Heure), new Integer(Minute), new Integer(Seconde), new Integer(MilliSec) };

			set(MessageFormat.format("{0,number,0000}-{1,number,00}-{2,number,00}-{3,number,00}:{4,number,00}:{5,number,00}.{6,number,000000}", ArgumentsChaine));
			return this;
		} else
			return null;

	}
}
