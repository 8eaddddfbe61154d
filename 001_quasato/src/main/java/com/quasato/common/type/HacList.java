/*
 * Holds aHacObjLst items in a Vector and reads, updates and deletes them through a cursor made of
 * a current, previous and next index, with a return code left by most operations. The read method
 * moves the cursor in one direction and can skip items by their selected and updated flags. The
 * add methods insert relative to that cursor and then recompute its neighbours. The sorting and
 * search methods store the sort column and direction in this list and, for sortList and addSorted,
 * in each item's own list before the items are compared. The class also exposes the cursor as an
 * Enumeration and caches reflected fields and a field-name-to-position map.
 */
package com.quasato.common.type;

import com.quasato.adelia.common.QuasatoMsgErreur;
import com.quasato.adelia.template.vStructLstMsgErrCltSrv;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Enumeration is served by the same cursor as read, so enumerating and explicit reads move the
 * same indexes.
 */
public class HacList implements Enumeration, Serializable{
	/** code réponse */
	public static final int CODE_NOT_FOUND=100;
	/**
	 * Negative codes are failures; pfCodeLst reports 0 and 100 as they are and turns any other
	 * code into -1.
	 */
	public static final int CODE_OP_INVALID=-1;
	public static final int CODE_NON_COMPATIBLE=-2;
	public static final int CODE_NON_INSTANCIABLE=-3;
	public static final int CODE_NORMAL=0;


	/**
	 * getCurrentItemSelected and getCurrentItemUpdated return these as shorts, or CODE_OP_INVALID
	 * when there is no current item.
	 */
	public static final int TRUE=1;
	public static final int FALSE=0;

	/* constantes utilisees pour propriete ValidAbsRow : signale une anomalie sur l'appel
	du setAbsRow	*/

	public static final short VLST_ERR_NO_ERROR=(short)1;
	public static final short VLST_ERR_ITEM_NOT_DEFINED=(short)2;
	public static final short VLST_ERR_INVALID_ROW=(short)3;
	/**
	 * ADD_FIRST and ADD_LAST are absolute positions; ADD_BEFORE and ADD_AFTER depend on the
	 * cursor, in add and in insertSubList.
	 */
	public static final short ADD_LAST=(short)0;
	public static final short ADD_FIRST=(short)1;
	public static final short ADD_BEFORE=(short)2;
	public static final short ADD_AFTER=(short)3;

	/**
	 * Some callers pass the literals 0 and 2 to read, which are READ_FIRST and READ_NEXT.
	 */
	public static final short READ_FIRST=(short)0;
	public static final short READ_LAST=(short)1;
	public static final short READ_NEXT=(short)2;
	public static final short READ_PREVIOUS=(short)3;

	/**
	 * ALL turns a flag filter off in read. Only SELECTED and UPDATED cause items to be skipped;
	 * NOT_SELECTED and NOT_UPDATED let every item through.
	 */
	public static final short ALL=(short)0;
	public static final short NOT_SELECTED_INFO=(short)0;
	public static final short SELECTED=(short)1;
	public static final short NOT_SELECTED=(short)2;

	public static final short NOT_UPDATED_INFO=(short)0;
	public static final short UPDATED=(short)1;
	public static final short NOT_UPDATED=(short)2;

	/**
	 * Indexes start at 0, so -1 means no index; rows start at 1, so 0 means no row, as getRow
	 * returns.
	 */
	public static final short INVALID_INDEX=(short)-1;
	public static final short INVALID_ROW=(short)0;

	public static final int MOR_OP_INVALIDE=-1;

	/**
	 * Vector growth step once the initial capacity is full.
	 */
	private final int VCT_CAPACITY_INCR=10;

	/**
	 * -1 in any of the three indexes means no such position. read, add and setAbsRow keep previous
	 * and next one step either side of current.
	 */
	private int m_IndexPrevious=-1;
	private int m_IndexCurrent=-1;
	private int m_IndexNext=-1;
	/**
	 * getRow returns 0 whenever this is not CODE_NORMAL, and delete refuses to run while it is
	 * CODE_OP_INVALID.
	 */
	private int m_ReturnCode=0;
	/**
	 * Stays null when the constructor is called with init false, until setList assigns a vector.
	 */
	private Vector m_VectLst=null;
    /**
     * Sort column and direction, copied into each item's list by sortList and addSorted before
     * items are compared.
     */
    private int m_SortIndex=-1;
    private boolean m_SortUp=true;
    /** Pour passage des codes fonction = 1 seul Field[] */ 
    private Field m_SortedFields[]=null;
    /** Pour passage des codes fonction = 1 seul Field[] */ 
    private HashMap m_hmFields=null;

