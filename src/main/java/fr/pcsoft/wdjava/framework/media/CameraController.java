package fr.pcsoft.wdjava.framework.media;

import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import fr.pcsoft.android.AndroidVersion;
import fr.pcsoft.wdandroid.app.AppStateHelper;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.file.BackgroundTask;
import fr.pcsoft.wdjava.framework.file.DeviceInfo;
import fr.pcsoft.wdjava.framework.file.FileUtils;
import fr.pcsoft.wdjava.framework.file.StringUtils;
import fr.pcsoft.wdjava.framework.file.ValueConverter;
import fr.pcsoft.wdjava.framework.geo.WDGeoPosition;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityHelper;
import fr.pcsoft.wdjava.framework.ihm.bitmap.BitmapLoader;
import fr.pcsoft.wdjava.framework.ihm.dimension.PreviewSize;
import fr.pcsoft.wdjava.framework.ihm.rotation.WDHelperRotation;
import fr.pcsoft.wdjava.framework.logging.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Gère un périphérique d'acquisition (caméra...)
 */
public class CameraController {
   private static final String[] messages = {
      /*  0 */ decodeChars(encodeChars("")),
      /*  1 */ decodeChars(encodeChars("")),
      /*  2 */ decodeChars(encodeChars("")),
      /*  3 */ decodeChars(encodeChars("")),
      /*  4 */ decodeChars(encodeChars("")),
      /*  5 */ decodeChars(encodeChars("")),
      /*  6 */ decodeChars(encodeChars("")),
      /*  7 */ decodeChars(encodeChars("")),
      /*  8 */ decodeChars(encodeChars("")),
      /*  9 */ decodeChars(encodeChars("")),
      /* 10 */ decodeChars(encodeChars("")),
      /* 11 */ decodeChars(encodeChars("")),
      /* 12 */ decodeChars(encodeChars("")),
      /* 13 */ decodeChars(encodeChars("")),
      /* 14 */ decodeChars(encodeChars("")),
      /* 15 */ decodeChars(encodeChars("")),
      /* 16 */ decodeChars(encodeChars("")),
      /* 17 */ decodeChars(encodeChars("")),
   };

