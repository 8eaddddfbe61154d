/*
 * Converts between Windows device-independent bitmaps held in HaBlob buffers (info header, palette
 * and pixel bits, with no 14-byte file header) and Swing ImageIcons, and saves or loads such blobs
 * as image files, using the JAI codec library. Reading a blob goes through
 * pv_convertInputStreamToPlanarImage, which builds a BMP file header in front of the DIB so that
 * JAI's BMP decoder can parse it. Writing goes the other way through pv_LoadBmpFileStream, which
 * drops the file header from a BMP stream and fills in header fields left at zero. The static
 * buffers BMP_FILE_H, BMP_INFO_H, OS_BMP and PARAM_BLOCK are reused by each call, which overwrites
 * what the previous call left in them. convertDIBIconToImageIcon builds on convertDIBToImageIcon
 * to merge a mask DIB and a color DIB into one image with transparency.
 */
package com.quasato.adelia.visualObj.tools;

import com.quasato.common.type.HaBlob;
import com.sun.media.jai.codec.BMPEncodeParam;
import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.JPEGEncodeParam;
import com.sun.media.jai.codec.PNGEncodeParam;
import com.sun.media.jai.codec.PNMEncodeParam;
import com.sun.media.jai.codec.SeekableStream;
import com.sun.media.jai.codec.TIFFEncodeParam;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.awt.image.WritableRaster;
import java.awt.image.renderable.ParameterBlock;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.swing.ImageIcon;


public final class VisualDIB {
	private static final int BMP_FILE_H_SIZE= 14;
	private static final int BMP_INFO_H_SIZE= 40;

	private static final int	RGBQUAD_SIZE=4;

	/**
	 * biCompression values for run-length encoded 8- and 4-bit images; their pixel byte count
	 * comes from biSizeImage rather than from width and height.
	 */
	private static final int BI_RLE8 =	1;
	private static final int BI_RLE4 =	2;

	/**
	 * Byte offsets of BITMAPINFOHEADER fields, counted from the start of the info header rather
	 * than the file; every multi-byte field is little-endian.
	 */
	private static final short BISIZE_OFFSET=  0x00;
	private static final short BIWIDTH_OFFSET=  0x04;
	private static final short BIHEIGHT_OFFSET= 0x08;
	private static final short BIPLANES_OFFSET=0x0C;
	private static final short BIBITCOUNT_OFFSET= 0x0E;
	private static final short BICOMPRESION_OFFSET=0x10;
	private static final short BISIZEIMAGE_OFFSET= 0x14;
	private static final short BIXPELSPERMETER_OFFSET= 0x18;
	private static final short BIYPELSPERMETER=0x1C;
	private static final short BICLRUSED_OFFSET= 0x20;
	private static final short BICLRIMPORTANT_OFFSET=0x24;

	/**
	 * Byte offsets of BITMAPFILEHEADER fields within the 14-byte file header.
	 */
	private static final short	BFTYPE_OFFSET		= 0x00;
	private static final short	BFSIZE_OFFSET		= 0x02;
	private static final short	BFRESERVED1_OFFSET	= 0x06;
	private static final short	BFRESERVED2_OFFSET	= 0x08;
	private static final short	BFOFFBITS_OFFSET	= 0x0A;
	/**
	 * Scratch file header, rewritten on each BMP read or build; BMP_INFO_H likewise holds the
	 * current info header or whole DIB and is set back to null when a call is done with it.
	 */
	private static final byte[] BMP_FILE_H= new byte[BMP_FILE_H_SIZE];
	private static byte[] BMP_INFO_H;
	/**
	 * Signature bytes written at the start of a built file header; read back as a little-endian
	 * word they give the 0x4D42 that pv_LoadBmpFileStream checks.
	 */
	private static final byte BF_TYPE[]={66,77};

   
	/**
	 * Buffer where the built file header and the DIB are joined before decoding; it is reset at
	 * the start of each use.
	 */
	private static final ByteArrayOutputStream OS_BMP = new ByteArrayOutputStream();

	/**
	 * Reused JAI parameter block; each use clears it before adding its single source.
	 */
	private static final ParameterBlock PARAM_BLOCK = new ParameterBlock();
	