	public HacList() {
		this(10,true);
	}
    
	/**
	 * With init false no vector is created.
	 */
	public HacList(int InitCapacity,boolean init){
        m_SortUp=true;
        m_SortIndex=-1;
        this.m_VectLst=null;
        if (init) {
            m_VectLst=new Vector(InitCapacity,VCT_CAPACITY_INCR);
        }
    }

	public final Vector getList(){
        return m_VectLst;
    }

	/**
	 * Adopts the caller's vector itself, not a copy, when every element is an aHacObjLst.
	 * Otherwise the list becomes an empty vector and the return code becomes CODE_OP_INVALID. On
	 * success the cursor is on item 0, next is 1 when there are at least two items, previous stays
	 * -1 from clear, and the return code stays 0.
	 */
	public final void setList(Vector VecLst){
		if (VecLst==null) return;
		// Recherche si les elts de la liste sont compatible avec le type aHacObjLst
		this.clear();
		m_VectLst=null;
		m_SortUp=true;
		m_SortIndex=-1;
		Iterator iterat=VecLst.iterator();
		boolean compatible=true;
		// Stops at the first element that is not an aHacObjLst.
		while(iterat.hasNext()) if (!(iterat.next() instanceof aHacObjLst)) { compatible=false; break; }
		if (!compatible) {
			m_VectLst=new Vector();
			this.m_ReturnCode=CODE_OP_INVALID;
			return;
		}
		m_VectLst= VecLst;
		m_IndexCurrent=(m_VectLst.size()>0?0:-1);
		m_IndexNext=(m_VectLst.size()>1?1:-1);
	}

	/**
	 * Checks the index against the item count and throws ArrayIndexOutOfBoundsException outside 0
	 * to count minus 1.
	 */
	public final aHacObjLst getList(int i){
        if ((i<getNbItem())&&(i>=0)){
           return (aHacObjLst)m_VectLst.elementAt(i);
        } else {
          throw new ArrayIndexOutOfBoundsException();
        }
    }

    /** index du champ caractéristique du tri */
	public final int getSortIndex(){
        return m_SortIndex;
    }
    
	public final void setSortIndex(int index){
        m_SortIndex=index;
    }

	public final boolean isSortUp(){
        return m_SortUp;
    }
    
	public final void setSortUp(boolean Asc){
        m_SortUp=Asc;
    }

	public final int getPreviousIndex(){
        return m_IndexPrevious;
    }
	/**
	 * These setters store the index unchecked; the next READ_PREVIOUS, READ_NEXT or ADD_AFTER uses
	 * it as given.
	 */
	public final void setPreviousIndex(int index){
        m_IndexPrevious=index;
    }

	public final int getNextIndex(){
        return m_IndexNext;
    }
	public final void setNextIndex(int index){
        m_IndexNext=index;
    }

	public final int getCurrentIndex(){
        return m_IndexCurrent;
    }
	public final void setCurrentIndex(int index){
        m_IndexCurrent=index;
    }

	/**
	 * Replaces the item under the cursor; without a current item nothing is stored and the code
	 * becomes CODE_OP_INVALID.
	 */
	public final void update(aHacObjLst Obj){
		if (m_IndexCurrent!=-1){
			m_VectLst.setElementAt(Obj,m_IndexCurrent);
			m_ReturnCode=CODE_NORMAL;
		} else
		{ m_ReturnCode=CODE_OP_INVALID ; }
	}

	/**
	 * The selected flag is set on Obj before it is stored.
	 */
	public final void update(aHacObjLst Obj,boolean Selected){
		Obj.updateSelected(Selected);
		update(Obj);
	}

	public final short getCurrentItemSelected(){
		if (m_IndexCurrent==-1) return CODE_OP_INVALID;
		else if (((aHacObjLst)m_VectLst.elementAt(m_IndexCurrent)).querySelected()) return (short)TRUE;
		else return (short)FALSE;
	}