   private static final String reservedKey01;
   static {
      reservedKey01 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey02;
   static {
      reservedKey02 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey03;
   static {
      reservedKey03 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey04;
   static {
      reservedKey04 = decodeChars(encodeChars(""));
   }

   private static final String pictureSizeKey;
   static {
      pictureSizeKey = decodeChars(encodeChars(""));
   }

   private static final String shutterEnabledKey;
   static {
      shutterEnabledKey = decodeChars(encodeChars(""));
   }

   private static final String previewModeValue;
   static {
      previewModeValue = decodeChars(encodeChars(""));
   }

   private static final String reservedKey05;
   static {
      reservedKey05 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey06;
   static {
      reservedKey06 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey07;
   static {
      reservedKey07 = decodeChars(encodeChars(""));
   }

   protected static final String cameraIdKey;
   static {
      cameraIdKey = decodeChars(encodeChars(""));
   }

   private static final String pictureRotationKey;
   static {
      pictureRotationKey = decodeChars(encodeChars(""));
   }

   private static final String reservedKey08;
   static {
      reservedKey08 = decodeChars(encodeChars(""));
   }

   private static final String levelKey;
   static {
      levelKey = decodeChars(encodeChars(""));
   }

   private static final String reservedKey09;
   static {
      reservedKey09 = decodeChars(encodeChars(""));
   }

   private static final String percentKey;
   static {
      percentKey = decodeChars(encodeChars(""));
   }

   protected static final String otherCameraValue;
   static {
      otherCameraValue = decodeChars(encodeChars(""));
   }

   private static final String reservedKey10;
   static {
      reservedKey10 = decodeChars(encodeChars(""));
   }

   private static final String timestampKey;
   static {
      timestampKey = decodeChars(encodeChars(""));
   }

   private static final String altitudeKey;
   static {
      altitudeKey = decodeChars(encodeChars(""));
   }

   private static final String reservedKey11;
   static {
      reservedKey11 = decodeChars(encodeChars(""));
   }

   private static final String previewModeKey;
   static {
      previewModeKey = decodeChars(encodeChars(""));
   }

   private static final String reservedKey12;
   static {
      reservedKey12 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey13;
   static {
      reservedKey13 = decodeChars(encodeChars(""));
   }

   private static final String modeKey;
   static {
      modeKey = decodeChars(encodeChars(""));
   }

   private static final String reservedKey14;
   static {
      reservedKey14 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey15;
   static {
      reservedKey15 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey16;
   static {
      reservedKey16 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey17;
   static {
      reservedKey17 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey18;
   static {
      reservedKey18 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey19;
   static {
      reservedKey19 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey20;
   static {
      reservedKey20 = decodeChars(encodeChars(""));
   }

   private static final String longitudeKey;
   static {
      longitudeKey = decodeChars(encodeChars(""));
   }

   private static final String reservedKey21;
   static {
      reservedKey21 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey22;
   static {
      reservedKey22 = decodeChars(encodeChars(""));
   }

   protected static final String defaultCameraValue;
   static {
      defaultCameraValue = decodeChars(encodeChars(""));
   }

   private static final String reservedKey23;
   static {
      reservedKey23 = decodeChars(encodeChars(""));
   }

   private static final String levelSupportedKey;
   static {
      levelSupportedKey = decodeChars(encodeChars(""));
   }

   private static final String valuesSuffix;
   static {
      valuesSuffix = decodeChars(encodeChars(""));
   }

   private static final String reservedKey24;
   static {
      reservedKey24 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey25;
   static {
      reservedKey25 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey26;
   static {
      reservedKey26 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey27;
   static {
      reservedKey27 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey28;
   static {
      reservedKey28 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey29;
   static {
      reservedKey29 = decodeChars(encodeChars(""));
   }

   private static final String positionKey;
   static {
      positionKey = decodeChars(encodeChars(""));
   }

   private static final String latitudeKey;
   static {
      latitudeKey = decodeChars(encodeChars(""));
   }

   private static final String reservedKey30;
   static {
      reservedKey30 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey31;
   static {
      reservedKey31 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey32;
   static {
      reservedKey32 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey33;
   static {
      reservedKey33 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey34;
   static {
      reservedKey34 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey35;
   static {
      reservedKey35 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey36;
   static {
      reservedKey36 = decodeChars(encodeChars(""));
   }

   private static final String modeValue;
   static {
      modeValue = decodeChars(encodeChars(""));
   }

   private static final String reservedKey37;
   static {
      reservedKey37 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey38;
   static {
      reservedKey38 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey39;
   static {
      reservedKey39 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey40;
   static {
      reservedKey40 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey41;
   static {
      reservedKey41 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey42;
   static {
      reservedKey42 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey43;
   static {
      reservedKey43 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey44;
   static {
      reservedKey44 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey45;
   static {
      reservedKey45 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey46;
   static {
      reservedKey46 = decodeChars(encodeChars(""));
   }

   private static final String levelValuesKey;
   static {
      levelValuesKey = decodeChars(encodeChars(""));
   }

   private static final String reservedKey47;
   static {
      reservedKey47 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey48;
   static {
      reservedKey48 = decodeChars(encodeChars(""));
   }

   private static final String reservedKey49;
   static {
      reservedKey49 = decodeChars(encodeChars(""));
   }

   private static final String alternateValuesSuffix;
   static {
      alternateValuesSuffix = decodeChars(encodeChars(""));
   }

   private static final String reservedKey50;
   static {
      reservedKey50 = decodeChars(encodeChars(""));
   }

   /**
    * Instance au singleton gérant l'accès à la camera
    */
   private static CameraController instance;

   static {
      if (DeviceInfo.getSdkVersion() >= AndroidVersion.GINGERBREAD.getNumero()) {
         instance = new CameraController2();
      } else {
         instance = new CameraController();
      }
   }

   /**
    * Indice de la caméra ouverte par défaut
    */
   private static final int DEFAULT_INDEX = 0;

   protected Camera         camera = null;

   private MediaRecorder    recorder = null;

   private boolean          previewing = false;

   private OrientationEventListener orientationListener = null;

   /**
    * L'orientation actuelle du périphérique
    */
   protected int            orientation = -1;

   private Camera.Parameters cachedParameters = null;

   private boolean          shutterEnabled = true;

   /**
    * Liste des écouteurs enregistrés
    */
   protected LinkedList<CameraChangeListener> listeners = null;

   protected int            cameraId = -1;
   /**
    * Construit l'instance de la classe
    */
   protected CameraController() {
      super();
      // Enregistre un écouteur sur le projet
      WDProjet.getInstance().ajouterEcouteurProjet(new ProjectCloseListener(this));
   }

   /**
    * @return l'instance gérant l'accès à la caméra
    */
   public static final CameraController getInstance() {
      return instance;
   }

   protected int computeRotation() {
      int result = 0;
      int alpha = 90;
      int orientation = this.orientation;
      if (orientation != -1) {
         orientation += alpha;
      } else {
         orientation = 0;
      }
      orientation = orientation % 360;
      if (orientation >= 45) {
         if (orientation < 135) {
            result = 90;
         } else if (orientation < 225) {
            result = 180;
         } else if (orientation < 315) {
            result = 270;
         }
      }
      return result;
   }

   private PreviewSize chooseSize(int nLargeur, int nHauteur) {
      PreviewSize _size = new PreviewSize(nLargeur, nHauteur);
      // On parcourt la liste des différentes tailles possibles afin de retenir celle
      // qui est la plus proche de la taille demandée
      Camera.Parameters _parameters = getParameters();
      // Récupère la liste des tailles disponibles (supportées)
      String sValues = _parameters.get(messages[12]);
      if (sValues == null) {
         sValues = _parameters.get(messages[11]);
      }
      if (sValues != null) {
         String[] _tValues = StringUtils.split(sValues);
         // Les dimensions sont de type "LxH" : on retient celle dont l'écart avec
         // la dimension demandée est le plus faible
         String sCurrent;
         int nDelta;
         int nAltDelta;
         int nWidth;
         int nHeight;
         int nSepPos;
         // On initialise le delta avec une valeur maximum
         nAltDelta = Integer.MAX_VALUE;
         for (int i = 0; i < _tValues.length; i++) {
            sCurrent = _tValues[i].trim();
            nSepPos = sCurrent.indexOf('x');
            if (nSepPos >= 0) {
               try {
                  nWidth = Integer.parseInt(sCurrent.substring(0, nSepPos));
                  nHeight = Integer.parseInt(sCurrent.substring(nSepPos + 1));
               } catch (NumberFormatException e) {
                  continue;
               }
               // On calcule le delta entre la dimension testée et celle passée en paramètre
               nDelta = Math.abs(nWidth - nLargeur) + Math.abs(nHeight - nHauteur);
               // Si le delta vaut zéro, la dimension demandée est supportée telle quelle
               if (nDelta == 0) {
                  _size.m_nLargeur = nLargeur;
                  _size.m_nHauteur = nHauteur;
                  return _size;
               }
               if (nDelta < nAltDelta) {
                  _size.m_nLargeur = nWidth;
                  _size.m_nHauteur = nHeight;
                  nAltDelta = nDelta;
               }
            }
         }
      }
      return _size;
   }

   /**
    * Retourne la liste des valeurs possibles du paramètre donné.
    * 
    * @throws MediaException
    *            si le paramètre n'est pas géré par la caméra
    */
   private final String getParameterValue(String sObject, Camera.Parameters parameters) throws MediaException {
      String sValue = "";
      if (sObject.equals(levelKey)) {
         if (isEnabledParam(parameters)) {
            // Si le paramètre est géré par la caméra, on récupère la liste de ses valeurs
            sValue = parameters.get(levelValuesKey);
         }
      } else {
         sValue = parameters.get(sObject + valuesSuffix);
         if (sValue == null) {
            // Deuxième tentative en utilisant l'autre suffixe
            sValue = parameters.get(sObject + alternateValuesSuffix);
         }
      }
      if (sValue == null) {
         throw new MediaException(WDMSG.formatMessage(messages[7], sObject));
      }
      if (sValue == null) sValue = "";
      return sValue;
   }

   /**
    * Indique si le paramètre indexé est supporté par la caméra.
    * 
    * @return true s'il est supporté, false sinon.
    */
   private final boolean isEnabledParam(Camera.Parameters parameters) {
      String sValue = parameters.get(levelSupportedKey);
      return ((sValue != null) ? sValue.equals(Boolean.TRUE.toString()) : false);
   }

   /**
    * Cache les paramètres de la caméra (en ouvrant la caméra si besoin).
    */
   private final Camera.Parameters getParameters() {
      if (cachedParameters == null) {
         try {
            openCamera();
            cachedParameters = camera.getParameters();
         } catch (MediaException e) {
            DebugLog.logError(messages[8], e);
         }
      }
      return cachedParameters;
   }

   /**
    * Arrête l'enregistrement en cours puis libère la caméra.
    */
   final synchronized void stopRecording() {
      if (recorder != null) {
         releaseRecorder(recorder, null);
      }
      releaseCamera();
   }

   /**
    * Libère tout ce qu'il y a à libérer dans le périphérique (caméra...) s'il
    * a déjà été allumé et initialisé auparavant.
    */
   public final synchronized void releaseCamera() {
      stopPreview();
      if (camera != null) {
         camera.release();
         camera = null;
      }
      // Il n'est plus besoin d'être notifié lors des changements d'orientation du périphérique
      if (orientationListener != null) orientationListener.disable();
   }

   /**
    * Arrête la "preview" en cours.
    */
   public void stopPreview() {
      if (camera != null) {
         camera.setPreviewCallback(null);
         camera.stopPreview();
         previewing = false;
      }
   }

   /**
    * Teste si un enregistrement vidéo est en cours.
    * 
    * @return true si le MediaRecorder est en cours d'utilisation, false sinon.
    */
   public boolean isRecording() {
      return recorder != null;
   }

   /**
    * @return true si l'appareil est actuellement en "preview", false sinon.
    */
   public boolean isPreviewing() {
      return previewing;
   }

   /**
    * Retourne le type de contrôleur média.
    */
   public int getType() {
      return 1;
   }

   protected int modeIndex(String sValue) {
      return (sValue.equals(defaultCameraValue) ? 0 : -1);
   }

   protected void resetParameters() {
      cachedParameters = null;
      shutterEnabled = true;
   }

   protected void setCameraId(int cameraId) throws MediaException {
      if (cameraId != 0) throw new MediaException(WDMSG.getMessage(messages[14]));
      this.cameraId = cameraId;
   }

   /**
    * Stoppe l'enregistrement vidéo de l'appareil et libère le MediaRecorder, puis
    * relance l'aperçu si une surface est fournie.
    */
   public void releaseRecorder(MediaRecorder MR, SurfaceHolder surfaceHolder) {
      MediaRecorder mediaRecorder = ((MR != null) ? MR : recorder);
      if (mediaRecorder != null) {
         try {
            mediaRecorder.stop();
         } catch (IllegalStateException e) {
            DebugLog.logError(messages[2], e);
         } finally {
            mediaRecorder.reset();
            mediaRecorder.release();
            if (surfaceHolder != null) {
               startPreview(surfaceHolder);
            }
            if (mediaRecorder == recorder) {
               recorder = null;
            }
         }
      }
   }

   /**
    * Démarre l'aperçu de la caméra dans la surface donnée.
    *
    * @param surfaceHolder
    */
   public final synchronized void startPreview(final SurfaceHolder surfaceHolder) {
      try {
         openCamera();
      } catch (MediaException e) {
         // Caméra indisponible : pas d'aperçu
      }
      if (camera != null) {
         Rect frame = surfaceHolder.getSurfaceFrame();
         if (frame.width() != 0 && frame.height() != 0) {
            Camera.Parameters parameters = getParameters();
            PreviewSize previewSize = chooseSize(frame.width(), frame.height());
            if (previewing) {
               stopPreview();
            }
            parameters.setPreviewSize(previewSize.getLargeur(), previewSize.getHauteur());

            // on utilise un format de bloc pour le résultat (taille fixe)
            parameters.setPictureFormat(256);

            // Mémorise la valeur du paramètre indexé
            boolean bChange = false;
            String sScene = null;
            int nZoom = 0;
            if (isEnabledParam(parameters)) {
               String v = parameters.get(levelKey);
               if (v == null) v = "";
               nZoom = ValueConverter.parseInt(v);
               if (nZoom > 0) {
                  // Remet temporairement le paramètre à 0 le temps de démarrer l'aperçu
                  parameters.set(levelKey, 0);
               }
            }
            sScene = parameters.get(previewModeKey);
            if (sScene != null) {
               if (!sScene.equals(previewModeValue)) {
                  parameters.set(previewModeKey, previewModeValue);
               }
            }

            // Enregistre les nouveaux parametres de la camera
            camera.setParameters(parameters);
            applyDisplayOrientation();

            // Démarre l'affichage de toutes les images capturées
            try {
               camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
               DebugLog.logError(e.getMessage(), e);
            }
            camera.startPreview();

            // Restaure les paramètres modifiés si besoin
            bChange = false;
            if (nZoom != 0) {
               parameters.set(levelKey, nZoom);
               bChange = true;
            }
            if (sScene != null && !sScene.equals(previewModeValue)) {
               parameters.set(previewModeKey, sScene);
               bChange = true;
            }
            if (bChange) {
               camera.setParameters(parameters);
            }
            previewing = true;
         }
      }
   }

   /**
    * Applique à l'aperçu la rotation correspondant à l'orientation de l'écran.
    */
   protected void applyDisplayOrientation() {
      if (DeviceInfo.getSdkVersion() < AndroidVersion.FROYO.getNumero()) return;
      if (camera == null) return;
      try {
         Method deviceRotation =
            Camera.class.getMethod(messages[0], new Class[]{Integer.TYPE});
         int result;
         result = (90 - WDHelperRotation.getRotation(ActivityHelper.getActivity()) + 360) % 360;
         // Pivote l'image afin de la faire correspondre à la rotation actuelle de l'appareil
         deviceRotation.invoke(camera, new Object[]{Integer.valueOf(result)});
      } catch (Exception e) {
         DebugLog.logError(messages[1], e);
      }
   }

   public void takePicture(SurfaceHolder surfaceHolder, final String filePath) throws MediaException {
      // S'assure que l'enregistrement vidéo est bien stoppé
      if (recorder != null) {
         releaseRecorder(recorder, surfaceHolder);
      }
      openCamera();
      Camera.Parameters parameter = getParameters();
      if (shutterEnabled) {
         // Essaye d'indiquer la bonne rotation pour que l'image soit sauvegardée
         // avec la bonne orientation
         try {
            parameter.set(pictureRotationKey, computeRotation());
            camera.setParameters(parameter);
         } catch (Exception ignored) {
            DebugLog.logError(messages[17], ignored);
         }
      }
      AppStateHelper.prepare();
      BackgroundTask pictureTask = new PhotoCaptureTask(this, filePath, parameter);

      try {
         pictureTask.execute(0, "", 0);
      } catch (Exception e) {
         throw new MediaException(WDMSG.getMessage(messages[5]), e.getMessage());
      } finally {
         if (surfaceHolder != null) {
            startPreview(surfaceHolder);
         }
      }
   }

   public void startVideoRecording(SurfaceHolder surfaceHolder, String filePath,
                                   int nDuration, int nVideoFrameRate, boolean bAudioCapture) throws MediaException {
      if (WDProjet.getInstance().isExecDansEmulateur()) {
         throw new MediaException(WDMSG.getMessage(messages[3]));
      }
      // S'assure que l'enregistrement vidéo est bien stoppé
      if (recorder != null) {
         releaseRecorder(recorder, null);
      }

      AppStateHelper.prepare();

      try {
         releaseCamera();

         // Détermine le fichier en fonction de ce qui a été indiqué par l'utilisateur
         final File videoFile = FileUtils.getOrCreateFile(filePath, true);
         recorder = new MediaRecorder();
         // Indique la source de la capture
         recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

         if (bAudioCapture)
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

         // Indique le format de sortie (format par défaut)
         recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);

         // Associe l'encodeur audio (encodeur par défaut)
         if (bAudioCapture)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);

         // Associe l'encodeur vidéo (encodeur par défaut)
         recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);

         // Indique le nombre d'image à capturer par secondes
         recorder.setVideoFrameRate(Math.max(1, nVideoFrameRate));
         recorder.setMaxDuration(nDuration * 1000);

         recorder.setOutputFile(videoFile.getPath());
         recorder.setPreviewDisplay(surfaceHolder.getSurface());

         recorder.prepare();
         recorder.setOnInfoListener(new RecorderInfoListener(this, surfaceHolder));
         recorder.setOnErrorListener(new RecorderErrorListener(this, surfaceHolder));
         // Démarre la capture vidéo
         recorder.start();
      } catch (Exception e) {
         try {
            if (recorder != null) {
               recorder.reset();
               recorder.release();
               recorder = null;
            }
            throw new MediaException(WDMSG.getMessage(messages[4]), e.getMessage());
         } finally {
            if (surfaceHolder != null) {
               startPreview(surfaceHolder);
            }
         }
      }
   }

   /**
    * Supprime un écouteur.
    * 
    * @param listener
    *           l'écouteur à supprimer
    */
   public final void removeListener(CameraChangeListener listener) {
      if (listeners != null) {
         listeners.remove(listener);
      }
   }

   /**
    * Positionne un paramètre de la caméra
    * <p>
    * 
    * @param sParameter
    *           le nom du paramètre à positionner
    * @param object
    *           la valeur du paramètre à positionner
    * @return true si le paramètre a bien été positionné, false sinon.
    * @throws MediaException
    *            si une ou plusieurs erreurs se sont produites
    */
   public boolean setParameter(String sParameter, WDObjet object) throws MediaException {
      if (sParameter.equals(cameraIdKey)) {
         int nIndex;
         if (object.opEgal(otherCameraValue) || object.opEgal(defaultCameraValue)) {
            nIndex = modeIndex(object.getString());
         } else {
            nIndex = object.getInt() - 1;
         }
         setCameraId(nIndex);
      } else {
         boolean bChange = false;
         openCamera();
         Camera.Parameters parameters = getParameters();
         if (sParameter.equals(percentKey)) {
            int nValue = object.getInt();
            bChange = nValue >= 1 && nValue <= 100;
            if (bChange) {
               parameters.set(percentKey, nValue);
            }
         } else if (sParameter.equals(positionKey)) {
            WDGeoPosition pos = object.checkType(WDGeoPosition.class);
            if (pos != null) {
               // Ajoute les informations de géolocalisation
               parameters.set(latitudeKey, pos.getLatitude().toString());
               parameters.set(longitudeKey, pos.getLongitude().toString());
               parameters.set(altitudeKey, pos.getAltitude().toString());
               parameters.set(timestampKey, Long.toString(pos.getDate().getTimeInMillis()));
               bChange = true;
            }
         } else if (sParameter.equals(shutterEnabledKey)) {
            // Indique s'il faut appliquer la rotation lors de la prise de photo
            shutterEnabled = object.getBoolean();
            return true;
         } else {
            String sValue = object.getString();
            if (sParameter.equals(levelKey) && sValue.equals("")) {
               sValue = messages[10];
            } else if (sParameter.equals(pictureSizeKey)) {
               // Retire le séparateur tabulation de la résolution
               sValue = StringUtils.replace(sValue, "\t", "");
            }
            sValue = indexOfValue(sParameter, sValue, parameters);
            if (sValue != null) {
               bChange = true;
               parameters.set(sParameter, sValue);
            }
         }
         // Si le paramètre à été positionné correctement, alors on l'applique à
         // la caméra
         if (bChange) {
            camera.setParameters(parameters);
         } else {
            throw new MediaException(WDMSG.formatMessage(messages[9], object.getString(), sParameter));
         }
      }
      return true;
   }

   /**
    * Retourne le paramètre de la caméra spécifié en paramètre
    * <p>
    * 
    * @param sObject
    *           le nom du paramètre caméra dont on veut connaitre la valeur
    * @return l'objet correspondant à ce paramètre
    * @throws MediaException
    *            si une ou plusieurs erreurs se sont produites
    */
   public final WDObjet getParameter(String sObject) throws MediaException {
      // Pour la caméra utilisée, il n'est pas nécessaire de récupérer les paramètres
      if (sObject.equals(cameraIdKey)) {
         return new WDEntier(cameraId + 1);
      }
      openCamera();
      Camera.Parameters parameters = getParameters();
      WDObjet result = null;
      if (sObject.equals(levelKey)) {
         if (isEnabledParam(parameters)) {
            int nValue = parameters.getInt(levelKey);
            if (nValue == 0) {
               nValue = 100;
            } else if (nValue > 0) {
               // Récupère la valeur correspondant au rang actuel
               String[] tValues = StringUtils.split(getParameterValue(levelKey, parameters));
               if (nValue < tValues.length) {
                  nValue = ValueConverter.parseInt(tValues[nValue]);
               } else {
                  DebugLog.log(messages[6]);
                  nValue = 0;
               }
            }
            if (nValue > 0) {
               result = new WDEntier(nValue);
            } else {
               result = new WDChaine();
            }
         } else {
            result = new WDChaine();
         }
      } else if (sObject.equals(positionKey)) {
         WDGeoPosition pos = new WDGeoPosition();
         // Latitude
         double dLatitude;
         String sValue = parameters.get(latitudeKey);
         if (sValue != null) {
            dLatitude = ValueConverter.parseDecimal(sValue);
         } else {
            dLatitude = 0d;
         }
         pos.setLatitude(dLatitude);

         // Longitude
         double dLongitude;
         sValue = parameters.get(longitudeKey);
         if (sValue != null) {
            dLongitude = ValueConverter.parseDecimal(sValue);
         } else {
            dLongitude = 0d;
         }
         pos.setLongitude(dLongitude);

         // Altitude
         double dAltitude;
         sValue = parameters.get(altitudeKey);
         if (sValue != null) {
            dAltitude = ValueConverter.parseDecimal(sValue);
         } else {
            dAltitude = 0d;
         }
         pos.setAltitude(dAltitude);

         // Timestamp
         sValue = parameters.get(timestampKey);
         if (sValue != null) {
            pos.setTimestamp(sValue);
         }
         result = pos;
      } else if (sObject.equals(pictureSizeKey)) {
         Camera.Size size = parameters.getPictureSize();
         result = new WDChaine(size.width + "\t" + size.height);
      } else if (sObject.equals(percentKey)) {
         String sValue = parameters.get(percentKey);
         if (sValue != null) {
            result = new WDEntier(sValue);
         } else {
            result = new WDChaine();
         }
      } else if (sObject.equals(shutterEnabledKey)) {
         return new WDBooleen(shutterEnabled);
      } else {
         // Les autres paramètres
         String sValue = parameters.get(sObject);
         if (sValue == null) {
            throw new MediaException(WDMSG.formatMessage(messages[7], sObject));
         }
         if (sValue == null) sValue = "";
         result = new WDChaine(sValue);
      }
      return result;
   }

   public final void addListener(CameraChangeListener listener) {
      if (listeners == null) {
         listeners = new LinkedList<CameraChangeListener>();
      }
      listeners.add(listener);
   }

   /**
    * Retourne la liste des valeurs possibles pour la propriété dont le nom est passé en paramètre
    * 
    * @param sObject
    *           le nom de la propriété à rechercher
    * @return une chaine contenant la liste des valeurs disponibles pour ce paramètre.
    * @throws MediaException
    *            si une ou plusieurs erreurs se sont produites
    */
   public String getParameterList(String sObject) throws MediaException {
      String sValues;
      if (sObject.equals(cameraIdKey)) {
         // Pour la caméra utilisée, la liste est prédéfinie
         return messages[16];
      } else {
         openCamera();
         Camera.Parameters parameters = getParameters();
         sValues = getParameterValue(sObject, parameters);
      }

      if (sObject.equals(pictureSizeKey)) {
         // Trie toutes les résolutions possibles par ordre croissant

         sValues = StringUtils.replace(sValues, "", "\t");
         String[] _tValues = StringUtils.split(sValues);
         Arrays.sort(_tValues, new PixelCountComparator(this));

         // Parcourt la liste des résolutions pour l'ajouter au resultat
         StringBuffer _sResult = new StringBuffer(sValues.length());
         for (int i = 0; i < _tValues.length; i++) {
            if (i > 0) {
               _sResult.append(messages[15]);
            }
            _sResult.append(_tValues[i]);
         }
         return _sResult.toString();
      }
      if (sValues != null) {
         // Modifie le séparateur de la liste
         sValues = StringUtils.replace(sValues, "", messages[15]);
      } else {
         sValues = "";
      }
      return sValues;
   }

   /**
    * Recherche dans la liste des valeurs possibles du paramètre donné la valeur
    * spécifiée.
    * 
    * @param sObject
    *           le nom de la propriété (paramètre)
    * @param sName
    *           la valeur associée à cette propriété
    * @param parameters
    *           les paramètres de la caméra
    * @return la valeur trouvée dans la liste (ou son rang pour le paramètre indexé), null sinon
    * @throws MediaException
    *            si une ou plusieurs erreurs se sont produites
    */
   private final String indexOfValue(String sObject, String sName, Camera.Parameters parameters) throws MediaException {
      String sValues = getParameterValue(sObject, parameters);
      String[] _tValues;
      String sResult = null;
      if (!sValues.equals("")) {
         _tValues = StringUtils.split(sValues);
         for (int i = 0, cnt = _tValues.length; i < cnt; i++) {
            if (_tValues[i].equalsIgnoreCase(sName)) {
               if (sObject.equals(levelKey)) {
                  // Pour le paramètre indexé, on retourne le rang de la valeur
                  sResult = Integer.toString(i);
               } else {
                  sResult = _tValues[i];
               }
               break;
            }
         }
      }
      return sResult;
   }

   /**
    * Teste si la valeur du paramètre de mode correspond à la valeur attendue.
    * <p>
    * 
    * @return true si c'est le cas, false sinon.
    */
   final boolean isFlashOn(Camera.Parameters parameters) {
      String sValue = parameters.get(modeKey);
      return (sValue != null) ? sValue.equals(modeValue) : false;
   }

   /**
    * S'assure que la camera est bien activée
    * @throws MediaException
    */
   public final synchronized void openCamera() throws MediaException {
      if (camera == null) {
         try {
            camera = createCamera();
            if (cachedParameters != null) {
               // Applique les paramètres si besoin
               camera.setParameters(cachedParameters);
            }
         } catch (Exception e) {
            throw new MediaException(WDMSG.getMessage(messages[3]));
         }
      }
      if (orientationListener == null) {
         // Crée l'écouteur d'orientation s'il ne l'avait pas encore été auparavant
         orientationListener = new OrientationMonitor(this, ActivityHelper.getActivity()
             .getApplicationContext());
      }
      orientationListener.enable();
   }

   protected Camera createCamera() {
      DebugLog.log(DEFAULT_INDEX >= cameraId, messages[13]);
      cameraId = DEFAULT_INDEX;
      return Camera.open();
   }

   /**
    * Lance une capture (photo ou vidéo) en tâche de fond.
    * 
    * @return le chemin du fichier capturé, ou une chaîne vide.
    */
   public String capture(final int nType) throws MediaException {
      String result = "";
      BackgroundTask pictureTask = new CaptureIntentTask(this, nType,
          ActivityHelper.getActivity(), System.currentTimeMillis() / 1000);

      // Mémorise si l'aperçu était actif afin de rouvrir la caméra ensuite
      boolean bPreviewing = ((camera != null) ? isPreviewing() : false);
      try {
         // Libère la caméra avant de démarrer la capture
         this.releaseCamera();
         pictureTask.execute(0, "", 0);
      } catch (Exception e) {
         throw new MediaException(nType == 2 ? WDMSG.getMessage(messages[5]) : WDMSG.getMessage(messages[4]), e.getMessage());
      } finally {
         if (bPreviewing) {
            this.openCamera();
         }
      }

      String sResult = (String) pictureTask.getResult();
      if (sResult != null && !sResult.equals("")) {
         if (nType == 2) {
            BitmapLoader.getCache().refresh(sResult, 1, 0);
         }
         result = sResult;
      }
      return result;
   }

   private static final String decodeChars(char[] text) {
      int t;
      int i;
      int nLength = text.length;
      int v;
      for (i = 0; nLength > i; i++) {
         t = text[i];
         v = i % 5;
         v = (v == 0 ? 62 : (v == 1 ? 85 : (v == 2 ? 13 : (v == 3 ? 43 : 67))));
         text[i] = ((char) (v ^ t));
      }
      return new String(text).intern();
   }

   private static final char[] encodeChars(String text) {
      char[] t = text.toCharArray();
      int max = t.length;
      if (max == 1) t[0] ^= 67;
      return t;
   }
}
