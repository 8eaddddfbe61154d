package com.quasato.common.type;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * 	Memory management in applications.
 * <p>Due to high number of page visits, high memory consumption is possible since
 * the garbage collector has no time to make free of non used memory blobs.
 * The management principle consists in caching the dynamically allocated variables
 * used (cf. alphanumerical, date, time, numeric, image variables) in order to save
 * useless memory allocation / desallocation steps. The java garbage collector
 * shall only make free of a global array. The principle is the following:
 * <OL>
 * <LI>We keep track of the index of every dynamically allocated blob and of its dirty rank.
 * <LI> array indices can be updated in several programs/modules.</OL></p>
 * <p> The memory counter <b>m_MemoryUsed</b> is incremented each time a dynamic
 * array is allocated or modified.<BR>
 * If (limit >= 0 && memory used > limit), the blobs whose dirty rank falls to 0
 * are made free.</p>
 * <p> - ID_LIMIT_BEF_FREEING   32768</p>
 * <p> - ID_SZE_ALPHA_ARRAY  256</p>
 * <p> - ID_SZE_IMAGE_ARRAY  256</p>
 * <p> - ID_SZE_CAPACITY_INCR 50</p>
 * <p> - ID_TRACE                          2 (trace HTML)</p>
 * <p> - ID_TRACE_FILE_NAME                "MemTrace.htm"</p>
 */
public final class VarPool
{
   /**
    * Marks a local index entry that is not yet bound to a global slot. Every query, alloc and
    * release method tests for it before touching the global tables.
    */
   public static final int VPOOL_INDEX_NOT_DEFINED = -1;      // Indice d'array pas encore def.
   /**
    * m_szeAlphaArray : Initial global Alphanum. Array Table size.
    */
   private static final int INIT_SIZE_ALPHA_ARRAY = 256 ;     // Initial global Alphanumerical Array Table size.
   /**
    * m_szeImageArray : Initial global Binary image Table size.
    */
   private static final int INIT_SIZE_IMAGE_ARRAY = 256 ;     // Initial global Binary image Table size.
   /**
    * m_szeDirtyArray : Initial global dirty ranked Table size.
    */
   private static final int INIT_SIZE_DIRTY_ARRAY = 256 ;     // Initial global Dirty ranked Table size (short array).
   /**
    * m_szeCapIncrement : Global table capacity increment (when full).
    */
   private static final int CAPACITY_INCREMENT = 50 ;         // Global table sizes increment (when full).
   /**
    * Compared with m_MemoryUsed, so it is in the same units as the sizes passed in (SzeAlpha), not
    * bytes. A negative limit disables dropping of alphanumeric values.
    */
   private static final long INIT_LIMIT_BEF_FREEING = 32768 ; // Max size (HaString) for memory use before freeing.
   private static final short TRACE_LVL_NO = 0;               // pas de trace
   private static final short TRACE_LVL_1 = 1;                // trace sans detail
   private static final short TRACE_LVL_2 = 2;                // trace avec details
   // Last used free index into Global arrays (alphanumeric/image) and dirty ranked
   private int m_LastIndexAlpha = 0 ;        // Last free index into global alphanum array.
   /**
    * Like the alphanumeric counter above, this is the slot the next reservation hands out.
    * Releasing a slot lowers it to that slot's index, so the lowest released slot is reused first.
    */
   private int m_LastIndexImage = 0 ;        // Last free index into global binary array.

   // Initial global arrays sizes.
   private int m_szeAlphaArray = INIT_SIZE_ALPHA_ARRAY ;        // Alphanumerical Array Table size.
   private int m_szeImageArray = INIT_SIZE_IMAGE_ARRAY ;        // Binary image Table size.
   /**
    * Only this constant sets the dirty array size; no configuration key changes it. Both dirty
    * arrays therefore start at 256 entries whatever the Vector capacities are.
    */
   private int m_szeDirtyArray = INIT_SIZE_DIRTY_ARRAY ;        // Dirty ranked Table.
   private int m_szeCapIncrement = CAPACITY_INCREMENT ;         // Global table sizes increment.

   private long m_LimitBeforeFreeing = INIT_LIMIT_BEF_FREEING ; // Max size for memory use before freeing.
   /**
    * Level 2 writes a line for every allocation and freeing. Tracing is switched off only by
    * configuration or when the trace file cannot be opened.
    */
   private short m_TraceLvl = TRACE_LVL_2 ;                    // Detailed tracing by default.
   private String m_TraceFileName = null;                   // Trace file name.
   