	public final boolean isEmpty(){
        return (getNbItem()==0);
    }

	public final short getCurrentItemUpdated(){
		if (m_IndexCurrent==-1) return CODE_OP_INVALID;
		else if (((aHacObjLst)m_VectLst.elementAt(m_IndexCurrent)).queryUpdated()) return (short)TRUE;
		else return (short)FALSE;
	}

	/**
	 * Keeps the same vector instance and leaves the sort settings untouched.
	 */
	public final void clear(){
		if (m_VectLst!=null) m_VectLst.removeAllElements();
		m_ReturnCode=0;
		m_IndexCurrent=-1;
		m_IndexPrevious=-1;
		m_IndexNext=-1;
	}

	// La liste commence a 0
	public final int getNbItem(){
        return m_VectLst.size();
    }

	/**
	 * Converts the 0-based cursor to a 1-based row, so current index 4 gives row 5. After a read
	 * that found nothing the code is CODE_NOT_FOUND, so this returns 0 even though read parked the
	 * cursor on an item.
	 */
	public final int getRow(){
		if (m_ReturnCode!=CODE_NORMAL) return 0;
		if (m_IndexCurrent==-1) return 0 ;
		else
			return (m_IndexCurrent+1);
	}

	public final void setReturnCode(int ReturnCode){
        m_ReturnCode=ReturnCode;
    }

	public final int getReturnCode(){
        return m_ReturnCode;
    }

	// ATTENTION :une fois invalide, n'est jamais valide
	public final void setValid(int Valid){
		if (Valid==TRUE) m_IndexCurrent=-1;
	}

	public final int getValid(){
		if (m_IndexCurrent==-1) return TRUE;
		else
			return FALSE;
	}

	/**
	 * Compares by reference, not with equals.
	 */
	public final boolean isLast(aHacObjLst Obj){
		if ((!m_VectLst.isEmpty())&&(((aHacObjLst)m_VectLst.lastElement())==Obj)) return true ;
		else
			return false ;
	}

	public final boolean isFirst(aHacObjLst Obj){
		if ((!m_VectLst.isEmpty())&&(((aHacObjLst)m_VectLst.firstElement())==Obj)) return true ;
		else
			return false ;
	}