	/**
	 * Format codes accepted by saveImageFile; pv_SavePlanarImageInFile returns false for any other
	 * value.
	 */
	public static final int FORMAT_BMP = 0;
	public static final int FORMAT_PNG = 2;
	public static final int FORMAT_JPG = 6;
	public static final int FORMAT_TIFF = 8;
	public static final int FORMAT_PNM = 21;

	/**
	 * Loads an image first as a classpath resource and, when no resource has that name, as a file
	 * path, then decodes it with whichever JAI codec recognises the data. Returns null when the
	 * file can't be opened, no decoder matches, or JAI rejects the stream. The resource is copied
	 * into a byte array because JAI needs a SeekableStream and the class-loader stream is a plain
	 * InputStream.
	 */
	public static ImageIcon loadImageFile (String FileName)
	{
		
		PlanarImage pImgJai = null;
		SeekableStream fileSeek = null;
		String[] tab = null;
		
		InputStream in = VisualDIB.class.getClassLoader().getResourceAsStream(FileName);

		BufferedInputStream buffIn;

		if (in != null)
		{
			int taille = 0;

			byte[] tabTmp =null;
			
			try 
			{
				buffIn = new BufferedInputStream(in);

				// Count the resource bytes, then rewind and read them all
				buffIn.mark(Integer.MAX_VALUE);  
				while (buffIn.read()!=-1)
				{
					taille++;
				}
			    tabTmp =new byte[taille];
				buffIn.reset();
				buffIn.read(tabTmp);
				fileSeek = new ByteArraySeekableStream(tabTmp);

				buffIn.close();
				in.close();

				buffIn = null;
				in = null;
				tabTmp =null;
			}
			catch (IOException e)
			{
				in = null;
				buffIn = null;
				fileSeek = null;
				tabTmp =null;
				return null;
			}			
		}
		else
		{
			try{				
				fileSeek = new FileSeekableStream(FileName);
			}
			catch(IOException e)
			{
				fileSeek = null;
				return null;
			}
		}
		
		// getDecoderNames inspects the stream's leading bytes; an empty array means no registered
		// codec recognises the format.
		tab = ImageCodec.getDecoderNames(fileSeek);
		if (tab.length ==0 )
		{
			pv_CloseSeekable(fileSeek);
			fileSeek =null;
			tab = null;
			return null;
		}

		try
		{
			// JAI signals an unusable stream by throwing IllegalArgumentException, so the stream
			// is closed and null returned here as well.
			pImgJai = JAI.create("stream", fileSeek);
		}
		catch (java.lang.IllegalArgumentException e)
		{
			pv_CloseSeekable(fileSeek);
			fileSeek =null;
			tab = null;
			return null;
		}		
		
		if (pImgJai != null)
		{
			// getAsBufferedImage pulls all pixels out of the stream, so it runs before the stream
			// is closed.
			ImageIcon res = pv_CreateImageIcon(pImgJai);
			pv_CloseSeekable(fileSeek);
			pImgJai = null;
			fileSeek =null;
			tab = null;
			return res;
		}
		else
		{					
			pv_CloseSeekable(fileSeek);
			return null;
		}
	}