   /**
    * Sums alphanumeric sizes only. Binary images are never counted, so the freeing limit applies
    * only to alphanumeric slots.
    */
   private long m_MemoryUsed = 0L;                          // Memory used by caching arrays.
   private File m_TraceFile ;                               // Trace file.
   private FileWriter m_Writer ;                            // Writer to trace file.

   private Vector m_GblAlphaValueVar ;        // Global alphanum / date / time / numeric array.
   /**
    * One rank per global slot, at the same index as in the value Vector; a rank counts references.
    * Being a short, a rank wraps negative past 32767 increments.
    */
   private short[] m_GblAlphaDirtyVar ;       // Dirty ranked array for alphanum array.
   private Vector m_GblImageValueVar ;        // Global binary image array.
   private short[] m_GblImageDirtyVar ;       // Dirty ranked array for binary image array.

   //=================================================
   //  Temporary stats variables
   //=================================================
	private int m_biggestString = 0;
   
   /**
    * Constructor for managing cache for alphanumerical, date, time or numeric variables.
    *
    */
   public VarPool()
   {

		/* Preparation des varaiables globales:
			-- recuperation des configs
			-- allocation des tables
			-- allocation des count dirty ranked
		*/

		pv_getCfgValues();
		// pv_getCfgValues() must run first, since the capacities and increment read from the
		// bundle are used here. The Vectors grow on their own, while the dirty arrays are grown
		// separately in getAlphaVarIndice/getImageVarIndice.
		m_GblAlphaValueVar = new Vector (m_szeAlphaArray,m_szeCapIncrement) ;
		m_GblAlphaDirtyVar = new short[m_szeDirtyArray];
		m_GblImageValueVar = new Vector (m_szeImageArray,m_szeCapIncrement) ;
		m_GblImageDirtyVar = new short[m_szeDirtyArray];

      // Init
		m_LastIndexAlpha = 0;
		m_LastIndexImage = 0;
		m_MemoryUsed = 0L;
	}

   //=================================================
   //  Alphanumerical / date / time / numeric methods
   //=================================================