	/**
	 * Places the cursor by ReadKind, then, if a filter is active, walks on in the same direction
	 * past items that fail it, and finally rebuilds the neighbours. Example with three items where
	 * only index 2 is selected, READ_FIRST, Selected SELECTED, Updated ALL: indexes 0 and 1 are
	 * skipped, item 2 is returned, and the cursor becomes current 2, previous 1, next -1.
	 */
	public final aHacObjLst read(int ReadKind ,short Selected,short Updated,boolean UpdateFlagUpdated){
		aHacObjLst Obj=null;

		// An unknown ReadKind leaves Obj null and takes the not-found path.
		switch (ReadKind) {
		case READ_FIRST:
			if (getNbItem()>0) {
				Obj=(aHacObjLst)m_VectLst.firstElement();
				m_IndexCurrent=0;
			}
			break;
		case READ_LAST:
			if (getNbItem()>0) {
				Obj=(aHacObjLst)m_VectLst.lastElement();
				m_IndexCurrent=getNbItem()-1;
			}
			break;
		case READ_NEXT:
			// Goes from m_IndexNext, not current plus one, so after delete it lands on the item
			// that moved into the removed slot.
			if ((m_IndexNext!=-1)&&(m_IndexNext<getNbItem())) {
				Obj=(aHacObjLst)m_VectLst.elementAt(m_IndexNext);
				m_IndexCurrent=m_IndexNext;
			}
			break;
		case READ_PREVIOUS:
			if ((m_IndexPrevious!=-1)&&(m_IndexPrevious>=0)) {
				Obj=(aHacObjLst)m_VectLst.elementAt(m_IndexPrevious);
				m_IndexCurrent=m_IndexPrevious;
			}
			break;
		}

		// The skip loop runs only when at least one filter is not ALL.
		if ((Updated!=ALL)||(Selected!=ALL)){
			while ((Obj!=null)&&((( (Updated==ALL) && (!Obj.querySelected()) && (Selected==SELECTED)) )
					||( (Selected==ALL) && (!Obj.queryUpdated()) && (Updated==UPDATED))
					||   ( (Selected!=ALL) && (Updated!=ALL) &&
							( (!Obj.querySelected()&& (Selected==SELECTED))  ||
									(!Obj.queryUpdated() && (Updated==UPDATED))      ))))
			{
				// FIRST and NEXT move forward and LAST and PREVIOUS move backward; running off
				// either end makes Obj null.
				if ((ReadKind==READ_FIRST)||(ReadKind==READ_NEXT))
					Obj=(m_IndexCurrent==(getNbItem()-1)?null:(aHacObjLst)m_VectLst.elementAt(++m_IndexCurrent));
				else if ((ReadKind==READ_LAST)||(ReadKind==READ_PREVIOUS))
					Obj=(m_IndexCurrent==0?null:(aHacObjLst)m_VectLst.elementAt(--m_IndexCurrent));
			}}

        if (Obj!=null) {
           // Clearing the flag on the returned item means a later read filtered on UPDATED skips
           // it.
           if (UpdateFlagUpdated && Updated!=ALL ) {
               Obj.updateUpdated(false);
           }
        }
 // Actualise pointeurs suivants
		if (Obj!=null){
			// Neighbours are -1 at either end of the list.
			m_IndexPrevious=(m_IndexCurrent==0?-1:m_IndexCurrent-1);
			m_IndexNext=(m_IndexCurrent==(getNbItem()-1)?-1:m_IndexCurrent+1);
			m_ReturnCode=CODE_NORMAL;
		} else {
			// Forward reads park the cursor on the last item and backward reads on the first. With
			// three items, a failed READ_NEXT leaves current 2, previous 1, next -1; with one
			// item, previous is -1.
			m_ReturnCode=CODE_NOT_FOUND;
			if (!m_VectLst.isEmpty()){
				if((ReadKind==READ_FIRST)||(ReadKind==READ_NEXT)){
					m_IndexCurrent=(getNbItem()<=0?-1:(getNbItem()-1));
					m_IndexPrevious=(getNbItem()<=1?-1:(m_IndexCurrent-1));
					m_IndexNext=-1;
				} else
					if ((ReadKind==READ_LAST )|| (ReadKind==READ_PREVIOUS)) {
						m_IndexCurrent=(getNbItem()<=0?-1:0);
						m_IndexPrevious=-1;
						m_IndexNext=(getNbItem()<=1?-1:(m_IndexCurrent+1));
					}}
			else {
				// For an empty list, all three indexes are reset.
				m_IndexNext=-1;
				m_IndexPrevious=-1;
				m_IndexCurrent=-1;
			}
		}
		return Obj;
	}

	/**
	 * Does not touch the cursor or the return code.
	 */
	public final aHacObjLst readObjCurrent(){
		if (m_IndexCurrent!=-1) return (aHacObjLst)m_VectLst.elementAt(m_IndexCurrent);
		else
			return null;
	}

	/**
	 * After removal the later items shift down one, so next becomes the removed index. Example: A
	 * B C with current 1 and next 2 becomes A C with next 1, and READ_NEXT returns C. Current
	 * becomes -1, so update and delete need a new read first.
	 */
	public final void delete(){
		if ((m_IndexCurrent!=-1)&&(m_ReturnCode!=CODE_OP_INVALID)){
			m_VectLst.removeElementAt(m_IndexCurrent);
			m_IndexNext=(m_IndexNext!=-1?m_IndexCurrent:-1);
			m_IndexCurrent=-1;
			m_ReturnCode=0;
		}
		else
			m_ReturnCode=CODE_OP_INVALID;
	}

