/*
 * Base for a program window: it builds the window and its visual objects on demand, caches objects
 * by id, and switches the mouse cursor around event handling. Subclasses override
 * createMainWindowOnly, createObject and createWindowTab, and getVaFen and getObject call these
 * lazily. m_PgmStop and m_PgmError are flags that the interactive program reads after a window
 * step.
 */
package com.quasato.adelia.template;

import com.quasato.adelia.common.RunAdelException;
import com.quasato.adelia.debugger.server.DebugStaticHelper;
import com.quasato.adelia.visualObj.Menu;
import com.quasato.adelia.visualObj.VaFen;
import com.quasato.adelia.visualObj.VaFenAdapter;
import com.quasato.adelia.visualObj.iVisualObj;

import java.awt.Cursor;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JWindow;

abstract public class aWindowTemplate extends aProgramObject
{
	protected VaFen                     m_VaFen             = null;
	protected Menu                      m_Menu              = null;
	protected VaFenAdapter              m_EvtFenAdapter     = null;
	public boolean                      m_PgmStop           = false;
	public boolean                      m_PgmError          = false;
	/**
	 * Keyed by the decimal string of an object id. The constructor replaces this with a table
	 * sized for NbObjects, and a negative count throws.
	 */
	private Hashtable                   m_Hashtab           = new Hashtable();
	/**
	 * Compared by identity in setMouseCursor, so only this instance counts as this window's wait
	 * cursor.
	 */
	private Cursor                      m_CursorWait        = new Cursor(Cursor.WAIT_CURSOR);

	public aWindowTemplate(VaFenAdapter EvtFen, int NbObjects)
	{
		m_EvtFenAdapter =  EvtFen;
		m_Hashtab       =  new Hashtable( NbObjects );
	}
	public VaFen createMainWindowOnly() { return null; }

	public iVisualObj createObject(int idObj) { return null; }

	public void createWindowTab(int NumPage){ }

	public final void createMainWindow()
	{
		createWindowTab(0);
	}

    /**
     * Results are discarded, so objects are kept only if createObject stores them.
     */
    public final void createTabObjects( int[] tabidObj )
    {
		for (int iIdObj = 0; iIdObj < tabidObj.length; iIdObj++)
		{
			createObject(tabidObj[iIdObj]);
		}
 	}

	public   void verifWindow() throws RunAdelException{}

	public   void validWindow() throws RunAdelException{}


    public   void initWindow() throws RunAdelException{}



	/**
	 * The return value of createMainWindowOnly is ignored. m_VaFen becomes non-null only if an
	 * override assigns it, so the base version leaves this returning null.
	 */
	public final VaFen getVaFen()
	{
		if ( m_VaFen == null )
		{
			createMainWindowOnly();
		}
		return m_VaFen;
	}

