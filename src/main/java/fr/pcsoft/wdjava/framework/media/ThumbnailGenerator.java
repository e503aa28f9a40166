package fr.pcsoft.wdjava.framework.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;

import fr.pcsoft.wdjava.framework.file.FileHelper;
import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gestion de la création d'un thumbnail.
 * 
 */
public class ThumbnailGenerator {
   private final static String[] strings = {
        decode( decode( "" ) )
        ,decode( decode( "" ) )
        ,decode( decode( "" ) )
        ,decode( decode( "" ) )
        ,decode( decode( "" ) )
   };
   final static private int THUMB_SIZE = 96;
   /**
    * Création d'un nom pour le thumail si besoin.
    *
    * @param thumb
    *          chemin du média.
    * @return
    *         le nom du thumbnail.
    */
   private static final String buildThumbnailPath(String thumb){
      return FileUtils.splitPath( thumb, 7 )+strings[ 4 ];
   }
  /**
    * Création d'un thumbnail à partir d'un média.
    *
    * @param media
    *          le média considéré.
    * @param thumbnail
    *          destination du thumbnail.
    * @param width
    *          largeur souhaitée du thumbnail.
    * @param height
    *          hauteur souhaitée du thumbnail.
    * @throws MediaException
    *           souchée.
    */
   public final static void createThumbnail( String media , String thumbnail, int width , int height) throws MediaException{
      Bitmap thumbnailImage = null;
      Bitmap bitmap=null;
      InputStream input=null;
      FileOutputStream fos=null;
      if( thumbnail==null || thumbnail.equals( "" ) ) {
         thumbnail = buildThumbnailPath(media);
      }
      try{
         File metaFile = FileUtils.toFile( media );
         if(!metaFile.exists()){
            // Fichier non trouvé.
            throw new MediaException( WDMSG.formatMessage2(strings[ 3 ],media),WDMSG.formatMessageNoArgs2(strings[ 1 ]) );
         }
         input = FileHelper.openRawStream( media );
         if( input==null ) {
            input = new FileInputStream(metaFile);
         }
         bitmap = BitmapFactory.decodeStream( input );
         if(bitmap==null){
            // C'est une vidéo.
            thumbnailImage = ThumbnailUtils.createVideoThumbnail( metaFile.getPath(), Thumbnails.MICRO_KIND );
            if(thumbnailImage==null){
               // Echec de la création du média.Annulatation de la création du thumbnail.
               throw new MediaException( WDMSG.formatMessageNoArgs2( strings[ 2 ] ) );
            }
         }else{
            if( width<=0 || height<=0) {
               width = (int)(THUMB_SIZE*Float.valueOf( (float)bitmap.getWidth() / bitmap.getHeight() ) );
               height = THUMB_SIZE;
            }
            thumbnailImage = ThumbnailUtils.extractThumbnail( bitmap, width,height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT );
         }
         if( thumbnailImage!=null ) {
            fos = new FileOutputStream( thumbnail );
            //TODO pas de gestion d'erreur en cas d'erreur de fichier.
            thumbnailImage.compress( Bitmap.CompressFormat.JPEG, 100, fos );
            fos.flush();
         }
      }catch(IOException e_ioException){
         throw new MediaException(WDMSG.formatMessageNoArgs2(strings[ 0 ]),e_ioException .getMessage());
      }finally{
         
         if(input!=null){
            try{
               input.close();
            } catch( IOException ignored ) {
            }
         }
         if(fos!=null){
            try{
               fos.close();
            }catch(IOException ignored){
            }
         }
         if(bitmap!=null && !bitmap.isRecycled()){
            bitmap.recycle();
         }
         if(thumbnailImage!=null && !thumbnailImage.isRecycled()){
            thumbnailImage.recycle();
         }
      }
   }
   private static String decode( final char[] arr ) {
      for( int nLength = arr.length , i = 0 ; nLength>i  ; i++ ) {
         arr[ i ] ^= (i%5)==0 ? 111:((i%5)==1 ? 94:((i%5)==2 ? 54:((i%5)==3 ? 115:16)));
      }
      return new String( arr ).intern();
   }
   private static char[] decode( final String s ) {
      char[] arr = s.toCharArray();
      if( arr.length == 1 ) {
         arr[ 0 ] ^= 16;
      }
      return arr;
   }
}