	/**
	 * Sets both flags on Obj, inserts it by AddKind, then makes it the current item and rebuilds
	 * the neighbours. An unknown AddKind inserts nothing, but the neighbours are still recomputed.
	 */
	public final void add(int AddKind,aHacObjLst Obj,boolean Selected,boolean Updated ){
		Obj.updateSelected(Selected);
		Obj.updateUpdated(Updated);
        
		try {
			switch (AddKind) {
            case ADD_LAST:
					m_VectLst.insertElementAt(Obj,m_VectLst.size());
					m_IndexCurrent=getNbItem()-1;
				break;
            case ADD_FIRST:
					m_VectLst.insertElementAt(Obj,0);
					m_IndexCurrent=0;
				break;
            case ADD_BEFORE:
					// Inserting at the current index pushes the old item right, and the unchanged
					// index now points at the new one.
					if (m_IndexCurrent!=-1){
						m_VectLst.insertElementAt(Obj,m_IndexCurrent);
					}
					else
						if(m_IndexNext!=-1){
							m_VectLst.insertElementAt(Obj,m_IndexNext);
							m_IndexCurrent=m_IndexNext;
						}else {
							m_VectLst.insertElementAt(Obj,m_VectLst.size());
							m_IndexCurrent=getNbItem()-1;
						}
				break;
            case ADD_AFTER:
					if(m_IndexNext!=-1){
						m_VectLst.insertElementAt(Obj,m_IndexNext);
						m_IndexCurrent=m_IndexNext;
					}
					else
					{
						m_VectLst.insertElementAt(Obj,m_VectLst.size());
						m_IndexCurrent=getNbItem()-1;
					}
				break;
			}
		} catch (ArrayIndexOutOfBoundsException e)
		{QuasatoMsgErreur.ErrPrintStackTrace(e);}

		if (Obj!=null){
			m_IndexPrevious=(m_IndexCurrent==0?-1:m_IndexCurrent-1);
			m_IndexNext=(m_IndexCurrent==(getNbItem()-1)?-1:m_IndexCurrent+1);
			m_ReturnCode=0;
		}
		else
			m_ReturnCode=CODE_OP_INVALID;
	}

	/**
	 * On an empty list the item goes through add, which sets its flags and the cursor. Otherwise
	 * Selected and Updated are not applied and the cursor is not moved. The new item goes before
	 * the first item that is not ordered before it. Example, ascending over 1,3,5, inserting 3:
	 * the scan stops at i=1 and gives 1,3,3,5.
	 */
	public final void addSorted(aHacObjLst Obj,boolean Selected,boolean Updated,short TypeChamp,int Position,boolean SortUp){
		int i;
        
		if (isEmpty()) {this.add(ADD_FIRST,Obj,Selected,Updated); return;}

		m_SortIndex=Position;
		m_SortUp=SortUp;

		for (int j=0;j<getNbItem();j++) {
			((aHacObjLst)m_VectLst.elementAt(j)).queryList().m_SortUp=SortUp;
			((aHacObjLst)m_VectLst.elementAt(j)).queryList().m_SortIndex=m_SortIndex;
		}
		i=0;
			if (SortUp)
			{
            // Advances while the existing item compares less than Obj; the descending branch
            // advances while it compares greater.
            while (  (i<getNbItem() ) && (((aHacObjLst)m_VectLst.elementAt(i)).compareTo(Obj)<0))
               {i++;}
            m_VectLst.insertElementAt(Obj,i);
			} else {
				while ((i<getNbItem()     ) && (((aHacObjLst)m_VectLst.elementAt(i)).compareTo(Obj)>0))
                   {i++;}
				m_VectLst.insertElementAt(Obj,i);
			}
	}



	/**
	 * Row is 1-based and placed by setAbsRow before add. Example with 3 items: Row 4 puts the
	 * cursor on the last item, so ADD_AFTER appends. Row 5 is invalid and adds nothing unless the
	 * list is empty. Selected is always false.
	 */
	public final short addAbsolu(int AddKind,aHacObjLst Obj,boolean Updated,int Row){
        if (setAbsRow(Row)==VLST_ERR_INVALID_ROW) {
            if (getNbItem()==0) {
                this.add(ADD_FIRST,Obj,false,Updated);
            }
            return VLST_ERR_INVALID_ROW;
        } else {
            this.add(AddKind,Obj,false,Updated);
            return VLST_ERR_NO_ERROR;
		}
	}

