package com.quasato.adelia.configuration;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

//***************************************************************************
//
//  interface   : iGraLst
//
//  But      : à implémenter par les aperçus graphiques de la base de donnée.
//
//  Remarques : Regroupe des fonctions nécessaires à la gestion de type boite à outils pour les boutons des onglets
//
//***************************************************************************
//*****************************************************************************
//
//    iGraLst
//
//

interface iGraLst {

      // Cette fonction permet la création de l'onglet ET l' enregistrement de la consultable dans la fenêtre
   public JTable createGraphicalList(EditWindow MainWindow, JTabbedPane TabbedWindow);

      // Y a t il un item de la liste sélectionné par l'utilisateur
   public boolean hasASelectedItem();

      // supprime l'item sélectionné
   public boolean deleteSelectedItem();

      // modifie l'item sélectionné
   public boolean modifySelectedItem() throws Exception;

      // crée un nouvel item
   public boolean createNewItem() throws Exception;

   /**
    * Opens the help page of the tab. GraTrace has a method with this signature, and it chooses the
    * French or the English page from the language of the default locale.
    */
   public void displayContextualHelp();
}
