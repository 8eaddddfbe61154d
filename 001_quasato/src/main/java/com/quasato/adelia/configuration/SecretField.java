package com.quasato.adelia.configuration;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

//***************************************************************************
//
//  Classe   : SecretField, SecretDocument
//
//  But      : Saisie d'un champ "secret".
//
//  Remarques : JPasswordField traditionnel, à ceci près qu'on limite le nombre de caractères saisis
//
//***************************************************************************
//*****************************************************************************
//
//    SecretField
//
//

class SecretField extends JPasswordField
{
      // Nombre de caractères maximal pouvant être saisi
   private int m_NbCharAllowed;

   private String m_SecretString;

   /**
    * createDefaultModel runs inside super(), before m_NbCharAllowed is set. The document reads the
    * limit only when text is inserted, so the assignment below still applies.
    */
   protected SecretField(int NbCharMax)
   {
      super();
      m_NbCharAllowed = NbCharMax;
      setText("");
      setEchoChar('#');
   }

   protected void setTexte(String InitText)
   {
      if (InitText.compareTo("") == 0)
         m_SecretString = "";
      else
         m_SecretString = InitText;
         
      setText(m_SecretString);
   }

   /**
    * Compares the field with the last value given to setTexte, which must be called first, since
    * m_SecretString stays null until then.
    */
   protected boolean isModified()
   {
      String Temp = String.copyValueOf(getPassword());

      if (Temp.compareTo(m_SecretString) != 0)
         return true;
      else
         return false;
   }


   protected Document createDefaultModel()
   {
      return new SecretDocument(this);
   }

   protected static class SecretDocument extends PlainDocument
   {

      // le champ secret auquel appartient ce document
      private final SecretField owner;

      protected SecretDocument(SecretField owner)
      {
         this.owner = owner;
      }

      public void insertString(int Offset,String StrToAdd, AttributeSet AttribSet)
                              throws
                              BadLocationException
      {
         if (StrToAdd == null)
            return;

         int Lg = getLength();

         // on teste si on peut ajouter encore des caractères
         if ((Lg + StrToAdd.length()) <= owner.m_NbCharAllowed)
         {
            char[] Upper = StrToAdd.toCharArray();

            // on insère les caractères
            super.insertString(Offset,new String(Upper),AttribSet);
         }
      }
   }
}