	/**
	 * Searches rows RgDebRech to RgFinRech for Obj and writes two numbers into ResRow, which needs
	 * at least two slots. It works through the cursor, so it changes the current index and the
	 * return code. The sort column is stored as NumeroColonne plus one, on this list only.
	 */
	public final void rechRgAbsolu(aHacObjLst Obj,int RgDebRech,int RgFinRech,int NumeroColonne,boolean SortUp,int []ResRow){
        int index,ResComp=0,nbLignes,i=0;
        // index is 0-based, one below the 1-based starting row.
        index=( RgDebRech-1);
		nbLignes=RgFinRech;
		m_SortIndex=NumeroColonne+1;
		m_SortUp=SortUp;

		// Liste vide ou plage invalide : aucun rang trouve

		if (this.isEmpty()){
			ResRow[0]=0; ResRow[1]=0;
			return ;}
		if (RgDebRech>RgFinRech){
			ResRow[0]=0; ResRow[1]=0;
			return ;}
		// recherche sequentielle du premier element qui n'est plus avant Obj

		while (index<=nbLignes){
			if (index>RgFinRech){
				ResRow[0] = index - 1;
				ResRow[1] = 0;
				return ;
			}
			if (SortUp) {
				i=0;
				aHacObjLst hObj;
				// Reaches the item at index by reading from the first item and stepping index
				// times. The NOT_SELECTED and NOT_UPDATED filters skip nothing, so each index
				// costs a walk from the top.
				for (hObj=read(0,(NOT_SELECTED),(NOT_UPDATED),false);
                     ((hObj!=null)&&(i<index));
                     hObj=read(2,(NOT_SELECTED),(NOT_UPDATED),false),i++){}
				if (hObj!=null) {
                    // Ascending search stops at the first item where compare gives 0 or more; past
                    // the end of the list hObj is null and index just keeps growing.
                    ResComp=Obj.compare(hObj,Obj);
                    if ( ResComp>=0)
                        break;
				}
			} else {
				i=0;
				aHacObjLst hObj;
				for (hObj=read(0,(NOT_SELECTED),(NOT_UPDATED),false);
                     ((hObj!=null)&&(i<index));
                     hObj=read(2,(NOT_SELECTED),(NOT_UPDATED),false),i++){}
				if (hObj!=null) {
                    ResComp=Obj.compare(hObj,Obj);
                    if (ResComp<=0) break;
				}
			}
			index++;
    	}
        
        // No stopping item inside the range gives {0,0}.
        if (index>nbLignes){
            ResRow[0] = 0;
            ResRow[1] = 0;
            return ;
        }

        // On a match, ResRow[0] is the 1-based row of the first equal item and ResRow[1] the
        // 1-based row of the last. Example: compare giving negative, zero, zero, positive over
        // rows 1 to 4 yields {2,3}.
        if (ResComp==0){
            ResRow[0] = index+1;
            index++;
            while ((index<=nbLignes)&&(index<=RgFinRech)) {
                i=0;
                aHacObjLst hObj;
                for (hObj=read(0,(NOT_SELECTED),(NOT_UPDATED),false);
                     ((hObj!=null)&&(i<index));
                     hObj=read(2,(NOT_SELECTED),(NOT_UPDATED),false),i++){}
                if (hObj!=null) {
                    ResComp=Obj.compare(hObj,Obj);
                    if ( ResComp!=0  )
                        break;
                }
                index++;
			}
            ResRow[1] = index ;
		}	else
			if (index==0){
				ResRow[0] =   0;
				ResRow[1] =   1;
			}
			else
			{
				ResRow[0] =   index ;
				ResRow[1] =   0;
			}
	}

	/**
	 * Pushes the sort settings into each item's list, sorts a copy with HArrays.sort and writes it
	 * back in place. The cursor goes to the first item, or stays at -1 for an empty list.
	 */
	public final void sortList(int Position,boolean SortUp){
        
		m_SortIndex=Position;
		m_SortUp=SortUp;

		Object result[];

        result =new Object[getNbItem()];
        for (int i=0;i<getNbItem();i++) {
            result[i] =(aHacObjLst) m_VectLst .elementAt(i);
            ((aHacObjLst)result[i]).queryList().m_SortUp=SortUp;
            ((aHacObjLst)result[i]).queryList().m_SortIndex=m_SortIndex;
        }

        HArrays.sort(result);
        for (int i=0;i<getNbItem();i++)
        {
            this.m_VectLst.setElementAt(result[i],i);
        }
        this.m_IndexCurrent=(getNbItem()>0?0:-1);
        this.m_IndexPrevious=-1;
        this.m_IndexNext=(this.m_IndexCurrent==(getNbItem()-1)?-1:this.m_IndexCurrent+1);
	}