   /**
    * The method queryAlphaVar() allows an application to query to the table of
    * alphanumerical variables for a valid instance of an HaString.
    * The parameters LocArray and LocArrInd allow to update directly the
    * local application array of index.
    *
    * @param LocArray contains indices of local used alphanumeric variables
    * @param LocArrInd index in LocArray for locating needed alphanumeric
    * @param SzeAlpha length of alphanumerical variable shall suit
    * @return the needed HaString of the global array
    */
   public final HaString queryAlphaVar(int[] LocArray,int LocArrInd,int SzeAlpha)
   {
      // The reserved slot is written back into the caller's array, so later calls with the same
      // entry return the same HaString without reserving again.
      if (LocArray[LocArrInd] == VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
         LocArray[LocArrInd] = getAlphaVarIndice(SzeAlpha);

      return (HaString)m_GblAlphaValueVar.elementAt(LocArray[LocArrInd]);
   }

   /**
    * The method queryAlphaVar() allows an application to query to the table
    * of alphanumerical variables for a valid instance of an HaString.
    * The parameters LocArray, LocArrIndDim1, and LocArrIndDim2 allow to
    * update directly the local application array of index.
    *
    * @param LocArray contains indices of local used alphanumeric variables
    * @param LocArrIndDim1 first index in LocArray for locating needed alphanumeric
    * @param LocArrIndDim2 second index in LocArray for locating needed alphanumeric
    * @param SzeAlpha length of alphanumerical variable shall suit
    * @return the needed HaString of the global array
    */
   public final HaString queryAlphaVar(int[][] LocArray,int LocArrIndDim1,int LocArrIndDim2,int SzeAlpha)
   {
      if (LocArray[LocArrIndDim1][LocArrIndDim2] == VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
         LocArray[LocArrIndDim1][LocArrIndDim2] = getAlphaVarIndice(SzeAlpha);

      return (HaString)m_GblAlphaValueVar.elementAt(LocArray[LocArrIndDim1][LocArrIndDim2]);
   }

   /**
    * The method updateDirtyAlpha() mainly allows to decrement the rank for
    * freeing by the garbage collector.
    * The indice is conserved, in order to facilitate future re-uses.
    * 
    * @param IndArray indice of global array table to decrement
    */
   public final void updateDirtyAlpha(int IndArray)
   {
      // Undefined entries are ignored, so a local array holding never-allocated entries can be
      // released as a whole.
      if( IndArray != VPOOL_INDEX_NOT_DEFINED)
      {
         m_GblAlphaDirtyVar[IndArray] -- ;
         // Clamped so extra releases leave the rank at 0 instead of going negative.
         if( m_GblAlphaDirtyVar[IndArray] < 0 )
            m_GblAlphaDirtyVar[IndArray] = 0 ;
         // Rank 0 means no references, and the slot becomes reusable. The HaString itself is
         // dropped only while memory used exceeds a non-negative limit; otherwise it is kept and
         // reset on reuse.
         if( m_GblAlphaDirtyVar[IndArray] == 0 )
         {
            // Essai liberation immediate si quota dapasse
            if( m_LimitBeforeFreeing >= 0 && m_MemoryUsed > m_LimitBeforeFreeing &&
                m_GblAlphaValueVar.elementAt( IndArray ) != null )
            {
               // The counter is reduced and the trace written before the slot is nulled, since
               // both read the element. E.g. with limit 32768 and 33000 used, freeing a 500-long
               // string leaves 32500, and later releases keep their slots instead of dropping
               // them.
               m_MemoryUsed -= ((HaString)m_GblAlphaValueVar.elementAt( IndArray )).getAdelLength();
               if( m_TraceLvl == TRACE_LVL_2 )
               {
                  try {
                     m_Writer.write( "=> [Freeing][HaString (i:"+IndArray+", sze:"+
                                    ((HaString)m_GblAlphaValueVar.elementAt(IndArray)).getAdelLength()+")] => "+
                                    "[Mem used: "+m_MemoryUsed+"]"
                                    );
                     m_Writer.write("<BR>\n ");
                     m_Writer.flush();
                  }
                  catch (Exception e){}
               }
               // release for the java garbage collector
               m_GblAlphaValueVar.setElementAt(null,IndArray);
            }
            // Lowers the next-reservation index so the lowest released slot is handed out first,
            // whether or not its HaString was dropped.
            m_LastIndexAlpha = Math.min( m_LastIndexAlpha , IndArray );
         }
      }
   }

   /**
    * The method updateDirtyAlpha() mainly allows to decrement the ranks for
    * freeing by the garbage collector.
    * The indices are conserved, in order to facilitate future re-uses.
    * 
    * @param LocArray indices of global array table to decrement
    */
   public final void updateDirtyAlpha(int[] LocArray)
   {
         // Tracing happens before any rank is decremented, so the logged ranks are the values
         // before this release.
         if(m_TraceLvl >= TRACE_LVL_1)
         {
            try {
               m_Writer.write("\nupdateDirtyAlpha(int["+LocArray.length+"]) " );
               int[] SortedArray = LocArray.clone();
               Arrays.sort( SortedArray );
               for( int i=0;i<SortedArray.length; i++ )
                  if( SortedArray[i] > 0 )
                     m_Writer.write ( ":"+SortedArray[i]+"("+m_GblAlphaDirtyVar[SortedArray[i]]+")" );
               m_Writer.write("<BR>\n ");
               m_Writer.flush();
            } catch (Exception e){}
         }

      // Each entry is released once, so an index listed twice is decremented twice.
      for( int i=0;i<LocArray.length; i++ )
			this.updateDirtyAlpha( LocArray[i] );
   }

   /**
    * This method allocates a reference for a new alphanumeric variable.
    * "allocation" means here to look for a free cel in the global array.
    * @param LocArray local array of references alphanumeric variables
    * @param LocArrInd index in LocArray at which to write new reference
    * @param szeAlpha size of new alphanumeric to use
    */
   public final void addNewRefAlpha(int[]LocArray,int LocArrInd,int szeAlpha)
   {
         this.allocNewAlpha(LocArray,LocArrInd,szeAlpha);
			// For a newly reserved slot the rank ends at 2, one from getAlphaVarIndice and one
			// here. Two releases are then needed before it reaches 0. An already-bound entry just
			// gains one reference.
			m_GblAlphaDirtyVar[LocArray[LocArrInd]]++;
   }

   /**
    * This method allocates a reference for new alphanumeric variables.
    * "allocation" means here to look for a free slot in the global array.
    * @param indGblArray local array of references alphanumeric variables
    * @param szeAlpha size of new alphanumeric to use
    */
   public final void addNewRefAlpha(int[] indGblArray, int szeAlpha) {
      for (int i=0; i < indGblArray.length; i++)
      {
         if (indGblArray[i]==VarPool.VPOOL_INDEX_NOT_DEFINED)  // triting not allocated variable
            this.queryAlphaVar(indGblArray,i,szeAlpha);
         // Every entry gains one reference, whether newly reserved here or already bound.
         m_GblAlphaDirtyVar[indGblArray[i]]++;
      }
    }

   /**
    * This method allocates a reference for new alphanumeric variables.
    * "allocation" means here to look for a free slot in the global array.
    * @param indGblArray local 2-dimensions array of references alphanumeric variables
    * @param szeAlpha size of new alphanumeric to use
    */
   public final void addNewRefAlpha(int[][] indGblArray, int szeAlpha) {
      // Every row is walked with the length of row 0, so all rows must be at least that long. An
      // empty outer array does nothing.
      for (int i=0; i < indGblArray.length; ++i)
         for (int j=0; j < indGblArray[0].length; ++j)
         {
            if (indGblArray[i][j]==VarPool.VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
               this.queryAlphaVar(indGblArray,i,j,szeAlpha);
            m_GblAlphaDirtyVar[indGblArray[i][j]]++;
         }
    }

   /**
    * This method allocates a reference for a new alphanumeric variable.
    * @param LocArray local array of references
    * @param LocArrInd index of reference in local second array
    * @param szeAlpha size of new alphanumeric to use
    */
   public final void allocNewAlpha(int[]LocArray,int LocArrInd,int szeAlpha)
   {
      if (LocArray[LocArrInd] == VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
         this.queryAlphaVar(LocArray,LocArrInd,szeAlpha);
   }

   /**
    * This method allocates a reference for new alphanumeric variables.
    * "allocation" means here to look for a new slot in the global array.
    * @param indGblArray local array of references alphanumeric variables
    * @param szeAlpha size of new alphanumeric to use
    */
   public final void allocNewAlpha(int[] indGblArray, int szeAlpha) {
      for (int i=0; i < indGblArray.length; i++)
         if (indGblArray[i]==VarPool.VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
            this.queryAlphaVar(indGblArray,i,szeAlpha);
    }

   /**
    * This method allocates a reference for new alphanumeric variables.
    * "allocation" means here to look for a new slot in the global array.
    * @param indGblArray local 2-dimensions array of references alphanumeric variables
    * @param szeAlpha size of new alphanumeric to use
    */
   public final void allocNewAlpha(int[][] indGblArray, int szeAlpha) {
      for (int i=0; i < indGblArray.length; ++i)
         for (int j=0; j < indGblArray[0].length; ++j)
            if (indGblArray[i][j]==VarPool.VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
               this.queryAlphaVar(indGblArray,i,j,szeAlpha);
    }

   /**
    * The method updateDirtyAlpha() mainly allows to decrement the ranks for
    * freeing by the garbage collector.
    * The indices are conserved, in order to facilitate future re-uses.
    * 
    * @param LocArray 2-dimension array of indices of global array table to decrement
    */
   public final void updateDirtyAlpha(int[][] LocArray)
   {
      // Rows are walked with the length of row 0, as in the other two-dimension methods.
      if(m_TraceLvl >= TRACE_LVL_1)
      {
         try {
            m_Writer.write("\nupdateDirtyAlpha(int["+LocArray.length+"]["+LocArray[0].length+"]) " );
            for( int i=0;i<LocArray.length; i++ )
            {
               int[] SortedRow = LocArray[i].clone();
               Arrays.sort( SortedRow, 0, LocArray[0].length );
               for( int j=0; j < LocArray[0].length; j++)
               if( SortedRow[j] > 0 )
                  m_Writer.write ( ":"+SortedRow[j]+"("+m_GblAlphaDirtyVar[SortedRow[j]]+")" );
            }
               m_Writer.write("<BR>\n ");
               m_Writer.flush();
         } catch (Exception e){}
      }

      for( int i=0; i < LocArray.length; i++ )
         for( int j=0; j < LocArray[0].length; j++ )
			this.updateDirtyAlpha( LocArray[i][j] );
   }

//--------------------------------------------------
// Binary image methods
   // --------------------------------------------------

   /**
    * The method queryImageVar() allows an application to query to the table
    * of binary variables for a valid instance of an HaBlob.
    * The parameters LocArray and LocArrInd allow to update directly the
    * local application array of index.
    *
    * @param LocArray contains indices of local used binary variables
    * @param LocArrInd index in LocArray for locating needed HaBlob
    * @param SzeBinaire length of binary variable shall suit
    * @return the needed HaBlob of the global array
    */
   public final HaBlob queryImageVar(int[] LocArray,int LocArrInd,int SzeBinaire)
   {
      // The reserved slot is written back into the caller's array, so later calls with the same
      // entry return the same HaBlob.
      if (LocArray[LocArrInd] == VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
         LocArray[LocArrInd] = getImageVarIndice(SzeBinaire);
      return (HaBlob)m_GblImageValueVar.elementAt(LocArray[LocArrInd]);
   }

   /**
    * The method queryImageVar() allows an application to query to the table
    * of binary variables for a valid instance of an HaBlob.
    * The parameters LocArray, LocArrIndDim1 and LocArrIndDim2 allow to update
    * directly the local application array of index.
    *
    * @param LocArray contains indices of local used binary variables
    * @param LocArrIndDim1 first index in LocArray for locating needed HaBlob
    * @param LocArrIndDim2 second index in LocArray for locating needed HaBlob
    * @param SzeBinaire length of binary variable shall suit
    * @return the needed HaBlob of the global array
    */
   public final HaBlob queryImageVar(int[][] LocArray,int LocArrIndDim1,int LocArrIndDim2,int SzeBinaire)
   {
      if (LocArray[LocArrIndDim1][LocArrIndDim2] == VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
         LocArray[LocArrIndDim1][LocArrIndDim2] = getImageVarIndice(SzeBinaire);
      return (HaBlob)m_GblImageValueVar.elementAt(LocArray[LocArrIndDim1][LocArrIndDim2]);
   }

   /**
    * The method updateDirtyImage() mainly allows to decrement the ranks for
    * freeing by the garbage collector.
    * The indice is conserved, in order to facilitate future re-uses.
    * 
    * @param IndArray indice of global array table to decrement
    */
   public final void updateDirtyImage(int IndArray)
   {
      // Unlike alphanumeric slots, a binary slot's HaBlob is dropped as soon as its rank reaches
      // 0, with no memory limit check.
      if( IndArray != VPOOL_INDEX_NOT_DEFINED)
      {
         m_GblImageDirtyVar[IndArray] -- ;
         if( m_GblImageDirtyVar[IndArray] < 0 )
            m_GblImageDirtyVar[IndArray] = 0 ;
         if( m_GblImageDirtyVar[IndArray] == 0 )
         { // liberer
            m_GblImageValueVar.setElementAt(null, IndArray );
            m_LastIndexImage = Math.min( m_LastIndexImage , IndArray );
         }
      }
   }

   /**
    * The method updateDirtyImage() mainly allows to decrement the ranks for
    * freeing by the garbage collector.
    * The indices are conserved, in order to facilitate future re-uses.
    * 
    * @param LocArray indices of global array table to decrement
    */
   public final void updateDirtyImage(int[] LocArray)
   {
      for( int i=0;i<LocArray.length; i++ )
			this.updateDirtyImage( LocArray[i] );
   }

   /**
    * This method allocates a reference for a new binary variable.
    * "allocation" means here to look for a free slot in the global array.
    * @param LocArray local array of references HaBlob variables
    * @param indArrLoc index in LocArray at which to write new reference
    * @param szeImage size of new HaBlob to use
    */
   public final void addNewRefImage(int[]LocArray,int indArrLoc,int szeImage)
   {
         this.allocNewImage(LocArray,indArrLoc,szeImage);
         // As in addNewRefAlpha, a freshly reserved slot ends with rank 2 and needs two releases.
         m_GblImageDirtyVar[LocArray[indArrLoc]]++;
   }

   /**
    * This method allocates a reference for new HaBlob variables.
    * "allocation" means here to look for a free slot in the global array.
    * @param indGblArray local array of references HaBlob variables
    * @param szeImage size of new HaBlob to use
    */
   public final void addNewRefImage(int[] indGblArray, int szeImage) {
      for (int i=0; i < indGblArray.length; i++)
      {
         if (indGblArray[i]==VarPool.VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
            this.queryImageVar(indGblArray,i,szeImage);
         m_GblImageDirtyVar[indGblArray[i]] ++;
      }
    }

   /**
    * This method allocates a reference for new HaBlob variables.
    * "allocation" means here to look for a free slot in the global array.
    * @param indGblArray local 2-dimensions array of references HaBlob variables
    * @param szeImage size of new HaBlob to use 
    */
   public final void addNewRefImage(int[][] indGblArray, int szeImage) {
      for (int i=0; i < indGblArray.length; ++i)
         for (int j=0; j < indGblArray[0].length; ++j)
         {
            if (indGblArray[i][j]==VarPool.VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
               this.queryImageVar(indGblArray,i,j,szeImage);
            m_GblImageDirtyVar[indGblArray[i][j]]++;
         }
    }

   /**
    * This method allocates a reference for a new HaBlob variable.
    * @param LocArray local array of references
    * @param LocArrInd index of reference in local second array
    * @param szeImage size of new HaBlob to use
    */
   public final void allocNewImage(int[]LocArray,int LocArrInd,int szeImage)
   {
      if (LocArray[LocArrInd] == VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
         this.queryImageVar(LocArray,LocArrInd,szeImage);
   }

   /**
    * This method allocates a reference for new HaBlob variables.
    * "allocation" means here to look for a new slot in the global array.
    * @param indGblArray local array of references HaBlob variables
    * @param szeImage size of new HaBlob to use
    */
   public final void allocNewImage(int[] indGblArray, int szeImage) {
      for (int i=0; i < indGblArray.length; i++)
         if (indGblArray[i]==VarPool.VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
            this.queryImageVar(indGblArray,i,szeImage);
    }

   /**
    * This method allocates a reference for new HaBlob variables.
    * "allocation" means here to look for a new slot in the global array.
    * @param indGblArray local 2-dimensions array of references HaBlob variables
    * @param szeImage size of new HaBlob to use
    */
   public final void allocNewImage(int[][] indGblArray, int szeImage) {
      for (int i=0; i < indGblArray.length; ++i)
         for (int j=0; j < indGblArray[0].length; ++j)
            if (indGblArray[i][j]==VarPool.VPOOL_INDEX_NOT_DEFINED) // triting not allocated variable
               this.queryImageVar(indGblArray,i,j,szeImage);
    }

   /**
    * The method updateDirtyImage() mainly allows to decrement the ranks for
    * freeing by the garbage collector.
    * The indices are conserved, in order to facilitate future re-uses.
    * 
    * @param LocArray 2-dimension array of indices of global array table to decrement
    */
   public final void updateDirtyImage(int[][] LocArray)
   {
      for( int i=0; i < LocArray.length; i++ )
         for( int j=0; j < LocArray[0].length; j++ )
			this.updateDirtyImage( LocArray[i][j] );
   }

   // ========================================================
   // Private methods
   // ========================================================

   /**
    * This method is called to reserve global array cells index for new variables.
    * @param SzeAlpha size of new variable
    */
   private int getAlphaVarIndice (int SzeAlpha) {
      // 1) take the last free index in alphanumeric global varpool
      int IndiceEmplacementLibre = m_LastIndexAlpha ;
		//stats for temporary debug
		m_biggestString = Math.max(m_biggestString , SzeAlpha);
      // 2) search for next free alphanum index (reserved ?)
      m_LastIndexAlpha ++ ;
      // Skips every slot still referenced to find the candidate for the next call. The slot
      // returned now is the value read before this search.
      while( m_LastIndexAlpha < m_GblAlphaDirtyVar.length &&
             m_GblAlphaDirtyVar[m_LastIndexAlpha] != 0 
           )
         m_LastIndexAlpha++;

      // copy actuel dirty var if full
      if(m_LastIndexAlpha >= m_GblAlphaDirtyVar.length )
      {
         // Grows by the configured increment once the search runs off the end, e.g. 256 + 50 = 306
         // ranks. This keeps the next candidate, and so every returned slot, inside the dirty
         // array.
         short[] CopieGblAlphaDirtyVar = new short[m_szeCapIncrement+m_GblAlphaDirtyVar.length];
         System.arraycopy( m_GblAlphaDirtyVar, 0, CopieGblAlphaDirtyVar, 0, m_GblAlphaDirtyVar.length);
         m_GblAlphaDirtyVar = CopieGblAlphaDirtyVar;
      }

      // 3) create or modify HaString - augmenter mem used
      if( IndiceEmplacementLibre >= m_GblAlphaValueVar.size() )
      {
         HaString newString = new HaString (SzeAlpha);
         // setSize pads the Vector with nulls up to the slot so the element can be set there.
         // size() then tells which slots have ever held a HaString.
         m_GblAlphaValueVar.setSize(IndiceEmplacementLibre+1);
         m_GblAlphaValueVar.setElementAt(newString,IndiceEmplacementLibre);
         m_MemoryUsed += SzeAlpha ;
         if( m_TraceLvl == TRACE_LVL_2 )
         {
            try {
               m_Writer.write( "=>[Alloc][HaString(i: "+IndiceEmplacementLibre+", sz: "+SzeAlpha+")] => "+
                               "[Mem used: "+m_MemoryUsed+"]"
                             );
               m_Writer.write("<BR>\n ");
               m_Writer.flush();
            } catch (Exception e){}
         }
      }
      else if( ((HaString)m_GblAlphaValueVar.elementAt(IndiceEmplacementLibre)) == null )
      {
         HaString newString = new HaString (SzeAlpha);
         m_GblAlphaValueVar.setElementAt(newString,IndiceEmplacementLibre);
         m_MemoryUsed +=SzeAlpha;
         if( m_TraceLvl == TRACE_LVL_2 )
         {
            try {
               m_Writer.write( "=>[Alloc][HaString(i: "+IndiceEmplacementLibre+", sz: "+SzeAlpha+")] => "+
                               "[Mem used: "+m_MemoryUsed+"]"
                             );
               m_Writer.write("<BR>\n ");
               m_Writer.flush();
            } catch (Exception e){}
         }
      }
      else
      {
         // sinon modif existant
         long oldSize = ((HaString)m_GblAlphaValueVar.elementAt(IndiceEmplacementLibre)).getAdelLength();
         ((HaString)m_GblAlphaValueVar.elementAt(IndiceEmplacementLibre)).set("", SzeAlpha);
         // Reuse replaces the content and adjusts the counter by the size change. E.g. a 100-long
         // string reused at 40 lowers m_MemoryUsed by 60.
         m_MemoryUsed += ( SzeAlpha-oldSize );
         if( m_TraceLvl == TRACE_LVL_2 )
         {
            try {
               m_Writer.write( "=>[Modif][HaString(i: "+IndiceEmplacementLibre+", nsz: "+
                                SzeAlpha+", osz: "+oldSize+")] => "+
                               "[Mem used: "+m_MemoryUsed+"]"
                             );
               m_Writer.write("<BR>\n ");
               m_Writer.flush();
            } catch (Exception e){}
         }
      }
      m_GblAlphaDirtyVar[IndiceEmplacementLibre]++; // incremented again by addNewRefAlpha
      return IndiceEmplacementLibre;
   }

   /**
    * Configuration method for using caching of variables.
    */
	private void pv_getCfgValues()
	{
      ResourceBundle res ;
       
      // Recuperation config varpool
      // Recherche du bundle VarPoolMgt
		try
		{
         // When the bundle is missing, every default is kept.
         res = ResourceBundle.getBundle( "VarPoolMgt" );
		}
		catch(Exception ex)
		{
         // With defaults the trace file name is still null, so opening the file fails and
         // pv_initTraceFile turns tracing off. Without the bundle, no trace is written.
         pv_initTraceFile(); // init avec cfg par defaut
         return;             // et on n'a rien lu...
		}

      // Truc: on n'utilise pas le try/catch pour surcharger
      // la config finale mais plutot pour ne pas faire planter tout
      // le bastringue si le parametre manque ou a une syntaxe incorrecte
      try
      {
         // Each key is read in its own try, so a missing or malformed key keeps only that one
         // default.
         m_szeAlphaArray  = Integer.parseInt(res.getString( "ID_SZE_ALPHA_ARRAY" ));
      } catch( Exception e ) {}
      try
      {
         m_szeImageArray = Integer.parseInt( res.getString( "ID_SZE_IMAGE_ARRAY" ));
      } catch( Exception e ) {}
      try
      {
         m_szeCapIncrement = Integer.parseInt( res.getString( "ID_SZE_CAPACITY_INCR" ));
      } catch( Exception e ) {}
      try
      {
         m_LimitBeforeFreeing = Long.parseLong( res.getString( "ID_LIMIT_BEF_FREEING" ));
      } catch( Exception e ) {}
      
      try
      {
         // Read before the file name, because the fallback name below depends on the level.
         m_TraceLvl = Short.parseShort( res.getString( "ID_TRACE" ));
      } catch( Exception e ) {}

      try
      {
         m_TraceFileName = res.getString( "ID_TRACE_FILE_NAME" );
      }
      catch( Exception e )
      {
			// With level 0 and no name key, the name stays null and no file is opened.
			if (m_TraceLvl >= TRACE_LVL_1)
            m_TraceFileName = new String( "MemTrace.htm" );
      }
		
      // Called last, once level and file name are final.
      pv_initTraceFile();
   }

   /**
    * The method pv_initTraceFile() creates a log file for cached variables.
    */
	private void pv_initTraceFile()
	{
		if (m_TraceLvl >= TRACE_LVL_1)
		{
			// Any failure here, including a null file name, sets the level to 0, so every later
			// trace call is skipped.
			try
			{
				// init writer
				m_TraceFile = new File( m_TraceFileName );
            // An existing readable file is appended to behind a separator. Otherwise a new file is
            // started with the HTML page header.
            if( m_TraceFile.canRead() )
            {
               m_Writer = new FileWriter( m_TraceFileName , true );
               m_Writer.write("<BR><BR>");
            }
				else 
            {
               m_Writer = new FileWriter( m_TraceFileName , false );
					m_Writer.write("<CENTER>\n");
					m_Writer.write("<FONT FACE=\"Verdana, Arial, Helvetica\" SIZE=\"5\">\n<BR><BR>\n");
					m_Writer.write("<B>Varpool management</B><BR>\n</CENTER>\n\n");
					m_Writer.write("<FONT FACE=\"Verdana, Arial, Helvetica\" SIZE=\"2\">\n");
					m_Writer.write("<BR><BR>");
            }
				m_Writer.flush();
			}
			catch(Exception e)
			{
				// on ne va pas planter pour une histoire de trace...
				m_TraceLvl = TRACE_LVL_NO;
			}
		}
	}

   /**
    * This method is called to reserve global array cells index for new HaBlob variables.
    * @param SzeBinaire size of new HaBlob variable
    */
   private int getImageVarIndice (int SzeBinaire) {
      // Same reservation scheme as getAlphaVarIndice, but binary sizes are not added to
      // m_MemoryUsed.
      int IndiceEmplacementLibre = m_LastIndexImage ;

      // incrementer le last used index
      m_LastIndexImage ++ ;

      // chercher la prochaine casi free
      while( m_LastIndexImage < m_GblImageDirtyVar.length && 
             m_GblImageDirtyVar[m_LastIndexImage] != 0 
           )
         m_LastIndexImage++;

      // copier la table dirty si full
      if(m_LastIndexImage >= m_GblImageDirtyVar.length )
      {
         short[] CopieGblImageDirtyVar = new short[m_szeCapIncrement+m_GblImageDirtyVar.length];
         System.arraycopy( m_GblImageDirtyVar, 0, CopieGblImageDirtyVar, 0, m_GblImageDirtyVar.length);
         m_GblImageDirtyVar = CopieGblImageDirtyVar;
      }

      //  creer la variable si besoin
      if( IndiceEmplacementLibre >= m_GblImageValueVar.size() )
      {
         HaBlob newBlob = new HaBlob(SzeBinaire);
         m_GblImageValueVar.setSize(IndiceEmplacementLibre+1);
         m_GblImageValueVar.setElementAt(newBlob,IndiceEmplacementLibre);
      }
      else if( ((HaBlob)m_GblImageValueVar.elementAt(IndiceEmplacementLibre)) == null )
      {
         HaBlob newBlob = new HaBlob(SzeBinaire);
         m_GblImageValueVar.setElementAt(newBlob,IndiceEmplacementLibre);
      }
      else
      {
         ((HaBlob)m_GblImageValueVar.elementAt(IndiceEmplacementLibre)).setAdelLength(SzeBinaire);
      }
      // One reference is set here; addNewRefImage adds the second.
      m_GblImageDirtyVar[IndiceEmplacementLibre]++;

      return IndiceEmplacementLibre;
   }

   // ****************************************************************
   // trace varpool
   // ****************************************************************

   /**
    * This method is called for updating the log file with a text.
    * @param Lib text for update
    */
   public void dispstats(String Lib)
   {
		if (m_TraceLvl >= TRACE_LVL_1)
		{
			try
			{
				m_Writer.write("<B>");
				// ecrire UN appel
				m_Writer.write(Lib);
				m_Writer.write("</B>");
				m_Writer.write("<BR>\n ");
				m_Writer.flush();
			}
			catch(Exception e){}
		}
   }

   /**
    * This method is called for updating the log file with
    * informations about the internal cache.
    * @param TabPrograms table whose keys are the programs still active
    */
	public void dispstatsStrDirty(Hashtable TabPrograms)
	{
		if (m_TraceLvl >= TRACE_LVL_1)
		{	
         // Counts alphanumeric slots with at least one reference, reported against the dirty array
         // length.
         int countUsedSlots = 0;
         for( int i=0; i< m_GblAlphaDirtyVar.length; i++ )
            if(m_GblAlphaDirtyVar[i] > 0 )
               countUsedSlots ++ ;
			try
			{
				m_Writer.write("<B>[Nb Used Slots :"+countUsedSlots+"][sze:"+m_GblAlphaDirtyVar.length+"]"+"[BiggestAlpha:"+m_biggestString+"]</B><BR>\n");
            // Only the keys of TabPrograms are written.
            Enumeration enKeys = TabPrograms.keys();
            while (enKeys.hasMoreElements())
               m_Writer.write( "   [Still active: "+enKeys.nextElement()+"]<BR>\n");
				m_Writer.flush();
			}
			catch(Exception e){}
		}
   }

   /** 
    * Closing method of cache log file - writes and closes.
    */
	public void closeTraceFile()
   {
		if (m_TraceLvl >= TRACE_LVL_1)
		{	
			try
			{
				m_Writer.write("<B>");
				m_Writer.write("End Trace");
				m_Writer.write("</B>");
				m_Writer.flush();
				m_Writer.close();
				// The level is left unchanged, so trace calls after closing hit the null writer
				// and their exception is swallowed.
				m_Writer = null;
			}
			catch(Exception e){}
		}
   }
}