	/**
	 * Encodes an ImageIcon as BMP and stores the resulting DIB, without its file header, in Blob.
	 * Blob's length is set to 0 first, so it stays empty on any failure. The BMP normally goes
	 * through a temporary file that loadBmpFile reads back; when creating the temp file throws
	 * SecurityException, the BMP is encoded into memory and parsed from there instead.
	 */
	public static void convertImageIconToDIB(ImageIcon ImgIcon,HaBlob Blob)
	{
		Image img			= ImgIcon.getImage();
		File tmpFile;
		OutputStream stream	= null;
		
		Blob.setAdelLength(0);

		PARAM_BLOCK.removeParameters();
		PARAM_BLOCK.add(img);
		
		// The awtImage operation wraps the AWT Image as a JAI image.
		PlanarImage pImg= JAI.create("awtImage",PARAM_BLOCK);
	
		if(pImg==null)
		{
			img.flush();
			img = null;
			return;
		}
	
		try{
			tmpFile = File.createTempFile("img",".bmp");
			stream= new FileOutputStream(tmpFile); 
		}
		catch (java.io.FileNotFoundException e2)
		{
			img.flush();
			img = null;
			return;
		}
		catch (IOException e1) 
		{
			img.flush();
			img = null;	
			return;
		}
		catch (java.lang.SecurityException e3)
		{
			// No temporary file allowed: encode in memory instead
			stream = new ByteArrayOutputStream();
			
			JAI.create("encode", pImg, stream,"BMP",null);
			
			try
	        {
		        stream.flush();
		        
		        
		        pv_LoadBmpFileStream(new ByteArrayInputStream(((ByteArrayOutputStream)stream).toByteArray()), Blob);
		        stream.close();
		        stream = null;
	        }
	        catch (IOException e)
	        {
	            Blob.setAdelLength(0);
	        }
			return;
		}
		
		// Encodes once into the open file stream, then filestore writes the BMP to the temp file's
		// path; loadBmpFile reads that file after the stream is closed.
		JAI.create("encode", pImg, stream,"BMP",null);
		JAI.create("filestore", pImg,tmpFile.getAbsolutePath(),"BMP", null);
		
		try
		{
			stream.close();
			loadBmpFile(tmpFile,Blob);
		}
		catch (IOException e3)
		{
			Blob.setAdelLength(0);
		}
		
		stream = null;			
		// The temp file is deleted whether or not loading succeeded.
		tmpFile.delete();
	}