	/**
	 * Items are shared by reference with Source, and the cursor stays as clear left it.
	 */
	public final void copyList(HacList Source){
		this.clear();
		this.m_SortUp=Source.isSortUp();
		this.m_SortIndex=Source.getSortIndex();
		this.insertSubList(Source,ADD_FIRST);
	}

    
	/**
	 * Clears Destination, then copies Source's sort settings and item references into it.
	 */
	public final static void affect(HacList Destination,HacList Source){
		if (Destination==null ) {
            Destination=new HacList(Source.getNbItem(),true);
        } else {
            Destination.clear();
        }
		Destination.m_SortUp=Source.isSortUp();
		Destination.m_SortIndex=Source.getSortIndex();
		Destination.insertSubList(Source,ADD_FIRST);
	}

    
	/**
	 * Picks a start index from AddKind, then inserts SubList's items from last to first at that
	 * same index so they keep their order. A then B inserted at 2: B goes in at 2, then A at 2,
	 * giving A,B. The cursor is not moved, and an unknown AddKind inserts at 0.
	 */
	public final void insertSubList(HacList SubList,int AddKind){
		int IndexBegin=0;

		switch(AddKind){
		case ADD_LAST:
            IndexBegin=this.getNbItem();
			break;
		case ADD_FIRST:
            IndexBegin=0;
			break;
		case ADD_BEFORE:
            // Without a current item, ADD_BEFORE inserts at the top.
            IndexBegin=(this.m_IndexCurrent!=-1?this.m_IndexCurrent:0);
			break;
		case ADD_AFTER:
            IndexBegin=(this.m_IndexNext!=-1?this.m_IndexNext:this.getNbItem());
			break;
       }
       for (int i=SubList.getNbItem()-1;i>=0;i--){
           this.m_VectLst.insertElementAt(SubList.m_VectLst.elementAt(i),IndexBegin);
       }
    }

	/**
	 * Clears the selected flag on every item; false only if getList throws.
	 */
	public final boolean updateDeselect() {
		try {
			for(int i=0;i<getNbItem();i++) {
				getList(i).updateSelected(false);
			}
			return true;
		} catch (ArrayIndexOutOfBoundsException e) {
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			return false;
		}
	}
	
	/**
	 * Clears the flag for indexes from premierelignevisible up to premierelignevisible+pas, cut at
	 * the item count. Example: start 10, pas 5, 12 items clears indexes 10 and 11. A negative
	 * start makes getList throw, and this returns false.
	 */
	public final boolean updateDeselectWithRange(int premierelignevisible,int pas) {
		try {
			for(int i=premierelignevisible;i<Math.min(premierelignevisible+pas, getNbItem());i++) {
				getList(i).updateSelected(false);
			}
			return true;
		} catch (ArrayIndexOutOfBoundsException e) {
			QuasatoMsgErreur.ErrPrintStackTrace(e);
			return false;
		}
	}
    
	/**
	 * Sets every item's updated flag to newValue.
	 */
	public final boolean updateUpdated(boolean newValue) {
        try {
            if (newValue) {
                for (int i=0;i<getNbItem();i++) {
                    getList(i).updateUpdated(true);
                }
            } else {
                for (int i=0;i<getNbItem();i++) {
                    getList(i).updateUpdated(false);
                }
            }
            return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            QuasatoMsgErreur.ErrPrintStackTrace(e);
            return false;
        }
	}

	// renvoie VLST_ERR_INVALID_ROW si Row > getNbItem()+1
	public final short setAbsRow(int Row){
		if (Row>(getNbItem()+1)) return VLST_ERR_INVALID_ROW;

		if (Row==0) return VLST_ERR_NO_ERROR;
		if (Row==(getNbItem()+1)) {
			m_IndexCurrent=(getNbItem()-1);
			m_IndexPrevious=m_IndexCurrent;
			m_IndexNext=-1;
			return VLST_ERR_NO_ERROR;
		} else {
			m_IndexCurrent=Row-1;
			m_IndexPrevious=(m_IndexCurrent<=0?-1:m_IndexCurrent-1);
			m_IndexNext=(m_IndexCurrent>=getNbItem()?-1:m_IndexCurrent+1);
			return VLST_ERR_NO_ERROR;
		}
	}