	/**
	 * On a cache miss, createObject builds the object, and this method does not store the result.
	 */
	public final iVisualObj  getObject(int idObject)
	{
		iVisualObj VisObj = null;
		if ( (VisObj = getObjectFromArray(idObject)) == null )
		{
			VisObj = createObject(idObject);
		}
		return VisObj;
	}
	/**
	 * Any lookup failure, such as a stored value of another type, yields null.
	 */
	public final iVisualObj getObjectFromArray( int idObject )
	{
		try
		{
			return (iVisualObj) m_Hashtab.get( Integer.toString(idObject) );
		}
		catch( Exception e )
		{
			return null;
		}
	}
	/**
	 * Hashtable rejects null values, so storing a null object throws NullPointerException.
	 */
	public final void setObjectFromArray( int idObject , iVisualObj VisualObj )
	{
		m_Hashtab.put( Integer.toString(idObject) , VisualObj );
	}
	public final boolean isNullWindow()
	{
		return m_VaFen == null;
	}
	/**
	 * At the start of an event, the wait cursor is set unless the cursor is already non-default
	 * and the toolbox is loaded. At the end, the default is restored unless the cursor is not this
	 * window's wait cursor and the toolbox is loaded. For example, at the end with the toolbox
	 * loaded and another window's wait cursor in place, nothing changes. Frames, dialogs and
	 * windows get the cursor on their content pane, and other components get it directly.
	 */
	public final void setMouseCursor( boolean DebutTraitantEvt,
									  boolean VatoolbxChargee
									)
	{
		if (DebutTraitantEvt)
		{
		    if ( getVaFen().getComponent() instanceof JFrame )
		    {
		    	Cursor currentCursor = ((JFrame)getVaFen().getComponent()).getContentPane().getCursor();
				if (   (currentCursor == Cursor.getDefaultCursor() )
					||
					(   (currentCursor != Cursor.getDefaultCursor() )
					 && (!VatoolbxChargee)
				    )
				   )
				{
					((JFrame)getVaFen().getComponent()).getContentPane().setCursor(m_CursorWait);
				}
		    }
		    else if ( getVaFen().getComponent() instanceof JDialog )
		    {
		    	Cursor currentCursor = ((JDialog)getVaFen().getComponent()).getContentPane().getCursor();
				if (   (currentCursor == Cursor.getDefaultCursor() )
					||
					(   (currentCursor != Cursor.getDefaultCursor() )
					 && (!VatoolbxChargee)
				    )
				   )
				{
					((JDialog)getVaFen().getComponent()).getContentPane().setCursor(m_CursorWait);
				}
		    }
		    else if ( getVaFen().getComponent() instanceof JWindow )
		    {
		    	Cursor currentCursor = ((JWindow)getVaFen().getComponent()).getContentPane().getCursor();
				if (   (currentCursor == Cursor.getDefaultCursor() )
					||
					(   (currentCursor != Cursor.getDefaultCursor() )
					 && (!VatoolbxChargee)
				    )
				   )
				{
					((JWindow)getVaFen().getComponent()).getContentPane().setCursor(m_CursorWait);
				}
		    }
		    else
		    {
				Cursor currentCursor = getVaFen().getComponent().getCursor();
				if (   (currentCursor == Cursor.getDefaultCursor() )
					||
					(    (currentCursor != Cursor.getDefaultCursor() )
					 &&  (!VatoolbxChargee)
					)
				   )
				{
					getVaFen().getComponent().setCursor(m_CursorWait);
				}
		    }
		}
		else
		{
		    if ( getVaFen().getComponent() instanceof JFrame )
		    {
		    	Cursor currentCursor = ((JFrame)getVaFen().getComponent()).getContentPane().getCursor();
				if (   (currentCursor == m_CursorWait)
					||
					(    (currentCursor != m_CursorWait)
					 &&  (!VatoolbxChargee)
					)
				   )
				{
					((JFrame)getVaFen().getComponent()).getContentPane().setCursor(Cursor.getDefaultCursor());
				}
		    }
		    else if ( getVaFen().getComponent() instanceof JDialog )
		    {
		    	Cursor currentCursor = ((JDialog)getVaFen().getComponent()).getContentPane().getCursor();
				if (   (currentCursor == m_CursorWait)
					||
					(   (currentCursor != m_CursorWait)
					 && (!VatoolbxChargee)
				    )
				   )
				{
					((JDialog)getVaFen().getComponent()).getContentPane().setCursor(Cursor.getDefaultCursor());
				}
		    }
		    else if ( getVaFen().getComponent() instanceof JWindow )
		    {
		    	Cursor currentCursor = ((JWindow)getVaFen().getComponent()).getContentPane().getCursor();
				if (   (currentCursor == m_CursorWait)
					||
					(   (currentCursor != m_CursorWait)
					 && (!VatoolbxChargee)
				    )
				   )
				{
					((JWindow)getVaFen().getComponent()).getContentPane().setCursor(Cursor.getDefaultCursor());
				}
		    }
		    else
		    {
		    	Cursor currentCursor = getVaFen().getComponent().getCursor();
				if (   (currentCursor == m_CursorWait)
					||
					(    (currentCursor != m_CursorWait)
					 &&  (!VatoolbxChargee)
					)
				   )
				{
					getVaFen().getComponent().setCursor(Cursor.getDefaultCursor());
				}
		    }
		}
	}
	/**
	 * Shared singleton, also used by the superclass constructor and finalizer.
	 */
	public DebugStaticHelper getProgramHelper() {
		return DebugStaticHelper.getInstance();
	}

}
