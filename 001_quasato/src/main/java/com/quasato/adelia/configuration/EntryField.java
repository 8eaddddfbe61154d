/*
 * Single-line text field that caps its length and can uppercase input or reject non-digits. It
 * does this by installing a document that checks every insertion against the owning field's
 * settings.
 */
package com.quasato.adelia.configuration;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;


class EntryField extends JTextField
{
  private int m_NbCharAllowed;
  private boolean m_Uppercase;
  private boolean m_OnlyNumbers;


  protected EntryField(int NbCharMax,boolean ToUpper,boolean NumbersOnly)
  {
    m_NbCharAllowed = NbCharMax;
    m_Uppercase = ToUpper;
    m_OnlyNumbers = NumbersOnly;
  }

  /**
   * JTextField's constructor calls this before EntryField assigns its fields, so the document
   * keeps a reference to the field and reads the settings at insert time instead of copying them.
   */
  protected Document createDefaultModel()
  {
    return new UpperCaseDocument(this);
  }


  protected static class UpperCaseDocument extends PlainDocument
  {
    private final EntryField owner;

    protected UpperCaseDocument(EntryField owner)
    {
      this.owner = owner;
    }

    public void insertString(int Offset,String StrToAdd,AttributeSet AttribSet) throws BadLocationException
    {
      if (StrToAdd == null)
        return;


      int Lg = getLength();

      // An insertion that would pass the limit is dropped whole, not cut: with 126 of 128
      // characters typed, pasting 3 more inserts nothing.
      if ( (Lg + StrToAdd.length()) <= owner.m_NbCharAllowed )
      {
        boolean insert = true;
        char[] Upper = StrToAdd.toCharArray();

        
        if ( owner.m_Uppercase )
        {
          for(int i=0;i < Upper.length;i++)
            Upper[i] = Character.toUpperCase(Upper[i]);
        }

        // A single non-digit rejects the whole string, so pasting 12a adds nothing; uppercasing
        // runs first and leaves digits as they are.
        if ( owner.m_OnlyNumbers )
        {
          for(int i=0;i < Upper.length;i++)
            if ( Upper[i]  != '0'
              && Upper[i] != '1'
              && Upper[i] != '2'
              && Upper[i] != '3'
              && Upper[i] != '4'
              && Upper[i] != '5'
              && Upper[i] != '6'
              && Upper[i] != '7'
              && Upper[i] != '8'
              && Upper[i] != '9' )
                insert = false;
        }


        if (insert)
          super.insertString(Offset,new String(Upper),AttribSet);
      }
    }
  }
}
