/*
 * A Swing text field whose document caps the content length, can upper-case typed text and can
 * accept only the characters 0 to 9. The document installed by createDefaultModel reads these
 * settings from the field each time text is inserted.
 */
package com.quasato.middleware;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

class EntryField extends JTextField {
	private int       m_NbCharAllowed;
	private boolean        m_Uppercase;
	private boolean     m_OnlyNumbers;

	protected EntryField(int     NbCharMax
						,boolean ToUpper
						,boolean NumbersOnly
						) {
		m_NbCharAllowed = NbCharMax;
		m_Uppercase = ToUpper;
		m_OnlyNumbers = NumbersOnly;

	}

	/**
	 * JTextField's own constructor calls this before the fields above are assigned; it still works
	 * because the document reads the settings through its back reference only when text is
	 * inserted.
	 */
	protected Document createDefaultModel() {
		return new UpperCaseDocument(this);
	}

	static protected class UpperCaseDocument extends PlainDocument {
		private final EntryField entryField;

		protected UpperCaseDocument(final EntryField entryField) {
			this.entryField = entryField;
		}

		// Rejects the whole insertion if it exceeds the max length or, in numeric mode, holds a non-digit
		public void insertString(int StrOffset, String StrToAdd, AttributeSet AttribSet) throws BadLocationException {
			if (StrToAdd == null) return;

			int Lg=getLength();
			// With a maximum of 5 and 3 characters present, inserting "abc" gives 6, which exceeds
			// 5, so nothing is inserted and the text is not truncated.
			if (Lg+StrToAdd.length() <= entryField.m_NbCharAllowed) {
				boolean insert=true;
				char[] Upper=StrToAdd.toCharArray();
				// Upper-casing happens before the digit check; since it leaves digits unchanged,
				// the check rejects the same text either way.
				if (entryField.m_Uppercase){
					for(int i=0;i<Upper.length;i++){
						Upper[i]=Character.toUpperCase(Upper[i]);
					}
				}
				if(entryField.m_OnlyNumbers){
					for(int i=0;i<Upper.length;i++){
						if(Upper[i]!='0' && Upper[i]!='1' && Upper[i]!='2' && Upper[i]!='3' && Upper[i]!='4' && Upper[i]!='5' && Upper[i]!='6' && Upper[i]!='7' && Upper[i]!='8' && Upper[i]!='9'){
							insert=false;
						}
					}
				}
				if(insert){
					super.insertString(StrOffset, new String(Upper), AttribSet);
				}
			}
		}
	}
}
