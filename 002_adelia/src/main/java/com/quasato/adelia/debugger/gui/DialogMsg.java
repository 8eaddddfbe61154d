package com.quasato.adelia.debugger.gui;

import com.quasato.adelia.debugger.tools.MainInfo;
import com.quasato.adelia.debugger.tools.MsgSender;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

//====================================================================================================================================
/** 
 *  Frame contenant la liste des messages emis.
 */
//====================================================================================================================================
public final class DialogMsg 
   extends JFrame
   implements MsgSender.MsgListener, MouseListener
{
	// Les differentes icones
   private final static ImageIcon ICON_ERROR       = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/errormsg.gif"));
   private final static ImageIcon ICON_WARNING     = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/warnmsg.gif"));
   private final static ImageIcon ICON_INFORMATION = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/infomsg.gif"));
   private final static ImageIcon ICON_EMPTY       = new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/empty.gif"));

	// List de messages
   JList          m_LstMsg;

	// Pour la gestion du popupmenu
   JPopupMenu     m_PopupMenu;
   /**
    * Id "274" also titles the save dialog in saveFile.
    */
   AbstractAction m_ActionRemoveAllMsg = new ActionRemoveAllMsg(this,"147",null,null,null);
   AbstractAction m_ActionSaveMsg      = new ActionSaveMsg(this, "274", null, null, null);

   /**
   * Constructeur.
   */
   public DialogMsg()
   {
		// Appel du constructeur du parent
		super(MainInfo.m_ResMgr.getString("146"));
      setIconImage(new ImageIcon(ClassLoader.getSystemResource("com/quasato/adelia/debugger/gui/iconDebugger.gif")).getImage());

		// Creation de la liste des messages
      m_LstMsg = new JList(new DefaultListModel());
		// Renderer de la liste des messages
      m_LstMsg.setCellRenderer(new LstMsgCellRenderer(this));
		// Pour la gestion du popupmenu
		m_LstMsg.addMouseListener(this);
		// Ajout d'un scrollpane autour de la liste
      getContentPane().add(new JScrollPane(m_LstMsg));
		// Comportement a la fermeture
      setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		// Creation du popupmenu
      pv_CreatePopupMenu();
      // pack() runs before setBounds, so the saved position and size replace the packed bounds.
      pack();

		// Ajout d'un listener pour recevoir les messages emis
      MainInfo.m_MsgSender.addMsgListener(this);
      this.setBounds(MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getXPosMsg(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getYPosMsg(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getDXMsg(), MainFrame.getInstance().m_MainInfo.m_ParamDebogueur.getDYMsg());
   }

   /**
   * Definition du traitement a effectuer lors de la reception d'un message.
   */
   public void msgAdded(MsgSender.Msg  aMsg)
   {
      // Callbacks may arrive on any thread. The list model is changed only on the event dispatch
      // thread; otherwise the change is posted with invokeLater. The frame shows itself when a
      // message arrives while it is hidden, including after the user has closed it.
      if(SwingUtilities.isEventDispatchThread())
      {
         // Ajout si c'est l'EventDispatchThread
         ((DefaultListModel)m_LstMsg.getModel()).addElement(aMsg);
			// Position du curseur...
         m_LstMsg.ensureIndexIsVisible(m_LstMsg.getModel().getSize()-1);
			// Si c'est le premier msg..
         if(!isShowing())
         {
				// Affiche la frame
            show();
         }
      }
		else
		{
         // Demande de l'ajout
         SwingUtilities.invokeLater(new MsgAddedWork(aMsg));
		}
   }

   /**
   * Definition du traitement a effectuer lors de la suppression d'un message.
   */
   public void msgRemoved(MsgSender.Msg  aMsg)
   {
      // removeElement drops only the first equal message; an unknown message leaves the list
      // unchanged.
      if(SwingUtilities.isEventDispatchThread())
		{
         // Suppression si c'est l'EventDispatchThread
         ((DefaultListModel)m_LstMsg.getModel()).removeElement(aMsg);
			// Gestion de la position du curseur
         m_LstMsg.ensureIndexIsVisible(m_LstMsg.getModel().getSize()-1);
		}
		else
		{
			// Demande de la suppression
         SwingUtilities.invokeLater(new MsgRemovedWork(aMsg));
		}
   }

   /**
   * Definition du traitement a effectuer lors de la supprssion de tous les messages.
   */
   public void msgRemovedAll()
   {
      // Clearing the list does not hide the frame.
      if(SwingUtilities.isEventDispatchThread())
		{
         // Suppression si c'est l'EventDispatchThread
         ((DefaultListModel)m_LstMsg.getModel()).removeAllElements();
		}
		else
		{
			// Demande de la suppression
         SwingUtilities.invokeLater(new MsgRemovedAllWork());
		}
   }

   /**
   * Definition du traitement a effectuer lors d'un pressage du bouton de la souris.
   */
   public void mousePressed(MouseEvent e)
   {
      // On ne treate que le popuptrigger
		if(e.isPopupTrigger())
      {
			// Affiche le popumenu a l'endroit ou a été pressé le bouton
         m_PopupMenu.show(m_LstMsg, e.getX(),e.getY());
         // The popup trigger is tested on both press and release because platforms differ on which
         // event carries it.
         return;
      }
   }

   /**
   * Definition du traitement a effectuer lors d'un relachement du bouton de la souris.
   */
   public void mouseReleased(MouseEvent e)
   {
      // On ne treate que le popuptrigger
		if(e.isPopupTrigger())
      {
			// Affiche le popumenu a l'endroit ou a été pressé le bouton
         m_PopupMenu.show(m_LstMsg, e.getX(),e.getY());
         return;
      }
   }

   public void mouseClicked(MouseEvent e) {}
   public void mouseEntered(MouseEvent e) {} 
   public void mouseExited(MouseEvent e) {}

   /**
   * Creation du popumenu.
   */
   private void pv_CreatePopupMenu()
   {
      // Creation du popumenu et ajout
		// des items.
      m_PopupMenu = new JPopupMenu();
      m_PopupMenu.add(m_ActionRemoveAllMsg);
      m_PopupMenu.add(m_ActionSaveMsg);
   }
	
   //*****************************************************************
	/**
	 * Class contenant le traitement a effectuer pour l'ajout d'un message. <br>
    */
	//*****************************************************************
   class MsgAddedWork
      implements Runnable
   {
      /**
       * Mirrors the event-thread branch of msgAdded; the two must stay in step.
       */
      MsgSender.Msg           m_aMsg;

      /**
      * Constructeur.
      */
      MsgAddedWork(MsgSender.Msg  aMsg)
      {
         m_aMsg = aMsg;
      }

      /**
      * Definition ddu traitement a effectuer lors de l'ajout.
      */
      public void run()
      {
			// Ajout du message dans la liste
         ((DefaultListModel)m_LstMsg.getModel()).addElement(m_aMsg);
			// Gestion du depilement en fonction de la position
         m_LstMsg.ensureIndexIsVisible(m_LstMsg.getModel().getSize()-1);
			// Si c'est le premier message...
         if(!isShowing())
            show();
      }	
   }

   //*****************************************************************
	/**
	 * Class contenant le traitement a effectuer pour la supression d'un message. <br>
    */
	//*****************************************************************
   class MsgRemovedWork
      implements Runnable
   {
      /**
      * Constructeur.
      */
      MsgRemovedWork(MsgSender.Msg  aMsg)
      {
         m_aMsg = aMsg;
      }
        
      /**
      * Definition du traitement a effectuer lors de la suppression.
      */
      public void run()
      {
			// Suppresion du message ....
         ((DefaultListModel)m_LstMsg.getModel()).removeElement(m_aMsg);
			// Gestion de la postion....
         m_LstMsg.ensureIndexIsVisible(m_LstMsg.getModel().getSize()-1);
      }

      MsgSender.Msg  m_aMsg;
   }

   //*****************************************************************
	/**
	 * Class contenant le traitement a effectuer pour la supression de tous les messages. <br>
    */
	//*****************************************************************
   class MsgRemovedAllWork
      implements Runnable
   {
      /**
      * Constructeur.
      */
      MsgRemovedAllWork()
      {
      }

      /**
      * Definition du traitement a effectuer lors de la suppression totale.
      */
      public void run()
      {
			// Supression du model
         ((DefaultListModel)m_LstMsg.getModel()).removeAllElements();
      }
   }

   //*****************************************************************
	/**
	 * Class contenant le traitement a effctuer pour la sauvegarde des messages dans un fichier. <br>
    */
	//*****************************************************************
   class MsgSaveWork 
      implements Runnable
   {
      /**
       * Lets saveFile run on the event dispatch thread when the action fires elsewhere.
       */
      public void run()
      {
			// Appel de la methode de sauvegarde
         saveFile();
      }
   }

   //-----------------------------------------------------------------
   // Item de menu
   //-----------------------------------------------------------------
   static class ActionRemoveAllMsg
      extends aActionMenuItem
   {
      private final DialogMsg dialog;

      ActionRemoveAllMsg(DialogMsg dialog, String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc)
      {
         super(IdName,SmallIcon,AccelKey,IdShortDesc);
         this.dialog = dialog;
      }

      /**
       * Clears the shared MsgSender rather than this dialog's model directly.
       */
      public void actionPerformed(ActionEvent  e)
      {
         MainInfo.m_MsgSender.removeAll();
      }
   }

   //-----------------------------------------------------------------
   // Item de menu
   //-----------------------------------------------------------------
   static class ActionSaveMsg
      extends aActionMenuItem
   {
      private final DialogMsg dialog;

      ActionSaveMsg(DialogMsg dialog, String IdName, String SmallIcon, KeyStroke AccelKey, String IdShortDesc)
      {
         super(IdName,SmallIcon,AccelKey,IdShortDesc);
         this.dialog = dialog;
      }

      public void actionPerformed(ActionEvent e)
      {
         // saveFile reads the list model and opens a modal dialog, so it runs on the event
         // dispatch thread.
         if (SwingUtilities.isEventDispatchThread())
         {
            dialog.saveFile();
         }
         else
         {
            SwingUtilities.invokeLater(dialog.new MsgSaveWork());
         }
      }
   }

   //-----------------------------------------------------------------
   // Cellule de la liste des messages
   //-----------------------------------------------------------------
   static class LstMsgCellRenderer extends DefaultListCellRenderer
   {
      private final DialogMsg dialog;

      LstMsgCellRenderer(DialogMsg dialog)
      {
         this.dialog = dialog;
      }

      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
         // Every value must be a MsgSender.Msg. Information and unknown types keep the default
         // colours. Red and magenta replace the selection foreground even on selected rows.
         super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
         switch(((MsgSender.Msg)value).getType())
         {
            case 'E':
               setIcon(ICON_ERROR);
               setForeground(Color.red);
               break;
            case 'W':
               setIcon(ICON_WARNING);
               setForeground(Color.magenta);
               break;
            case 'I':
               setIcon(ICON_INFORMATION);
               break;
            default:
               setIcon(ICON_EMPTY);
               break;
         }
         return this;
      }
   }

   //-----------------------------------------------------------------
   // Methodes privees
   //-----------------------------------------------------------------
   private void saveFile()
   {

		// Affiche un FileDialog pour choisir le nom fichier
      MainInfo m_MainInfo = MainFrame.getInstance().m_MainInfo;
      // show() blocks until the dialog closes. The default name is the program name upper-cased
      // plus ".txt", e.g. "FDEBUG.txt". A null or empty file name means the user cancelled.
      FileDialog chooser = new FileDialog(this, MainInfo.m_ResMgr.getString("274"), FileDialog.SAVE);
      chooser.setDirectory(System.getProperty("user.home"));
      chooser.setFile(new StringBuffer().append(MainFrame.getInstance().m_MainInfo.m_ParamSession.getNomPgm().toUpperCase()).append(".txt").toString());
      chooser.show();
      if((chooser.getFile() == null) || chooser.getFile().equals(""))
         return;

		// Cree le fichier
      File selFile = new File(new StringBuffer().append(chooser.getDirectory()).append(chooser.getFile()).toString());

      try
      {
			// Si le fichier existe le supprime
         if(selFile.exists())
         {
            selFile.delete();
         }

			// Ecrit tous les messages dans le fichier
         FileWriter f = new FileWriter(selFile);
         try
         {

         // Each line is a five-character prefix ("Inf: ", "Wrn: ", "Err: " or five blanks)
         // followed by the message text.
         for(int i=0;i<((DefaultListModel)m_LstMsg.getModel()).getSize();i++)
         {
            MsgSender.Msg message = (MsgSender.Msg)((DefaultListModel)m_LstMsg.getModel()).get(i);
            switch(message.getType())
            {
               case 'I':
                f.write("Inf: ");
                break;
               case 'W':
                f.write("Wrn: ");
                break;
               case 'E':
                f.write("Err: ");
                break;
               default:
                f.write("     ");
                break;
            }
            // Lines end with CRLF when File.separatorChar is a backslash, and with LF otherwise.
            f.write(new StringBuffer().append(message.getText()).append((File.separatorChar=='\\')? "\r\n":"\n").toString());
         }
         // Any failure, including opening the file, shows message 273 with the absolute path.
         // Lines already written stay in the file.
         f.flush();
         }
         finally
         {
            f.close();
         }
      } 
      catch (Exception erreur)
      {
      	// Affichage d'un message d'erreur
         JOptionPane.showMessageDialog(
            this, 
            MainInfo.m_ResMgr.getString("273",new Object[] {selFile.getAbsolutePath()}), 
            MainInfo.m_ResMgr.getString("274"), 
            JOptionPane.ERROR_MESSAGE);
      }
   }
}