	/**
	 * Decodes an icon blob laid out as a 4-byte little-endian mask size, a 4-byte color size, then
	 * the mask DIB and the color DIB, into one ARGB ImageIcon in which white mask pixels are fully
	 * transparent. A color size of 0 means the mask DIB holds both images. Returns null when the
	 * sizes don't fit the buffer or either DIB fails to decode.
	 */
	public static ImageIcon convertDIBIconToImageIcon(HaBlob blob) 
	{
		int[] alpha={0};
	
		byte[] tabBlob = blob.getBuffer();
		
		if ((tabBlob == null) || (tabBlob.length < 8))
			return null;
		
		int tailleMask = pv_ConvertDwordToInt(tabBlob,0);
		
		int tailleColor = pv_ConvertDwordToInt(tabBlob,4);
		
		// Rejects negative sizes and sizes that run past the buffer: a 100-byte blob leaves 92
		// bytes for mask plus color, so mask 60 with color 40 is refused. Subtracting from the
		// length avoids overflow from adding two large sizes.
		if ((tailleMask < 0) || (tailleColor < 0)
				|| (tailleMask > tabBlob.length - 8)
				|| (tailleColor > tabBlob.length - 8 - tailleMask))
			return null;
		
		byte[] tabMask = new byte[tailleMask];
		
		System.arraycopy(tabBlob,8,tabMask,0,tailleMask);
		HaBlob blobMask = new HaBlob(tailleMask,tabMask);
		ImageIcon icoMask = convertDIBToImageIcon(blobMask);
		if (icoMask == null)
		{
			tabMask = null;
			blobMask = null;
			return null;			
		}
		
		ImageIcon icoColor;

		
		if (tailleColor == 0)
		{
			// Single image: top half is the mask, bottom half the colors
			BufferedImage biMask = new BufferedImage(icoMask.getIconWidth(), icoMask.getIconHeight(), BufferedImage.TYPE_INT_RGB); 
			Graphics2D g2DMask = biMask.createGraphics(); 
			g2DMask.drawImage(icoMask.getImage(), 0, 0, null);
			
			ImageIcon icoTmp = icoMask;
			
			// An odd height loses its last row: height 33 gives two 16-row halves starting at rows
			// 0 and 16.
			icoMask = new ImageIcon(biMask.getSubimage(0, 0,icoTmp.getIconWidth(),icoTmp.getIconHeight()/2));
			icoColor = new ImageIcon(biMask.getSubimage(0, icoTmp.getIconHeight()/2,icoTmp.getIconWidth(),icoTmp.getIconHeight()/2));
			
			icoTmp = null;
			biMask = null;

			g2DMask.dispose();
			g2DMask = null;
		}
		else
		{
			byte[] tabColor = new byte[tailleColor];
		
			System.arraycopy(tabBlob,8+tailleMask,tabColor,0,tailleColor);
			HaBlob blobColor = new HaBlob(tailleColor,tabColor);	
			
			icoColor = convertDIBToImageIcon(blobColor);
			if (icoColor==null)
			{
				blobColor = null;
				icoColor = null;
				blobMask = null;
				icoMask = null;
				tabColor = null;
				tabMask = null;
				return null;					
			}		
		}
					

		// Drawing the color image into an ARGB buffer gives it an alpha channel whose values the
		// mask loop below can clear.
		BufferedImage biColor = new BufferedImage(icoColor.getIconWidth(),icoColor.getIconHeight(),BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2DColor = biColor.createGraphics(); 
		g2DColor.drawImage(icoColor.getImage(), 0, 0, null);

		// Mask pixels are grabbed as default-RGB ints in row-major order with a scan width equal
		// to the mask width; the loop below writes into the color raster at the same coordinates.
		int[] pixels = new int[icoMask.getIconWidth()*icoMask.getIconHeight()];
		PixelGrabber pg = new PixelGrabber(icoMask.getImage(), 0, 0, icoMask.getIconWidth(), icoMask.getIconHeight(), pixels, 0, icoMask.getIconWidth());
		try 
		{
			pg.grabPixels();
		} 
		catch (InterruptedException e) 
		{
			// If the grab is interrupted, the color image is returned without transparency.
			return icoColor;
		}

		WritableRaster rst;
		int valPix;
		int red,blue,green;
		ImageIcon icoRes;
		// An aborted grab also falls back to the opaque color image.
		if ((pg.getStatus()& ImageObserver.ABORT) != 0)
		{
			icoRes = icoColor;
		}
		else
		{
			rst = biColor.getAlphaRaster();
			for(int j=0;j<icoMask.getIconHeight();j++)
			{
				for(int i=0;i<icoMask.getIconWidth();i++)
				{
					// Example: 0xFFFFFFFF gives red, green and blue of 255 and clears that pixel's
					// alpha; 0xFFFEFFFF stays opaque because red is 254.
					valPix = pixels[j*icoMask.getIconWidth()+i];
					red   = (valPix>>16) & 0xff;
					green = (valPix>>8 ) & 0xff;
					blue  =  valPix      & 0xff;

					// White mask pixels become transparent
					if ((red == 255) && (green ==255) && (blue==255))
						rst.setPixel(i,j,alpha);
				}
			}	
			icoRes = new ImageIcon(biColor);
		}
			
		tabMask = null;
		tabBlob = null;
		blobMask = null;
		icoColor = null;
		icoMask = null;
		pixels = null;
		biColor = null;
		pg = null;

		g2DColor.dispose();
		g2DColor = null;		
		return icoRes;
	}

	
	/**
	 * Decodes a DIB blob (info header, palette and bits, with no file header) into an ImageIcon;
	 * only the first getLength() bytes of the buffer belong to the DIB, so just those are copied
	 * out. Returns null for an empty blob, a null buffer, or an IOException while decoding.
	 */
	public static ImageIcon convertDIBToImageIcon(HaBlob blob) 
	{
		ImageIcon iconImg = null;
		
		if ((blob.getLength() > 0) && (blob.getBuffer() != null))
		{				
			byte[] tabTmp = new byte[blob.getLength()];

			System.arraycopy(blob.getBuffer(), 0, tabTmp,0, blob.getLength());
			InputStream is= new ByteArrayInputStream(tabTmp);
			
			try
			{
				iconImg=pv_ReadInputStream(is);
			}
			catch(IOException e)
			{
				is = null;
				tabTmp = null;
				return iconImg;
			}
			
			try
			{
				is.close();
				is = null;
			}
			catch(IOException e2){}
			tabTmp = null;
		}
			
		return iconImg;
	}	

	/**
	 * Palette size in bytes: 256 colors for an 8-bit image gives 1024.
	 */
	private static int pv_CalcPaletteSize(byte[] Tab)
	{
	    return pv_CalcDibNumColors(Tab) * RGBQUAD_SIZE;
	}
		
	/**
	 * Reads a little-endian 32-bit value: bytes 0x10, 0, 0, 0 at OffSet give 16.
	 */
	private static int pv_ConvertDwordToInt(byte[] Tab,int OffSet){
		return ((Tab[OffSet+3] & 0xff)<<24) | ((Tab[OffSet+2] & 0xff)<<16) | ((Tab[OffSet+1] & 0xff)<<8) | (Tab[OffSet] & 0xff);
	}

	/**
	 * Reads a little-endian 16-bit value; results above 32767 come back negative because short is
	 * signed.
	 */
	private static short pv_ConvertWordToShort(byte[] Tab,int Offset){
		   return (short)(((Tab[Offset+1] & 0xff)<<8) | (Tab[Offset]& 0xff));
	}
	
	/**
	 * Writes Val low byte first, the inverse of pv_ConvertDwordToInt.
	 */
	private static void pv_ConvertIntToDword(byte[] Tab,int OffSet,int Val) {
		Tab[OffSet] = (byte)(Val & 0xff);
		Tab[OffSet+1] = (byte)((Val >>8) & 0xff);
		Tab[OffSet+2] = (byte)((Val >>16) & 0xff);
		Tab[OffSet+3] = (byte)((Val >>24) & 0xff);
	}

	private static void pv_ConvertIntToWord(byte[] Tab,int OffSet,int Val){
		Tab[OffSet] = (byte)(Val & 0xff);
		Tab[OffSet+1] = (byte)((Val >>8) & 0xff);
	}

	/**
	 * Palette entry count: biClrUsed when it is non-zero, else 2, 16 or 256 for 1-, 4- and 8-bit
	 * images, and 0 for any other bit count.
	 */
	private static short pv_CalcDibNumColors(byte[] Tab) 
	{
		int dwClrUsed = pv_ConvertDwordToInt(Tab,BICLRUSED_OFFSET);
		if( dwClrUsed != 0 )
			return (short)dwClrUsed;
	

		short wBitCount = pv_ConvertWordToShort(Tab,BIBITCOUNT_OFFSET);
		switch(wBitCount)
		{
			case 1:		return 2;	
			case 4:		return 16;		
			case 8:		return 256;
		}
		return 0;
	}

	
	/**
	 * Takes a row length in bits, width times bit count: 10 pixels at 24 bits is 240, and (240 +
	 * 31) / 32 * 4 gives 32 bytes.
	 */
	private static int pv_CalcWidthBytes(int val) {
	    // Row size in bytes, padded to a 32-bit boundary
	    return ((val + 31) / 32) * 4;
	}
		
	/**
	 * Reads the whole DIB from is into BMP_INFO_H, puts a newly built 14-byte file header in front
	 * and decodes the result with JAI's BMP operation. The stream must support mark and reset,
	 * which the ByteArrayInputStream passed by each caller does. Throws IOException when the info
	 * header declares fewer than 40 bytes.
	 */
	private static PlanarImage pv_convertInputStreamToPlanarImage(InputStream is) throws IOException
	{
		int taille = 0;

		is.mark(Integer.MAX_VALUE);
		while (is.read()!=-1)
		{
			taille++;
		}
		BMP_INFO_H =new byte[taille];
		is.reset();
		is.read(BMP_INFO_H);
		
			
		int bmpInfoHeaderSize = pv_ConvertDwordToInt(BMP_INFO_H,BISIZE_OFFSET);

		// V4 and V5 headers extend the 40-byte one, whose fields keep their offsets
		if (bmpInfoHeaderSize <BMP_INFO_H_SIZE)
			throw new IOException();

		// Build a BMP file header in front of the DIB
		BMP_FILE_H[0] = BF_TYPE[0];
		BMP_FILE_H[1] = BF_TYPE[1];
			
		// Total DIB size for bfSize: header and palette, then pixel bytes taken from biSizeImage
		// for RLE images and from padded rows times height otherwise.
		int dibSize =bmpInfoHeaderSize+pv_CalcPaletteSize(BMP_INFO_H);
			
		int biCompression= pv_ConvertDwordToInt(BMP_INFO_H,BICOMPRESION_OFFSET);
			
		if ((biCompression==BI_RLE8) || (biCompression==BI_RLE4))
			dibSize += pv_ConvertDwordToInt(BMP_INFO_H,BISIZEIMAGE_OFFSET);
		else
		{
			// The computed size is also written back to biSizeImage: width 10 at 24 bits with
			// height 5 gives 32 * 5 = 160.
			int dwBmBitsSize=pv_CalcWidthBytes(pv_ConvertDwordToInt(BMP_INFO_H,BIWIDTH_OFFSET)*pv_ConvertWordToShort(BMP_INFO_H,BIBITCOUNT_OFFSET))*pv_ConvertDwordToInt(BMP_INFO_H,BIHEIGHT_OFFSET);
			dibSize += dwBmBitsSize;
			pv_ConvertIntToDword(BMP_INFO_H,BISIZEIMAGE_OFFSET,dwBmBitsSize);
		}

		pv_ConvertIntToDword(BMP_FILE_H,BFSIZE_OFFSET,dibSize +BMP_FILE_H_SIZE);
		pv_ConvertIntToWord(BMP_FILE_H,BFRESERVED1_OFFSET,0);
		pv_ConvertIntToWord(BMP_FILE_H,BFRESERVED2_OFFSET,0);
			
		// bfOffBits points past the file header, info header and palette: 14 + 40 + 1024 = 1078
		// for an 8-bit image with a full palette.
		pv_ConvertIntToDword(BMP_FILE_H,BFOFFBITS_OFFSET,BMP_FILE_H_SIZE+pv_ConvertDwordToInt(BMP_INFO_H,BISIZE_OFFSET)+pv_CalcPaletteSize(BMP_INFO_H));
			
		OS_BMP.reset();
		OS_BMP.write(BMP_FILE_H);
		OS_BMP.write(BMP_INFO_H);
			
		OS_BMP.flush();
			
		byte[] osBmpTab = OS_BMP.toByteArray();

		ByteArrayInputStream isBmp = new ByteArrayInputStream(osBmpTab);
			
		SeekableStream ssJai = SeekableStream.wrapInputStream(isBmp,false);
		
		PARAM_BLOCK.removeParameters();
		PARAM_BLOCK.add(ssJai);
	
		PlanarImage pImgJai = JAI.create("BMP", PARAM_BLOCK);
			
		// The decoder reads from the osBmpTab copy, so the scratch header can be released here.
		BMP_INFO_H =null;

		return pImgJai;
	}
	
	
	private static ImageIcon pv_ReadInputStream(InputStream is) throws IOException
	{
		PlanarImage pImgJai = pv_convertInputStreamToPlanarImage(is);
		return pv_CreateImageIcon(pImgJai);
	}

	/**
	 * Closes s and ignores any IOException, since every caller is already on its way to returning.
	 */
	private static void pv_CloseSeekable(SeekableStream s)
	{
		try
		{
			s.close();
		}
		catch (IOException e) {}
	}

	private static ImageIcon pv_CreateImageIcon(PlanarImage pImgJai)
	{
		BufferedImage buffImg = pImgJai.getAsBufferedImage();
		return new ImageIcon(buffImg);		
	}
	
	/**
	 * Encodes pImgJai in the format chosen by EncoderFormat with default encode parameters (PNG as
	 * RGB) and closes FileStream on success. Returns false for an unknown format code or an
	 * IOException; in both of those cases the stream is left open.
	 */
	private static boolean pv_SavePlanarImageInFile(PlanarImage pImgJai,
			OutputStream FileStream,int EncoderFormat)
	{	    
	    ImageEncoder encoder;
	    
		switch(EncoderFormat)
		{
			case FORMAT_BMP:
			{	

			BMPEncodeParam paramBMP = new BMPEncodeParam();
				encoder = ImageCodec.createImageEncoder("BMP", FileStream, paramBMP);
				break;
			}
			case FORMAT_JPG:
			{
				JPEGEncodeParam paramJPEG = new JPEGEncodeParam();
				encoder = ImageCodec.createImageEncoder("JPEG", FileStream, paramJPEG);
				break;
			}
			case FORMAT_PNG:
			{
				PNGEncodeParam.RGB paramPNGRGB = new PNGEncodeParam.RGB();
				encoder = ImageCodec.createImageEncoder("PNG", FileStream, paramPNGRGB);
				break;
			}
			case FORMAT_TIFF:
			{
				TIFFEncodeParam paramTIFF = new TIFFEncodeParam();	
				encoder = ImageCodec.createImageEncoder("TIFF", FileStream, paramTIFF);
				break;
			}
			case FORMAT_PNM:
			{				
				PNMEncodeParam paramPNM = new PNMEncodeParam();	
				encoder = ImageCodec.createImageEncoder("PNM", FileStream, paramPNM);
				break;			
			}
			default:
			{
				return false;
			}
		}	
		try
		{
			encoder.encode(pImgJai);
			
			FileStream.close();	
			
			return true;
		}
		catch (IOException e)
		{
        	return false;
		}
	}
	
	/**
	 * Decodes the DIB in Blob and writes it to fileOutput in the given format. Returns false for
	 * an empty blob, a null buffer, an unknown format or an IOException, which includes a DIB
	 * whose header declares fewer than 40 bytes.
	 */
	public static boolean saveImageFile(OutputStream fileOutput,HaBlob Blob,int Format)
	{
		PlanarImage pImgJai = null; 
		
		boolean res=false;
		
		if ((Blob.getLength() > 0) && (Blob.getBuffer() != null))
		{				
			InputStream is = new ByteArrayInputStream(Blob.getBuffer());
			try
			{
			    pImgJai = pv_convertInputStreamToPlanarImage(is);
				
				res= pv_SavePlanarImageInFile(pImgJai,fileOutput,Format);
				
				is.close();
			}
			catch(IOException e)
			{
			    return res;
			}
			
			is = null;
			pImgJai = null;
			return res;
		}
		else
		    return false;
    }

	/**
	 * Same path as saveImageFile with the format fixed to BMP; an IOException sets the result to
	 * false instead of returning early.
	 */
	public static boolean saveBMPFile(OutputStream fileOutput,HaBlob Blob)
	{
		PlanarImage pImgJai = null; 
		
		boolean res = true;
		
		if ((Blob.getLength() > 0) && (Blob.getBuffer() != null))
		{				
			InputStream is = new ByteArrayInputStream(Blob.getBuffer());
			try
			{
			    pImgJai = pv_convertInputStreamToPlanarImage(is);
				
				res = pv_SavePlanarImageInFile(pImgJai,fileOutput,FORMAT_BMP);
				
				is.close();	
			}
			catch(IOException e)
			{
			    res = false;
			}
			
			is = null;
			pImgJai = null;
			return res;
		}
		else
		    return false;
    }
	
	/**
	 * Reads a BMP file into Blob as a DIB without its file header. The buffered stream provides
	 * the mark and reset that pv_LoadBmpFileStream needs. An IOException from reading passes to
	 * the caller, while errors on closing are ignored.
	 */
	public static boolean loadBmpFile(File ImgFile,HaBlob Blob) throws IOException
	{	
		FileInputStream fileIn=new FileInputStream(ImgFile);
		BufferedInputStream buffIn=new BufferedInputStream(fileIn);
		
		boolean res = pv_LoadBmpFileStream(buffIn,Blob);
		
		try
		{
			buffIn.close();
			fileIn.close();
			
			buffIn = null;
			fileIn = null;
		}
		catch(IOException e2){}
		
		return res;
	}
    
	/**
	 * Drops the 14-byte file header from a BMP stream and stores info header, palette and pixel
	 * bits back to back in Blob. Is must support mark and reset: the header is read once to size
	 * the DIB, then the stream is rewound to read the palette and bits at their real positions.
	 * Returns false on a wrong signature or on sizes that are negative or exceed an int; Is is
	 * closed only on success.
	 */
	private static boolean pv_LoadBmpFileStream(InputStream Is,HaBlob Blob) throws IOException
	{	
	    Is.mark(Integer.MAX_VALUE);
		
		Is.read(BMP_FILE_H);
		
		// "BM" signature
		if (pv_ConvertWordToShort(BMP_FILE_H,BFTYPE_OFFSET)!= 0x4D42)
			return false;

		// 1064 bytes hold a 40-byte info header plus a 256-entry palette (40 + 256 * 4); the
		// palette itself is read again from the stream further down.
		BMP_INFO_H=new byte[1064];
		Is.read(BMP_INFO_H);

		int nNumColors = pv_ConvertDwordToInt(BMP_INFO_H,BICLRUSED_OFFSET);
		
		// Fills in a missing color count: 8 bits gives 1 << 8 = 256, while above 8 bits the count
		// stays 0.
		if(nNumColors == 0 && pv_ConvertWordToShort(BMP_INFO_H,BIBITCOUNT_OFFSET)<= 8)
			nNumColors=1<<pv_ConvertWordToShort(BMP_INFO_H,BIBITCOUNT_OFFSET);
		
		if(pv_ConvertDwordToInt(BMP_INFO_H,BICLRUSED_OFFSET)==0)
		{
			pv_ConvertIntToDword(BMP_INFO_H,BICLRUSED_OFFSET,nNumColors);
		}
		// A zero biSizeImage is computed from padded rows: width 10 at 24 bits is 240 bits,
		// rounded up to 256, shifted down to 32 bytes, times the height.
		if(pv_ConvertDwordToInt(BMP_INFO_H,BISIZEIMAGE_OFFSET)==0)
		{
			pv_ConvertIntToDword(BMP_INFO_H,BISIZEIMAGE_OFFSET,((((pv_ConvertDwordToInt(BMP_INFO_H,BIWIDTH_OFFSET)*pv_ConvertWordToShort(BMP_INFO_H,BIBITCOUNT_OFFSET)) + 31) & ~31) >> 3)*pv_ConvertDwordToInt(BMP_INFO_H,BIHEIGHT_OFFSET));
		}
						
		int headerSize = pv_ConvertDwordToInt(BMP_INFO_H,BISIZE_OFFSET);
		int sizeImage = pv_ConvertDwordToInt(BMP_INFO_H,BISIZEIMAGE_OFFSET);
		// Summed as long so that large field values are caught by the check below instead of
		// wrapping around.
		long tailleTotale = (long)headerSize + (long)nNumColors*RGBQUAD_SIZE + (long)sizeImage;
		
		if ((headerSize < 0) || (nNumColors < 0) || (sizeImage < 0) || (tailleTotale > Integer.MAX_VALUE))
		{
			BMP_INFO_H = null;
			return false;
		}
		
		int tailleBlob =(int)tailleTotale;

		byte[] tabByte =new byte[tailleBlob];
		
		// Copies as much of the read header as fits; the palette and bits parts are overwritten by
		// the reads that follow.
		System.arraycopy(BMP_INFO_H,0,tabByte,0,Math.min(BMP_INFO_H.length,tailleBlob));
		BMP_INFO_H = null;
		
		Is.reset();
		Is.skip(BMP_FILE_H_SIZE+pv_ConvertDwordToInt(tabByte,BISIZE_OFFSET));
		Is.read(tabByte,pv_ConvertDwordToInt(tabByte,BISIZE_OFFSET),nNumColors*RGBQUAD_SIZE);

		int offBits =(pv_ConvertDwordToInt(tabByte,BISIZE_OFFSET)+nNumColors*RGBQUAD_SIZE);
				
		// When bfOffBits is set, the pixel bits are read from that offset; otherwise reading
		// continues right after the palette.
		if (pv_ConvertDwordToInt(BMP_FILE_H,BFOFFBITS_OFFSET) != 0)
		{
		    Is.reset();
		    Is.skip(pv_ConvertDwordToInt(BMP_FILE_H,BFOFFBITS_OFFSET));
		}		
		Is.read(tabByte,offBits,pv_ConvertDwordToInt(tabByte,BISIZEIMAGE_OFFSET));

		Is.close();
		
		Blob.set(tailleBlob,tabByte);
		
		return true;
	}
	
	protected void finalize() throws Throwable
	{
		super.finalize();
		OS_BMP.close();
	}
	
	/**
	 * Private so that the class is used only through its static methods.
	 */
	private VisualDIB() 
	{
	}
}
