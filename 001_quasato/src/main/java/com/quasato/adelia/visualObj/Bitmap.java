/*
 * Wraps a JLabel as an image visual object. The constructor builds the label from a property list,
 * and the setProperty and getProperty overloads handle visibility, the bitmap and its placement,
 * passing every other id to the superclass with the label as target. Event ids are stored first by
 * addVisualObjEvt, and addVisualObjListener then reads that table to attach mouse, motion and help
 * listeners to the label, so ids must be added before the listener. In stretched mode the label
 * shows a scaled copy, while m_InitImg keeps the unscaled image that property reads and placement
 * changes fall back on.
 */
package com.quasato.adelia.visualObj;

import com.quasato.adelia.common.iParameter;
import com.quasato.adelia.visualObj.tools.VisualDIB;
import com.quasato.common.type.HaBlob;
import com.quasato.common.type.HaString;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

public final class Bitmap
	extends aVisualObj
	implements MouseInputListener, ActionListener
{
	
	// *** Constantes ***
	// Identificateur de propri{~t~}		
	private static final short ID_VISIBILITE				= 1;
	private static final short ID_BITMAP					= 2;
	private static final short ID_POSITION_BITMAP			= 3;
	// Identificateur d'{~v~}nement		
	private static final short EVT_BMP_BTN_DROIT_DBLCLC		= 11;
	/**
	 * This id and the right double-click id are the only event ids addVisualObjEvt stores itself;
	 * the negative literals used below are tested by the superclass.
	 */
	private static final short EVT_BMP_BTN_DROIT_CLIC_HAUT	= 8;
	// Position du bitmap
	private static final int IM_CENTREE						= 0;
	/**
	 * IM_CENTREE, this and IM_ETIREE are the only placements pv_CheckPositionImgValue accepts.
	 */
	private static final int IM_CADREE_HAUT_GAUCHE			= 1;
	private static final int IM_ETIREE						= 2;
	// Valeur de propri{~t~}		
    private static final int VAL_INI_ABSCISSE				= 0;
    private static final int VAL_INI_ORDONNEE				= 0;
    /**
     * Default bounds when the property list gives none: a 195 by 204 label at (0, 0).
     */
    private static final int VAL_INI_LARGEUR				= 195;
    private static final int VAL_INI_HAUTEUR				= 204;
	private static final boolean VAL_INI_VISIBILITE			= true;
	private static final int VAL_INI_POSITION_BITMAP		= IM_CENTREE;
	// Autre constante		
    private static final int MAX_SIZE_TAB_ID_EVT			= 8; 
	/**
	 * getParamMethod and callMethod match this name exactly, with case-sensitive equals.
	 */
	private static final String METHOD_NAME_CHARGER_BIMAP	= "CHARGER_BITMAP";

	// *** Attributs ***
	private LabelSwing m_ObjImg;
	/**
	 * Created on the first getParamCHARGER_BITMAP call and reused for every later call.
	 */
	ParamChargerBitmap m_pChargerBitmap;

	// *** Constructeur ***
	protected Bitmap()
	{
		// Passes MAX_SIZE_TAB_ID_EVT to the superclass without building a label, so m_ObjImg stays
		// null.
		super( MAX_SIZE_TAB_ID_EVT );
	}									
	public Bitmap( Container Parent, int IdObjet, Vector TabProp)
	{
		super( MAX_SIZE_TAB_ID_EVT, IdObjet );

    	Icon ic = null;

		// Valeurs par d{~f~}faut {a} affecter aux propri{~t~}s
    	int Cx = VAL_INI_ABSCISSE;
    	int Cy = VAL_INI_ORDONNEE;
    	int Cw = VAL_INI_LARGEUR;
    	int Ch = VAL_INI_HAUTEUR;
		boolean Cvisi = VAL_INI_VISIBILITE;
		int	pos_bitmap = VAL_INI_POSITION_BITMAP;

		// Each Property1 overrides one default. Ids not in the switch are ignored, and a later
		// duplicate of an id overwrites an earlier one.
		Enumeration e_TabProp = TabProp.elements();
		while (e_TabProp.hasMoreElements()) 
		{
			Property1 prop1 = (Property1)e_TabProp.nextElement();
			switch (prop1.m_IdProp)
			{
				// Ids -1 to -4 carry the bounds as longs, which are narrowed to int.
				case -1					: Cx= (int)prop1.m_Long; break;
				case -2					: Cy= (int)prop1.m_Long; break;
				case -3					: Cw= (int)prop1.m_Long; break;
				case -4					: Ch= (int)prop1.m_Long; break;

				case ID_VISIBILITE		:
				case -39				: Cvisi = prop1.m_Boolean; break;
				// Stored without a range check; a value outside 0 to 2 reaches LabelSwing, which
				// then sets no alignment but still records it in m_Position.
				case ID_POSITION_BITMAP	: pos_bitmap = (int)prop1.m_Long; break;
	            case ID_BITMAP			: 
					// An empty blob is skipped, so the label starts without an icon.
					if  (( ((HaBlob)prop1.m_Object).getLength() ) != 0)
						ic = VisualDIB.convertDIBToImageIcon((HaBlob)prop1.m_Object);
					break;
				case -5					: setName((HaString)prop1.m_Object); break;
			}
		}	
		
		// The label is built after the loop so that it receives the final placement value.
		m_ObjImg = new LabelSwing( this, pos_bitmap );
		m_ObjImg.setBackground( SystemColor.window );
		m_ObjImg.setOpaque( true );
		// Bounds must be set before the icon, because stretching scales to getWidth() and
		// getHeight(); with the defaults that gives 195 by 204.
		m_ObjImg.reshape( Cx, Cy, Cw, Ch );

		m_ObjImg.setVisible ( Cvisi );
		if  ( ic != null )
		{
			// In stretched mode the unscaled image is kept in m_InitImg, so a later placement
			// change or property read can use it.
			if (m_ObjImg.m_Position == IM_ETIREE)
			{
				m_ObjImg.m_InitImg = (ImageIcon)ic;
				m_ObjImg.setIcon(m_ObjImg.pv_ScaleIcon((ImageIcon)ic,m_ObjImg.getWidth(),m_ObjImg.getHeight()));
			}
			else
				m_ObjImg.setIcon(ic);
			ic = null;
		}
		// The label, not this object, joins the parent container; getComponent returns the same
		// label.
		Parent.add(m_ObjImg);
	}

	// *** M{~t~}thodes priv{~e~}s d'instance ***
	private boolean pv_CheckPositionImgValue( int Pos )
	{
		// Returns true only for 0, 1 or 2; setProperty(int) checks this before changing the
		// placement.
		switch ( Pos )
		{
			case IM_CENTREE             :
			case IM_CADREE_HAUT_GAUCHE	:
			case IM_ETIREE				: return true;
			default						: return false;
		}
	}

	// *** M{~t~}thodes publiques d'instance ***	
	// Gestion d'{~v}nement
	protected boolean occurMouseEventVisualObj(MouseEvent Me, short idEvt)
	{
		// Handles the two Bitmap-specific ids here and passes every other id to the superclass;
		// returns true when the raw event matches the id.
		switch (idEvt)
		{
			case EVT_BMP_BTN_DROIT_DBLCLC		: 
						// Right double click: a MOUSE_CLICKED with click count 2, only the right
						// button, and neither Ctrl nor Shift held; Alt and Meta are not checked.
						if ( ( Me.getID() == MouseEvent.MOUSE_CLICKED ) 		&&
							 ( Me.getClickCount() == 2 )						&&	
							 ( !SwingUtilities.isLeftMouseButton(Me) )			&&
        					 ( !SwingUtilities.isMiddleMouseButton(Me) )		&&
          					 ( SwingUtilities.isRightMouseButton(Me) )			&&
          					 ( !Me.isControlDown() )							&&
          					 ( !Me.isShiftDown() )								)
        					return true;
        				else
        					return false;
			case EVT_BMP_BTN_DROIT_CLIC_HAUT	:
						// Right release: a MOUSE_RELEASED with only the right button and neither
						// Ctrl nor Shift; click count is not tested, so it matches on every such
						// release.
						if ( ( Me.getID() == MouseEvent.MOUSE_RELEASED )	&&
							 ( !SwingUtilities.isLeftMouseButton(Me) )		&&
        					 ( !SwingUtilities.isMiddleMouseButton(Me) )	&&
          					 ( SwingUtilities.isRightMouseButton(Me) )		&&
          					 ( !Me.isControlDown() )						&&
          					 ( !Me.isShiftDown() ) 							)
        					return true;
        				else
        					return false;
			default								: return super.occurMouseEventVisualObj( Me, idEvt );
		}
	}
	// Gestion des {~v}nements souris
	public void mouseMoved( MouseEvent e )
    {
		// Motion events arrive here only after addVisualObjListener has added the motion listener
		// for id -8.
		if ( ( m_VisualObjListener != null )	&&
			 ( occurMouseEventVisualObj( e, (short)-8 ) ) )
	     ((iBitmapListener)m_VisualObjListener).MouvementSouris( m_VisualObjEvent );
    }

	public void mouseEntered( MouseEvent e )
	{
	}

	public void mouseExited( MouseEvent e )
	{
	}

    public void mousePressed( MouseEvent e )
    {
        if  ( m_VisualObjListener != null )
        {
	        // Right press (-4) is tested before left press (-1), and the else allows at most one
	        // callback per event.
	        if ( occurMouseEventVisualObj( e, (short)-4 ) )
	             ((iBitmapListener)m_VisualObjListener).BoutonDroitClicBas( m_VisualObjEvent );
	        else
	        {
		        if ( occurMouseEventVisualObj( e, (short)-1 ) )
		             ((iBitmapListener)m_VisualObjListener).BoutonGaucheClicBas( m_VisualObjEvent );
	        }
        }
    }

    public void mouseReleased( MouseEvent e )
    {
    	if  ( m_VisualObjListener != null )
    	{
	        // Left click (-7) is tried first. Only the right-release path writes the source
	        // component and the event's x and y into m_VisualObjEvent before calling the listener.
	        if ( occurMouseEventVisualObj( e, (short)-7 ) )
	        	((iBitmapListener)m_VisualObjListener).BoutonGaucheClic( m_VisualObjEvent );
	        else
	        {
		        if ( occurMouseEventVisualObj( e, EVT_BMP_BTN_DROIT_CLIC_HAUT ) )
		        {
		        	m_VisualObjEvent.m_SourceObj =  e.getComponent();
					m_VisualObjEvent.m_XPos = e.getX();
					m_VisualObjEvent.m_YPos = e.getY();	
		       		((iBitmapListener)m_VisualObjListener).BoutonDroitClic( m_VisualObjEvent );
		        }
	        }
		}
    }

    public void mouseClicked( MouseEvent e )
    {
		if  ( m_VisualObjListener != null )
		{
			// Left double click (-2) takes precedence over right double click; both arrive through
			// mouseClicked.
			if  ( occurMouseEventVisualObj( e, (short)-2 ) )
				((iBitmapListener)m_VisualObjListener).BoutonGaucheDoubleClic( m_VisualObjEvent );
			else
			{
				if  ( occurMouseEventVisualObj( e, EVT_BMP_BTN_DROIT_DBLCLC ) )
					((iBitmapListener)m_VisualObjListener).BoutonDroitDoubleClic( m_VisualObjEvent );
			}
		}
    }

    public void mouseDragged(MouseEvent e) 
    {
    }
	// Gestion de l'aide
	public void actionPerformed(ActionEvent e)
	{
		// Only the help command is forwarded to Aide; any other action command is ignored.
		if ( e.getActionCommand().equals("ACTION_AIDE_OBJ_VISUAL") )
		{
			if  ( m_VisualObjListener != null )
				((iBitmapListener)m_VisualObjListener).Aide( m_VisualObjEvent );
			return;
		}
	}
	
	// Ajout des ecouteurs
	public void addVisualObjListener (iBitmapListener l)
	{
		// The superclass stores the listener first. The loop then reads only the ids already in
		// m_TabIdEvt, so an id added by addVisualObjEvt afterwards gets no AWT listener.
		super.addVisualObjListener(l);
		// Keeps the mouse listener to a single attachment for all six click ids; without the flag,
		// registering both -1 and -4 would attach this twice and each press would be reported
		// twice.
		boolean MouseListenerAdded = false;
 
       	for (int i = 0; i < m_IndexTabIdEvt; i++)
			switch (m_TabIdEvt[i])
			{
         		case -4						 			:
         		case EVT_BMP_BTN_DROIT_CLIC_HAUT   		:
         		case -2									: 
         		case -7				 					:
         		case -1									:
         		case EVT_BMP_BTN_DROIT_DBLCLC			: if (! MouseListenerAdded)
         													{
         														m_ObjImg.addMouseListener(this);
         														MouseListenerAdded = true;
         													}
         													break;
         		case -8					 				: m_ObjImg.addMouseMotionListener(this);
         													break;
				case -9									: registerHelp(m_ObjImg,this);
															 break;
			}
      		 
	}

	// Suppression des ecouteurs
	public void removeVisualObjListener (iBitmapListener l)
	{
        // Mirrors addVisualObjListener. removeMouseListener may run once per registered click id,
        // and AWT ignores the removal of a listener that is no longer attached.
        for (int i = 0; i < m_IndexTabIdEvt; i++)
	    	switch (m_TabIdEvt[i])
	    	{
	    	    case -4						 			:
		        case EVT_BMP_BTN_DROIT_CLIC_HAUT   		:
		        case -7				 		  			:
		        case -1									:
		        case EVT_BMP_BTN_DROIT_DBLCLC			:
	        	case -2									: m_ObjImg.removeMouseListener(this);
	             											   break;

				case -8							  		: m_ObjImg.removeMouseMotionListener(this);
					   										 break;

				case -9							  		: unRegisterHelp(m_ObjImg);
					          								  break;
			}
		
		
		// The listener is dropped last, after the loop has read the event table.
		super.removeVisualObjListener(l);
	}

	public Component getComponent()
	{
		return m_ObjImg;
	}

	// *** M{~t~}thodes d'instance pour l'affectation des propri{~t~}s
	public boolean setProperty(short IdProp, boolean Val)
	{
	    // Visibility acts on the label directly; other boolean ids go to the superclass with the
	    // label as target.
	    switch (IdProp)
	    {
			case ID_VISIBILITE          				:
			case -39			       					:
    		        									  m_ObjImg.setVisible( Val );
             											  return true;
	            										
	        default										:
									 						  return super.setProperty( m_ObjImg, IdProp, Val );
	    }		
	}

    public boolean setProperty(short IdProp, short Val)
    {
        // Bitmap has no short, long, double or HaString property of its own; these overloads
        // forward every id to the superclass with the label.
        switch (IdProp)
        {
        default : 
					return super.setProperty( m_ObjImg, IdProp, Val );
        }       
    }

	public boolean setProperty(short IdProp, int Val) 
	{
	    switch (IdProp)
	    {
			// An invalid placement such as 3 returns false and leaves m_Position and the icon
			// unchanged.
			case ID_POSITION_BITMAP :
				 							  if ( pv_CheckPositionImgValue( Val ) )
				 							  {
				 							  	m_ObjImg.pv_FixerPositionImg( Val );
												return true;
				 							  }
											 else
											 	return false;						 								
	        default                :
									 			  return super.setProperty( m_ObjImg, IdProp, Val );
	    }       
	}
    
    public boolean setProperty(short IdProp, long Val) 
    {
	    switch (IdProp)
	    {
	        default                 :
            		                    return super.setProperty( m_ObjImg, IdProp, Val );
	    }       
    }

    public boolean setProperty(short IdProp, double Val) 
    {
	    switch (IdProp)
	    {
	        default                 :
	                                	return super.setProperty( m_ObjImg, IdProp, Val );
	    }       
    }

    public boolean setProperty(short IdProp, HaString Val) 
    {
	    switch (IdProp)
	    {
	        default                 :
            		                    return super.setProperty(m_ObjImg, IdProp, Val);
	    }       
    }

    public boolean setProperty(short IdProp, HaBlob Val) 
    {
	    switch (IdProp)
	    {
			case ID_BITMAP						:			
																	
															  // A zero-length blob, or one whose buffer is null,
															  // returns false and keeps the current image.
															  if (( Val.getLength() ) != 0 && Val.getBuffer() != null)
															  {																
															  		// Pour tous les DIB
															  		ImageIcon img =VisualDIB.convertDIBToImageIcon(Val);
																	// If decoding yields null, the method still returns
																	// true, but the icon stays as it was.
																	if (img != null)
																		{
																			// In stretched mode the new image also replaces
																			// m_InitImg, so switching back to centered shows
																			// this image unscaled.
																			if (m_ObjImg.m_Position == IM_ETIREE)
																			{
																				m_ObjImg.m_InitImg = img;
																				m_ObjImg.setIcon(m_ObjImg.pv_ScaleIcon(img,m_ObjImg.getWidth(),m_ObjImg.getHeight()));
																			}
																		else
																			m_ObjImg.setIcon(img);
																			img=null;
																	}
																	return true;
																}
															else
																return false;									

	        default                 :
	                                	return super.setProperty(m_ObjImg, IdProp, Val);
	    }       
    }
    // *** M{~t~}thodes d'instance pour la lecture des propri{~t~}s
    // Booleen
    public boolean getPropertyBoolean(short IdProp)
    {
	    switch (IdProp)
	    {
			case ID_VISIBILITE          			    :
			case -39				              	    : return m_ObjImg.isVisible();
	        default		          						:
					                                      return super.getPropertyBoolean( m_ObjImg, IdProp );
	    }       
    }

	// Short
	public short getPropertyShort(short IdProp)
	{
		switch (IdProp)
		{
			default                 :
		                               return super.getPropertyShort( m_ObjImg, IdProp );
		}		
	}

	// Integer
	public int getPropertyInteger(short IdProp)
	{
	    switch (IdProp)
	    {
		// Reads the placement last recorded in m_Position by the constructor or by
		// pv_FixerPositionImg.
		case ID_POSITION_BITMAP		: return m_ObjImg.m_Position;					 		
			          					
        default                 	:
				                     	  return super.getPropertyInteger( m_ObjImg, IdProp );
	    }		
	}

	// Long
	public long getPropertyLong(short IdProp)
	{
	    switch (IdProp)
	    {
			default                 :
			                          return super.getPropertyLong( m_ObjImg, IdProp );
	    }		
	}

	// Double
	public double getPropertyDouble(short IdProp)
	{
	    switch (IdProp)
	    {
			default                 :
			                          return super.getPropertyDouble( m_ObjImg, IdProp );
	    }		
	}

	// HaString
	public boolean getProperty(short IdProp, HaString Val)
	{
	    switch (IdProp)
	    {
			case -5					:  		   				  
												return getName(Val);
			default                 		    :
							 						  return super.getProperty(m_ObjImg, IdProp, Val);
	    }       
	}
	
	public boolean getProperty(short IdProp, HaBlob Val)
	{
	    switch (IdProp)
	    {
	    case ID_BITMAP						:			
															// When stretched, the unscaled m_InitImg is encoded,
															// so the read returns the image at its loaded size
															// rather than the label-sized copy.
															if (m_ObjImg.m_Position== IM_ETIREE)
																VisualDIB.convertImageIconToDIB(m_ObjImg.m_InitImg, Val);
															else {
	        													VisualDIB.convertImageIconToDIB((ImageIcon)m_ObjImg.getIcon(), Val);
															}
	        												// Returns true whether or not an icon is present.
	        												return true;
	    default	         		    :
							 		  						  return super.getProperty(m_ObjImg, IdProp, Val);
	    }   
	}
    // *** M{~t~}thodes d'instance pour l'affectation d'{~v}nement ***
    public void addVisualObjEvt( short IdEvt ) 
	{
		switch( IdEvt )
		{
			case EVT_BMP_BTN_DROIT_CLIC_HAUT:
			case EVT_BMP_BTN_DROIT_DBLCLC	:
						  
					// When the table is full, the id is dropped silently and no listener will be
					// attached for it.
					if ( m_IndexTabIdEvt < m_TabIdEvt.length ) 
					{
						m_TabIdEvt [ m_IndexTabIdEvt ] = IdEvt;
						m_IndexTabIdEvt++;
					}
					break;
			default																:
							super.addVisualObjEvt( IdEvt );
		}
	}
	// **** Methode Methode
	public  iParameter getParamMethod( String MethodName )
	{
		// Only CHARGER_BITMAP is known; any other name returns null.
		if ( MethodName.equals( METHOD_NAME_CHARGER_BIMAP ) )
			return getParamCHARGER_BITMAP();
		else
			return null;
	}	
	public  boolean callMethod( String MethodName , iParameter Param )
	{
		// Returns true for CHARGER_BITMAP even if the file could not be loaded, because
		// CHARGER_BIMAP reports nothing; any other name returns false.
		if ( MethodName.equals( METHOD_NAME_CHARGER_BIMAP ) )
			CHARGER_BIMAP( Param );
		else
			return false;
		
		return true;
	}
	public iParameter getParamCHARGER_BITMAP()
	{
		// Created lazily and shared, so a file name set for one call stays until the next
		// setObjectParam replaces it.
		if (m_pChargerBitmap == null)
			m_pChargerBitmap = new ParamChargerBitmap();
		
		return m_pChargerBitmap;
		
	}
	public void CHARGER_BIMAP( iParameter Param )
	{
		// Reads parameter position 1. ParamChargerBitmap returns its file name for any position,
		// and a null name throws NullPointerException at toString.
		String NomFichier = ((HaString)Param.getObjectParam(1)).toString();
		
		// If loadImageFile returns null, the label keeps its current image.
		Icon img = VisualDIB.loadImageFile(NomFichier);
		if  ( img != null )
		{	
			if (m_ObjImg.m_Position == IM_ETIREE)
			{
				m_ObjImg.m_InitImg = (ImageIcon)img;
				m_ObjImg.setIcon(m_ObjImg.pv_ScaleIcon((ImageIcon)img,m_ObjImg.getWidth(),m_ObjImg.getHeight()));
			}
			else
				m_ObjImg.setIcon(img);
		 	img = null;
		}
	}

	// **** Parametres de methodes ****
	private class ParamChargerBitmap extends ParamVisualObj
	{
		/**
		 * File name for CHARGER_BITMAP; it stays null until setObjectParam receives a HaString.
		 */
		HaString 										m_NomFichier;

		public void setObjectParam( Object Value , int PosParam )
		{
			// Uses an exact class match, so a subclass instance of HaString is ignored and the
			// previous name is kept; PosParam is not read.
			if ( Value.getClass().equals(HaString.class) )
				m_NomFichier = (HaString)Value;
		}
		public Object getObjectParam( int PosParam )
		{
			return m_NomFichier;
		}
	}


    // *** Classe locale ***
	// Conserve l'image d'origine en cas d'{~t}irement.
    // Renvoi d'{~v}nements
	private static final class LabelSwing 
		extends JLabel 
		implements iCompSwingVA
	{
		/**
		 * Current placement code; pv_FixerPositionImg updates it last, after adjusting the icon
		 * and alignment.
		 */
		int m_Position;
		/**
		 * Unscaled image, kept while stretched; set to null when leaving stretched mode with an
		 * icon shown.
		 */
		ImageIcon m_InitImg;
		/**
		 * Returned by getVisualObj, so code that holds the Swing component can reach the Bitmap
		 * object.
		 */
		private final Bitmap bitmap;
		
		public LabelSwing(Bitmap bitmap, int Pos)
		{
			super();
			this.bitmap = bitmap;
			m_Position = Pos;

			// Centered and stretched placements share centered alignment; top-left aligns the
			// label to TOP and LEFT.
			switch ( m_Position )
			{
				case IM_CENTREE             :
				case IM_ETIREE              : setVerticalAlignment(JLabel.CENTER);
						                      setHorizontalAlignment(JLabel.CENTER);
						                      break;

				case IM_CADREE_HAUT_GAUCHE	: setVerticalAlignment(JLabel.TOP);
						                      setHorizontalAlignment(JLabel.LEFT);
						                      break;

			}
			enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		}
		
    	public iVisualObj getVisualObj()
		{
			return bitmap;
		}

		public void setFocusOnCheckValue()
		{
		}
		
		private ImageIcon pv_ScaleIcon (ImageIcon ImgIcon, int Width, int Height)
		{
			// A null icon yields null, which setIcon accepts and uses to clear the label.
			if (ImgIcon == null) return null;

			Image img = ImgIcon.getImage();
			// Scales to exactly Width by Height without keeping the aspect ratio; for example, a
			// 100 by 50 image in a 195 by 204 label becomes 195 by 204.
			Image imgEtiree = img.getScaledInstance(Width,Height,Image.SCALE_DEFAULT);

			ImageIcon ret = new ImageIcon (imgEtiree);
			img = null;
			imgEtiree = null;
			return ret;
		}
		private void pv_FixerPositionImg( int Pos )
		{
			// Returning early on the same placement stops the stretch branch from saving an
			// already scaled icon as the original.
			if  ( Pos == m_Position )
				 	return;
			switch ( Pos )
			{
				case IM_CENTREE	:
								// Leaving stretched mode restores the unscaled image only when an
								// icon is shown; otherwise m_InitImg is kept.
								if (m_Position == IM_ETIREE)
								{
									ImageIcon iconAvant = (ImageIcon)getIcon();
									if (iconAvant != null)
									{
										setIcon(m_InitImg);
										m_InitImg = null;
										iconAvant = null;
									}
								}
		                        setVerticalAlignment(JLabel.CENTER);
	                            setHorizontalAlignment(JLabel.CENTER);
                            	break;
                            	
                            	case IM_ETIREE	:
                            		{
										// The current icon becomes the original, and a copy scaled
										// to the label's size at this moment is shown; nothing
										// here rescales it if the label is resized later.
										ImageIcon iconAvant = (ImageIcon)getIcon();
										m_InitImg = iconAvant;
										 if (iconAvant != null)
					 	 				{
						 	 			 ImageIcon iconApres=pv_ScaleIcon(iconAvant,getWidth(),getHeight());
								 		 setIcon(iconApres);
										 iconApres=null;
										 iconAvant=null;
										}
												
										setVerticalAlignment(JLabel.CENTER);
                           	    	    setHorizontalAlignment(JLabel.CENTER);
               							break;								
               						}
               						
				case IM_CADREE_HAUT_GAUCHE	:
								if (m_Position == IM_ETIREE)
								{
									ImageIcon iconAvant = (ImageIcon)getIcon();
									if (iconAvant != null)
									{
										setIcon(m_InitImg);
										m_InitImg = null;
										iconAvant = null;
									}
								}
								setVerticalAlignment(JLabel.TOP);
								setHorizontalAlignment(JLabel.LEFT);
											
						   	   	break;
											
			}
           	// Recorded only after the icon work, because the branches above compare against the
           	// previous placement.
           	m_Position = Pos;
		}
	}		
}