	/**
	 * Walks the list with read under the given filters and prints each item. The cursor is left
	 * parked at the end.
	 */
	public final void printList( short Selected,short Updated){
        int Cnt=0;
        System.out.println("!--------------Début impression liste----------------");
        for (aHacObjLst hObj=read(0,Selected,Updated,false);hObj!=null;hObj=read(2,Selected,Updated,false)) {
            System.out.println(hObj);
            Cnt++;
        }
        System.out.println("!--------------Fin impression liste-----------Nb Elts lu : " +Cnt);
	}
	
	//-----------------------------------------------------
	// Implementation interface Enumeration
	//-----------------------------------------------------

    public final boolean hasMoreElements(){
        return (m_IndexCurrent<(getNbItem()-1));
    }

    /**
     * Continues from m_IndexNext, so right after setList the first item returned is index 1, not
     * 0.
     */
    public final Object nextElement(){
        return read(READ_NEXT,ALL,ALL,false);
    }

	/** retour un long suivant code erreur */
	public final long pfCodeLst(){
		// CODE_NORMAL gives 0, CODE_NOT_FOUND gives 100, and any other code gives -1.
		if (m_ReturnCode==CODE_NORMAL) return (long)0;
		if (m_ReturnCode==CODE_NOT_FOUND) return (long)100;
		return (long)CODE_OP_INVALID;
	}

	/** retourne le nombre d'elements dans le vecteur */
	public final long pfNbrElt(){
		return getNbItem();
	}

	/** retourne le numero de l'element courant dans le vecteur */
	public final long pfRangElt(){
		return getRow();
	}
    /** récupère en 1 seul champ pour les passage sur codes fonction */
    public final void setSortedFields(aHacObjLst structEnreg, int nbElems){
        // Built only on the first call; later calls keep the first array even if building it
        // failed partway.
        if (m_SortedFields==null) {
		try {
            int Ind=0;
            Field[] StructLstFields=null;
			if ( structEnreg instanceof vStructLstMsgErrCltSrv) {
				Class clsvStruct=structEnreg.getClass();
				// For a subclass of vStructLstMsgErrCltSrv, the fields are taken from its direct
				// superclass.
				if (clsvStruct.getName().compareTo("com.quasato.adelia.template.vStructLstMsgErrCltSrv")!=0 ){
				    clsvStruct=structEnreg.getClass().getSuperclass();
				}
				StructLstFields=clsvStruct.getDeclaredFields();
			} else {
            	StructLstFields=structEnreg.getClass().getDeclaredFields();
			}
            // Slot i holds the field whose name queryIndFromName maps to i. Names mapped to -1 are
            // skipped, and slots with no field stay null. An index at or above nbElems throws, is
            // caught below, and leaves the array partly filled.
            m_SortedFields=new Field[nbElems];
            for( int i=0; i < StructLstFields.length;i++){
                if ((Ind=structEnreg.queryIndFromName(StructLstFields[i].getName())) != -1){
                    m_SortedFields[Ind]=StructLstFields[i];
                }
            }
            StructLstFields=null;
		} catch (Exception e0) {QuasatoMsgErreur.ErrPrintStackTrace(e0);}
        }
    }
    /** retourne en 1 seul champ pour les passage sur code fonction */
    public final Field[] getSortedFields(){
       return m_SortedFields;
    }
    /** affecte dans une hashMap les clé correspondants à chaque champ de la structure correspondant à un 
     * field */
    public final void setHashMapFields(String[] arrFieldName){
        // Built only on the first call. A repeated name keeps its last position, so {"a","b","a"}
        // maps a to 2.
        if (m_hmFields==null) {
			m_hmFields=new HashMap(arrFieldName.length);
			for(int i=0;i<arrFieldName.length;i++) {
					m_hmFields.put(arrFieldName[i],new Integer(i));
			}
		}
    }
    /** retourne en 1 seul champ pour les passage sur code fonction */
    public final HashMap getHashMapFields(){
       return m_hmFields;
    }

}
