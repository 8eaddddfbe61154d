package com.quasato.adelia.debugger.tools;

/**
 * Gestion de la tokenisation des chaines ADELIA.
 * Contrairement a la classe StringTokenizer, cette classe ne fait
 * pas que decouper en token : elle tient compte du 'niveau d'apostrophes'
 * (valeur alpha encadree par des apostrophes) et ne met donc que des
 * valeurs alpha completes dans certains tokens.
 * <BR>
 * <BR>Exemple: chaine = sdfsdf 'dfgdf dfg sfg' sdfsdg
 * <BR>Avec l'apostrophe comme delimiteur de chaines, cette classe generera
 * 3 tokens (sdfsdf, dfgdf dfg sfg et sdfsdg), alors qu'un StringTokenizer
 * en produira 5 (le deuxieme sera 'dfgdf et le troisieme sera dfg).
 * <BR>Cette classe est donc bien plus interessante pour decouper les
 * commandes entrees.
 */
public class DebugTokenizer
{
    /**
	 * Chaine en cours de decoupage.
	 */
    private String  valueBuffer;
    /**
	 * Liste des separateurs interprétés.
	 */
    private String  separatorsBuffer;

	/**
	 * Delimiteur de chaines reconnu.
	 */
	private char stringDelimitor;

    /**
	 * Buffer contenant le token en cours de decoupage.
	 */
    private StringBuffer    tokenBuffer;
    /**
	 * Position dans la chaine en cours dans la valueBuffer.
	 */
    private int             currentPointer;

	/**
	 * Constructeur.
	 *
	 * @param   value (String) Chaine a decouper
	 * @param   separators (String) Liste des separateurs reconnus
	 * @param   delimitor (char) Delimiteur de chaines
	 */
    public DebugTokenizer(String value, String separators, char delimitor)
	{
        valueBuffer		  = value;
        separatorsBuffer  = separators;
		stringDelimitor   = delimitor;
        tokenBuffer       = new StringBuffer(50);
        currentPointer    = 0;
    }

	/**
	 * Constructeur (sans delimiteur de chaines).
	 *
	 * @param   value (String) Chaine a decouper
	 * @param   separators (String) Liste des separateurs reconnus
	 */
    public DebugTokenizer(String value, String separators)
	{
        // (char)0 means no string delimiter. Separators then always split, and getNextToken
        // returns the raw token without the delimiter pass.
        this(value, separators, (char)0);
    }

	/**
	 * Constructeur (separateurs espace et tabulation, sans delimiteur
	 * de chaines).
	 *
	 * @param   value (String) Chaine a decouper
	 */
    public DebugTokenizer(String value)
	{
        // Splits on space and tab only.
        this(value, " \t", (char)0);
    }

	/**
	 * Initialisation d'une nouvelle valeur. La position de travail est
	 * remise a 0.
	 *
	 * @param   value (String) Nouvelle valeur sur laquelle travailler.
	 */
    public void setValue(String value)
	{
        currentPointer = 0;
        valueBuffer = value;
    }

	/**
	 * Indique si le caractere passe en parametre est un delimiteur de
	 * chaines (connu de la classe)
	 *
	 * @param	character (char) Caractere à tester
	 * @return	(boolean) Retourne 'true' si le caractere est un delimiteur
	 * de chaines.
	 */
	public boolean isDelimitor(char character)
	{
		return (character == stringDelimitor);
	}

	/**
	 * Indique si le caractere passe en parametre est un separateur (connu
	 * de la classe)
	 *
	 * @param	character (char) Caractere à tester
	 * @return	(boolean) Retourne 'true' si le caractere est un separateur.
	 */
	public boolean isSeparator(char character)
	{
        for(int i = 0;i < separatorsBuffer.length();i ++)
		{
            if (character == separatorsBuffer.charAt(i)) return true;
		}
        return false;
    }

	/**
	 * Retourne le premier token d'une nouvelle chaine.
	 *
	 * @return  Retourne le premier token de la chaine passee en valeur.
	 */
    public String getFirstToken()
	{
        currentPointer = 0;
        return getNextToken();
    }
    
	/**
	 * Retourne le token suivant de la chaine passee en valeur.
	 *
	 * @return	Retourne le prochain token (si aucun autre ne peut etre
	 * identifie, la methode retourne alors 'null'.
	 */
    public String getNextToken()
	{
        int pointer     = currentPointer;
        boolean inStr		= false;

        // An empty value returns null on the first call, and a null value throws. Null comes only
        // from reaching the end. Trailing separators are skipped below, so "a b  " gives "a", "b",
        // then null.
        if (currentPointer == valueBuffer.length()) return null;

        tokenBuffer.setLength(0);

        while ( (pointer < valueBuffer.length()))
		{
			if (isDelimitor(valueBuffer.charAt(pointer)))
			{
				// The delimiter is still appended, so a doubled delimiter toggles twice and leaves
				// the state unchanged. An unbalanced delimiter turns the rest of the string into
				// one token.
				inStr = !inStr;
			}

            // This check comes before appending, so a leading separator ends the token at once: "
            // a" yields "" and then "a".
            if (!(inStr) && (isSeparator(valueBuffer.charAt(pointer)))) break;

            tokenBuffer.append(valueBuffer.charAt(pointer));
            pointer++;
        }

        currentPointer = pointer;

		// Runs of separators are skipped here, so only a leading separator can give an empty
		// token.
		while (    (currentPointer < valueBuffer.length())
				&& isSeparator(valueBuffer.charAt(currentPointer)))
		{
			currentPointer++;
		}

		if (stringDelimitor == (char)0)
		{
			return tokenBuffer.toString();
		}

		// Remplacement des doubles delimiteurs par un seul...
		StringBuffer result = new StringBuffer(tokenBuffer.toString());

		// Only the capacity is reused; the content is rebuilt below.
		result.setLength(0);

		// Drops every lone delimiter and keeps one of each doubled pair, so 'it''s' becomes it's.
		for (int i=0;i<tokenBuffer.length();i++)
		{
			if (    (! isDelimitor(tokenBuffer.charAt(i)))
				 || (i < (tokenBuffer.length()-1))
				 && (isDelimitor(tokenBuffer.charAt(i)))
				 && (isDelimitor(tokenBuffer.charAt(i+1))))
			{
				result.append(tokenBuffer.charAt(i));
			}
		}

		return result.toString();
    }

	/**
	 * Retourne la fin de la chaine en cours de decoupage (utile pour
	 * recuperer le contenu apres le dernier token, par exemple pour
	 * le positionnement de breakpoints par la methode de ligne).
	 *
	 * @return (String) Fin de la chaine en cours
	 */
	public String getEndOfString()
	{
		// After getNextToken the position is already past the separators, so the result starts at
		// the next token, with its delimiters left as they are.
		return valueBuffer.substring (currentPointer);
	}
}
