package com.quasato.adelia.visualObj.tools;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.StringTokenizer;

public final class VisualText
{
/**
 *	Classe Static fonctions utiles et intiales pour le traitement d'un texture dans un Label ou Button
 *  exemple conversion d'un texte Adelia (avec mnemonic ses &&ampersand etc..) en texte affichable 
 *  dans une visuelle sous la forme HTML
 */
private VisualText ()
{
}

public static char AUCUN_MNEMONIC='\0';			// indique un label ou bouton sans mnemonic Adelia

private static final char CHAR_AMPERSAND = '&';	//< caractere isole & ampersand

/**
 * The numbered HTML comments are field separators. Each format parses text built from
 * formatConvertText and splits it at its own marker, so the markers there must keep this count and
 * order.
 */
private static final MessageFormat formatText=new MessageFormat("{0}<!--1-->{1}<!--1-->{2}");
private static final MessageFormat formatAlign=new MessageFormat("{0}<!--2-->{1}<!--2-->{2}");
private static final MessageFormat formatFont=new MessageFormat("{0}<!--3-->{1}<!--3-->{2}<!--3-->{3}<!--3-->{4}");

/**
 * Parsed by formatFont, this gives arg[1] and arg[3] as the empty slots around the paragraph.
 * Parsed by formatAlign, arg[1] is "<p>". Parsed by formatText, arg[1] is the displayed text.
 */
private static final String formatConvertText="<html><body><!--3--><!--3--><!--2--><p><!--2--><!--1-->{0}<!--1--></p><!--3--><!--3--></body></html>";
private static final String formatTagFont="<FONT FACE=\"{0}\" STYLE=\"font-size:{1}pt\">";

//////////////////////////////////////////////////////////////////////////////////////////////
// Extraction du mnemonique d'une chaine au format Adelia
/**
 *	retourne la lettre mnemonique de la chaine Adelia passe en parametre ou AUCUN_MNEMONIC si aucun
 */
public static char extractMnemomic(String Text)
{
	// An empty Text gives -1 here, so lastIndexOf finds nothing and no mnemonic is returned.
	final int docEndPos = Text.length()-1;

	// Recherche du dernier '&' simple (non en double)
	int lastPos = Text.lastIndexOf(CHAR_AMPERSAND,docEndPos);		
	if (lastPos == -1)
	{
		return AUCUN_MNEMONIC;
	}

	// compte des ampersands consecutifs precedant le dernier ampersand trouve
	int nbAmpersand = 1;
	int index = lastPos;

	// Walks back over the run of '&' that ends at lastPos. An odd run ends with a single '&'. An
	// even run holds only doubled ones, so the search moves before it. "a&b&&c" gives 'b' and
	// "x&&&y" gives 'y'.
	while (index > 0)
		{

		while (index > 0 && Text.charAt(index-1) == '&')
			{
			index--;
			nbAmpersand++;
			}
		if (nbAmpersand%2 != 0)
			break;
		lastPos = Text.lastIndexOf(CHAR_AMPERSAND,index-1);
		index = lastPos;
		// With no earlier '&', the count drops to 0 and index to -1, which ends the loop with no
		// mnemonic.
		nbAmpersand = (lastPos == -1) ? 0 : 1;
		}
	
	if (nbAmpersand%2 != 0)
	{
		//le nombre d'ampersand est a priori impair et on suppose que le dernier ampersand isole et 
		//donc est un mnemonic
		if (lastPos < docEndPos)
			return Text.charAt(lastPos+1);
		// A trailing single '&' marks nothing.
		return AUCUN_MNEMONIC; //cas ou l'ampersand est le dernier caractere est donc non suivi avec un caractere mnemonic
	}
	return AUCUN_MNEMONIC;
}

/**
 * suppression des & simple dans la chaine Adelia passe en parametre
 */
public static String suppressAmpersand(String Text)
{
	// Suppression des ampersand simples, les && deviennent &
	int index = 0;
	StringBuffer sb=new StringBuffer(Text);
	// Each '&' deletes itself and the index then steps over the following character, so "&&" keeps
	// one '&' and "&x" keeps x. "a&&b&c" becomes "a&bc", and a final '&' is simply removed.
	while (index < sb.length())
		if (sb.charAt(index) == CHAR_AMPERSAND)	
			if (index!=sb.length()-1)
				if (sb.charAt(index+1) == CHAR_AMPERSAND)
					{
					sb.deleteCharAt(index);
					index++;
					}
				else
					{
					sb.deleteCharAt(index);
					index++;
					}
			else sb.deleteCharAt(index);
		else index++;
	return(sb.toString());
}

/**
 * convertion du texte mnemo Adelia dans la forme html avec mnemonic souligne.
 * Les & isoles sont retires du texte.
 */
public static String convertMnemoTextToHTML(String Text)
{

	char mnemo = VisualText.extractMnemomic(Text);			//extraction du mnemonique
	String suppressAmper = VisualText.suppressAmpersand(Text);
	String resMnemo = suppressAmper; 

	if (mnemo != AUCUN_MNEMONIC)
	{
		// The underline goes on the character that followed the mnemonic '&', at its position in
		// the stripped text.
		int indexMnemo = pv_IndexMnemonic(Text);

		if (indexMnemo != -1)
			{
			// The mnemonic is cut out of both substrings, so it is escaped on its own; null means
			// it needs no entity.
			String chaineMnemo = pv_ConvertChar(mnemo);
			resMnemo = convertSpecialCharToHTML(suppressAmper.substring(0,indexMnemo)) + "<U>" ;
			if (chaineMnemo!= null)
				resMnemo+=chaineMnemo;
			else
				resMnemo+=mnemo;
			resMnemo += "</U>" + convertSpecialCharToHTML(suppressAmper.substring(indexMnemo+1,suppressAmper.length()));
			}
	}
	else
	{
		resMnemo = convertSpecialCharToHTML(resMnemo);
	}
	return resMnemo;
}

public static String convertTextToHTML(String Text)
{
	Object[] arg={null};
	arg[0] = VisualText.convertMnemoTextToHTML(Text);
	return(MessageFormat.format(formatConvertText,arg));
}

/**
 *	Position, dans le texte sans '&' simples, du caractere suivant le dernier '&' simple, ou -1
 */
private static int pv_IndexMnemonic(String Text)
{
	int res = -1, len = 0;
	for (int i = 0; i < Text.length(); i++)
	{
		if (Text.charAt(i) == CHAR_AMPERSAND)
		{
			if (++i >= Text.length())
				break;
			if (Text.charAt(i) != CHAR_AMPERSAND)
				res = len;
		}
		len++;
	}
	return res;
}

/**
 *	Retourne la chaine html correspondant au caractère spécial passé en paramètre	
 */
private static  String pv_ConvertChar(char value)
{
	switch ( value ) 
	{
	case '<': // the character is less than
		return "&lt;";      
	case '>': // the character is greater than
	  	return "&gt;";
	case ' ': // the character is a space
	  	return "&nbsp;";
	}
	// Null for any other character; callers test for it.
	return (String)null;
}

/**
 *	Convertion de caracteres spéciaux(<,>,' ') du texte en paramètre par
 * leur équivalent en HTML
 */
public static  String convertSpecialCharToHTML(String Text)
{
	String res="", token;
	// With returnDelims true, each '<', '>' or space arrives as its own token. '&' and all other
	// characters pass through unescaped.
	StringTokenizer st=new StringTokenizer(Text,"<> ",true);	//les delimiteurs sont renvoyes comme tokens

	while(st.hasMoreElements())
		{
		token=st.nextToken();
		if ((token.equals("<"))||(token.equals(">"))||(token.equals(" ")))
			res=res+pv_ConvertChar(token.charAt(0));
		else
			res=res+token;
		}
	if (res != null)
		return res;
	return Text;
}

//////////////////////////////////////////////////////////////////////////////////////////////
// gestion des fontes au format HTML normal
public static String setFontHTML(String oldHTMLText, String VisualFontText)
	{
	Object[] arg=null;
	String endFontTag="</font>";
	try
		{
		// Text not built from formatConvertText fails to parse and is returned unchanged.
		arg=formatFont.parse(oldHTMLText);
		}
	catch (ParseException e) {return oldHTMLText;}
	String fontName=VisualFont.getFontName(VisualFontText);
	int fontSize=VisualFont.getRealFontSize(VisualFontText);
	short fontStyle=VisualFont.getFontStyle(VisualFontText);
	String fontTag;

	fontTag=MessageFormat.format(formatTagFont,fontName,new Integer(fontSize));
	if ( (fontStyle & VisualFont.STYLE_FONT_GRAS) == VisualFont.STYLE_FONT_GRAS) // gras
	{
		fontTag += "<B>" ;
		endFontTag += "</B>" ;
	}
	if ( (fontStyle & VisualFont.STYLE_FONT_ITALIC) == VisualFont.STYLE_FONT_ITALIC) // italique
	{
		fontTag += "<I>" ;
		endFontTag += "</I>" ;
	}
	if ( (fontStyle & VisualFont.STYLE_FONT_SOULIGNE) == VisualFont.STYLE_FONT_SOULIGNE) // souligne
	{
		fontTag += "<U>" ;
		endFontTag += "</U>" ;
	}
	// Slots 1 and 3 surround the paragraph, so a later call replaces the previous font tags
	// instead of nesting new ones.
	arg[1]=fontTag;
	arg[3]=endFontTag;
	return(formatFont.format(arg));
	}

/**
 *	Ajout du style de fonte souligne au texte au format HTML.
 * Si le texte contient deja une balise <U>, il est renvoye tel quel.
 */
public static String addUnderlineStyleFontHTML(String HTMLText)
	{
	Object[] arg=null;

	// Any "<U>", including the mnemonic underline from convertMnemoTextToHTML, makes this a no-op.
	if ( HTMLText.indexOf("<U>") != -1)
		return HTMLText;
	try
		{
		arg=formatFont.parse(HTMLText);
		}
	catch (ParseException e) {return HTMLText;}
	
	arg[1]=(String)arg[1]+"<U>";
	arg[3]=(String)arg[3]+"</U>";

	return(formatFont.format(arg));
	}

/**
 *	Suppression du style de fonte souligne du texte au format HTML.
 * si aucune balise <U> </u> presente modifie rien. 
 */
public static String removeUnderlineStyleFontHTML(String HTMLText)
	{
	int index1=HTMLText.indexOf("<U>");
	int index2=HTMLText.indexOf("</U>");
	StringBuffer ret;

	// Only the first "<U>" and the first "</U>" are removed; 3 and 4 are the tag lengths. The
	// match is case-sensitive, so "<u>" is left in place.
	if ((index1==-1)||(index2==-1))		return HTMLText;
	ret=new StringBuffer(HTMLText.substring( 0, index1));
	ret.append(HTMLText.substring(index1+3,index2));
	ret.append(HTMLText.substring(index2+4));
	return(ret.toString());
	}

//////////////////////////////////////////////////////////////////////////////////////////////
// Modification d'une chaine HTML
public static String setTextHTML(String oldHTMLText, String Text)
	{
	Object[] arg=null;
	try
		{
		arg=formatText.parse(oldHTMLText);
		}
	catch (ParseException e) {return oldHTMLText;}
	// Text goes in as given, without mnemonic or special-character conversion.
	arg[1]=Text;
	return(formatText.format(arg));
	}

public static String setAlignTextHTML(String oldHTMLText, short Align)
	{
	Object[] arg=null;
	try
		{
		arg=formatAlign.parse(oldHTMLText);
		}
	catch (ParseException e) {return oldHTMLText;}

	String res="<P ALIGN=";
	switch (Align)
		{
		case 0: res+="\"LEFT\"";break;    // gauche
		case 1: res+="\"CENTER\"";break;  // centre
		case 2: res+="\"RIGHT\"";break;   // droite
		}
	res+=">";
	// Replaces the "<p>" between the two <!--2--> markers, so the markers survive for the next
	// call.
	arg[1]=res;

	return(formatAlign.format(arg));
	}

//////////////////////////////////////////////////////////////////////////////////////////////
// Divers
/**
 *	Conversion du code carriague return en code Html <BR> <nbsp>
 */
public static  String convertCarriageReturnToHtml(String Text)
	{
	String resText;
	String lineSep=System.getProperty("line.separator");

	String crLF="\r\n";
	// "\r\n" goes first, then the platform separator, then a lone "\n", so a CRLF pair yields one
	// <BR> and no stray '\r'.
	resText=pv_ReplaceString(Text,crLF	,"<BR>");
	resText=pv_ReplaceString(resText, lineSep,"<BR>");
	resText=pv_ReplaceString(resText,"\n"	,"<BR>");
	resText=pv_ReplaceString(resText," "	,"&nbsp;");
	return resText;
	}

/**
 *	remplace la chaine 'FindText' de la chaine 'Text' par 'ReplaceText'
 */
private static String pv_ReplaceString(String Text, String FindText, String ReplaceText)
 	{
	StringBuffer sb = new StringBuffer(Text);

	int i=0, lgFindText;
	char carDebut;
	lgFindText=FindText.length();
	// FindText must not be empty; charAt(0) throws otherwise.
	carDebut=FindText.charAt(0);
	while (i < sb.length())
		{
		if ((sb.charAt(i)==carDebut) && (i + lgFindText <= sb.length()))
			if (sb.substring(i,i+lgFindText).equals(FindText))
				{
				sb.replace(i,i+lgFindText,ReplaceText);
				// Skips past the inserted text, so a ReplaceText that contains FindText is not
				// replaced again.
				i+=ReplaceText.length();
				}
			else i++;
		else i++;
		}
	return sb.toString();
	}



}
