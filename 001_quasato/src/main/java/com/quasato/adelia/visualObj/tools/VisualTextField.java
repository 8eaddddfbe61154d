package com.quasato.adelia.visualObj.tools;

import javax.swing.JTextField;

/**
 * Title: VisualTextField
 * Description: TextField de base d'adelia
 */
public class VisualTextField extends JTextField
{
	public static final String SET_TEXT_CALL="stc";

	protected VisualBoolean m_SetTextCall;  // variable permettant de savoir si la visuelle a texte a ete appeler par
											// setText() ( doit etre a false quand l'utilsateur saisi dans la visuelle
											// du texte

   protected boolean m_PasteAction=false;	// booleen permet de savoir si il y a un paste effectif dans la zone de texte

   protected int m_LgZoneSaisie;			// taille reelle de la zone de saisie en fonction du type adelia
											// et du CtrlSaisie

   protected short    m_TypeAdelia;			// code du type du champ
   protected short    m_CtrlSaisie;			// code CtrlSaisie du champ

   protected short    m_CodeEdition;			// code Edition du champ
   protected short    m_TypeAdeliaNbDec;	// nb de decimal du champ ( si numerique )
   protected int	m_TypeAdeliaLg;			// longueur du champ du champ ( si alphanumerique )
   protected String m_MotEdition;			// mot Edition du champ

   
   public VisualTextField(){
	   super();
	   m_LgZoneSaisie=0;
	   m_SetTextCall=new VisualBoolean(false);
	   // The flag object is published in the document's properties under SET_TEXT_CALL, so
	   // document-side code can tell program edits from typing. Both constructors must do this.
	   getDocument().putProperty(SET_TEXT_CALL,m_SetTextCall);
   }

   /**
    * constructeur qui initialise la taille reelle de la zone de saisie avec les parametres du champ passes
    */
   public VisualTextField(short TypeAdelia, int TypeAdeliaLg, short TypeAdeliaNbDec, short CtrlSaisie, short CodeEdition, String MotEdition)
		{
		super();
		m_SetTextCall=new VisualBoolean(false);
		// The limit comes from type, edit code, edit word, length and decimals; CtrlSaisie takes
		// no part in it.
		m_LgZoneSaisie=InputControlMgr.getMaxInputTextLength( TypeAdelia, CodeEdition, MotEdition, TypeAdeliaLg, TypeAdeliaNbDec);
		m_TypeAdelia=TypeAdelia;
		m_CtrlSaisie=CtrlSaisie;
		m_CodeEdition=CodeEdition;
		m_TypeAdeliaNbDec=TypeAdeliaNbDec;
		m_TypeAdeliaLg=TypeAdeliaLg;
		m_MotEdition=MotEdition;
		getDocument().putProperty(SET_TEXT_CALL,m_SetTextCall);
		}


   /**
    * Redefinition de setText() pour signifier que c'est un appel par programme
    * et non une saisie de l'utilisateur.
    */
	public void setText(String t)
			{
			// True only while super.setText runs, so the document edits it triggers are seen as
			// program calls.
			m_SetTextCall.m_Value=true;
			super.setText(t);
			// Caret back to 0 so the start of the text shows.
			setCaretPosition(0);
			m_SetTextCall.m_Value=false;
			}



   /**
    * on indique que la fonction replaceSelection() est appele en tant que paste().
    */
   public void paste()
   	{
	// super.paste() goes through replaceSelection, which reads this flag to choose the full-value
	// check.
	m_PasteAction=true;
	super.paste();
	m_PasteAction=false;
    }


   public void replaceSelection( String content)
   		{
   		String texte=getText();            // texte dans la zone de saisie
   		int start=getSelectionStart();     // debut de la selection
   		int end=getSelectionEnd();         // fin de la selection

       // Cuts content so the resulting text stays within m_LgZoneSaisie. With text 8, selection 2,
       // limit 10 and content 6, the result would be 12, so only 10-8+2 = 4 characters are kept.
       if ( texte.length() - end + start + content.length() > m_LgZoneSaisie)
           content=content.substring(0,Math.max(0,m_LgZoneSaisie-texte.length()+end-start));


       if (m_PasteAction)
       	{
       	if ( InputControlMgr.convertCtrlSaisie(m_TypeAdelia,m_CtrlSaisie)== 0)
           	// aucun CtrlSaisie donc tout est autorise
           	super.replaceSelection(content);
         else
				{
           	// The whole resulting value is built and checked before anything is inserted. If the
           	// check fails, nothing changes and message 5 is shown.
           	StringBuffer sb=new StringBuffer(texte);
           	content= InputControlMgr.updateUpperLowerChar(content, m_CtrlSaisie);
           	if ( start == end )
               	// il n'y a pas de selection, on insere
               	sb.insert(start,content);
           	else
               	// sinon on remplace la selection
               	sb.replace(start,end,content);

           	String resReplace=sb.toString();

				 if ( InputControlMgr.checkAdeliaTypeValue(this, resReplace, false,
				 m_TypeAdelia,m_TypeAdeliaLg,m_TypeAdeliaNbDec, m_CtrlSaisie))
               	super.replaceSelection(content);
				else
               	 // Wrong Format
               	InputControlMgr.errorMessageBox(this,(short)5);


				}
			}

		else
      	{
        	// Ce n'est pas un paste
			content= InputControlMgr.updateUpperLowerChar(content, m_CtrlSaisie);

        	// Content of two or more characters that is not a paste goes in without the
        	// per-character check.
        	if (content.length() > 1)
           	super.replaceSelection(content);
        	else
				{
           	// traitement d'un insert de content (1 caractere)
				
				if (!content.equals("") && (InputControlMgr.isCharAutorise(InputControlMgr.convertCtrlSaisie(m_TypeAdelia, m_CtrlSaisie), content.charAt(0))) )
					{
           		// Acceptation
           		if ( texte.length() - end + start + content.length() > m_LgZoneSaisie)
               		getToolkit().beep();
           		else
              		super.replaceSelection(content);
					}
				else getToolkit().beep();
				
				}
      	}
    }

}
