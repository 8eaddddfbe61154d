/*
 * Builds outgoing frames as text and reads incoming frames from an MwServer's streams. Every frame
 * starts with a 16-byte header of four 4-byte fields: payload length, attribute, first control
 * value, then second control value. Fields are written with aMwCommon.add4BytesInString_Reverse
 * and read with aMwCommon.get4BytesInTrame_Reverse. initTrameByRead either takes the payload size
 * from its caller or reads the header first, then reads that many payload bytes into m_Byte.
 * initTrameToSend resets m_Data before writing one frame, while initTrameToSend2 appends a frame
 * after what m_Data already holds.
 */
package com.quasato.middleware;

import java.io.IOException;
import java.util.Date;

class MwTrameIntoSocket {      
        
  /**
   * Outgoing frame text built by the initTrameToSend methods; m_Byte holds the payload of the last
   * frame read.
   */
  protected StringBuffer m_Data;
  protected byte[]       m_Byte;
  protected long         m_Length;
  /**
   * m_Ctrl1 and m_Ctrl2 are only refreshed when a header is read, so a read with a known size
   * leaves their previous values in place.
   */
  protected long         m_Ctrl1;
  protected long         m_Ctrl2;

  private long           m_Attribut;
      
  private final int      HEADER_SIZE     = 16;
  /**
   * A Size of 0 means the header must be read to learn the length, so a known zero-length read
   * cannot be requested.
   */
  private final int      MW_SIZE_UNKNOWN = 0;
  
  //---------------------------------------------------------------------------------------

  protected MwTrameIntoSocket(){
    m_Data = new StringBuffer();
  }
  
  //---------------------------------------------------------------------------------------

  protected int initTrameByRead(MwServer S, int Size) throws IOException{
    
    try{
      if ( Size != MW_SIZE_UNKNOWN ) {// taille deja connue
        this.m_Length = Size;
      }
      else {// taille a recuperer
        this.pv_InitHeaderByRead(S);
      }

      // The length is a long, so a header value such as 3000000000 is rejected here instead of
      // turning negative when cast to int below.
      if ( (this.m_Length < 0L) || (this.m_Length > Integer.MAX_VALUE) ) {
        // Erreur : taille de trame hors limites
        throw new IOException("["+new Date()+" ] Error : Invalid trame length "+this.m_Length);
      }

      // lue au fil des octets recus : la taille annoncee par le pair n'est pas allouee d'avance
      this.m_Byte = S.m_ForReadingStream.readNBytes((int)this.m_Length);

      // readNBytes stops early at end of stream: with m_Length 100 and the peer closing after 60
      // bytes, the array has 60 entries and the frame is refused.
      if ( this.m_Byte.length < this.m_Length ) {
        // Erreur : fin du flux avant la fin de la trame
        throw new IOException();
      }

      return 0;
    }
    catch(IOException e) {
      throw e;
    }
  }
  
  //---------------------------------------------------------------------------------------

  protected void initTrameToSend(long h_Attribut, 
                                 long h_Ctrl1, 
                                 long h_Ctrl2, 
                                 StringBuffer Data){

    this.m_Data.setLength(0);

    if ( Data == null ) {
      this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,0L);
    }
    else {
      this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,Data.length());
    }

    this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,h_Attribut);
    this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,h_Ctrl1);
    this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,h_Ctrl2);

    if ( Data != null ) {
      this.m_Data.append(Data);
    }
  }

  // Comme initTrameToSend, mais ajoute a la suite du contenu existant
  protected void initTrameToSend2(long h_Attribut, 
			         long h_Ctrl1, 
			         long h_Ctrl2, 
			         StringBuffer Data){

		if (Data==null){
			this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,0L);
		}else{
			this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,Data.length());
		}
		this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,h_Attribut);
		this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,h_Ctrl1);
		this.m_Data = aMwCommon.add4BytesInString_Reverse(this.m_Data,h_Ctrl2);
		if ( Data!=null ) {  this.m_Data.append(Data); }
  }
  
  //---------------------------------------------------------------------------------------

  private int pv_InitHeaderByRead(MwServer S) throws IOException{
    
    byte[] b_header = new byte[this.HEADER_SIZE];
       
    try {
      S.readFromSocket(b_header,this.HEADER_SIZE);
    }
    catch (IOException e){
      throw e;
    }    

    int off=0;
    this.m_Length = aMwCommon.get4BytesInTrame_Reverse(b_header,off);
    off=off+4;

    this.m_Attribut = aMwCommon.get4BytesInTrame_Reverse(b_header,off);
    off=off+4;

    this.m_Ctrl1 = aMwCommon.get4BytesInTrame_Reverse(b_header,off);
    off=off+4;

    this.m_Ctrl2 = aMwCommon.get4BytesInTrame_Reverse(b_header,off);

    // Only attributes 0, 1 and 2 are accepted; for any other value the header just read is written
    // back to the peer and flushed before the exception is raised.
    if ( (this.m_Attribut != 0L) && 
         (this.m_Attribut != 1L) &&
         (this.m_Attribut != 2L) ) {

      S.m_ForWritingStream.write(b_header);
      S.m_ForWritingStream.flush();

      // Erreur : on attendait une attribut de trame connue
      throw new IOException("["+new Date()+" ] Error : Header trame Adelia expected");
    }

    return 0;
  }
  
  //---------------------------------------------------------------------------------------

}
