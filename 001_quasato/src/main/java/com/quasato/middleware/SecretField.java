package com.quasato.middleware;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

  class SecretField extends JPasswordField  {
   
         private int m_NbCharAllowed;
         private String m_SecretString;

//---------------------------------------------------------------------------------------
         
  protected SecretField(int NbCharMax) { // constructeur
    super();
    m_NbCharAllowed = NbCharMax;
    setText("");
    setEchoChar('#');
    }

//---------------------------------------------------------------------------------------
    
  protected void setTexte(String InitText) {
	if ( InitText.compareTo("") == 0 ) m_SecretString = "";
  	else
	   m_SecretString = InitText;
	setText(m_SecretString); // remplit le champ
  	}

//---------------------------------------------------------------------------------------
  	
  protected boolean isModified() {
	String Temp;
	Temp = String.copyValueOf(this.getPassword());	
  	if ( Temp.compareTo(m_SecretString) != 0 )
		return(true);
	else
   		return(false);
  	}

//---------------------------------------------------------------------------------------
  	
  /**
	* Creates the default implementation of the model
	* to be used at construction if one isn't explicitly
	* given.  A new instance of SecretDocument is returned.
	*
	* @return the default model implementation
	*/
  protected Document createDefaultModel() {
	return new SecretDocument(this);
  	}

//---------------------------------------------------------------------------------------
  
  /*
  * Document used by <code>SecretField</code> that refuses any insertion
  * exceeding the maximum number of characters allowed by the field.
  */
  protected static class SecretDocument extends PlainDocument {
	private final SecretField secretField;

	protected SecretDocument(SecretField secretField) {
		this.secretField = secretField;
		}
	
//---------------------------------------------------------------------------------------
	  
	public void insertString(int Offset, String StrToAdd, AttributeSet AttribSet) throws BadLocationException {

		int Lg;
		char[] Upper;
       
		if ( StrToAdd == null ) return;
            
		Lg  = this.getLength();     
            
		if ( (Lg + StrToAdd.length()) <= this.secretField.m_NbCharAllowed) {
			Upper = StrToAdd.toCharArray();
			super.insertString(Offset, new String(Upper), AttribSet);
			}
		}
	}    
  }
