package com.zenmeren.commons.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Clase usada para gestionar la toma de videos en las actividades o fragments
 */
public abstract class VideoManager {

    /**
     * interface usada para implementar el método desde los activities o fragments y recibir los
     * eventos de respuesta de la toma del video
     */
    public interface IOnVideoRetrieved {

        /**
         * Implementado desde el activity/fragment conteniendo el video
         * @param videoLocalPath    ruta local del vídeo
         * @param videoThumbnailPath    ruta local del thumbnail del vídeo, o null si no se ha obtenido
         */
        public void onGetVideoFile(String videoLocalPath, String videoThumbnailPath);

        /**
         * Implementado desde el activity/fragment para tratar cualquier error en la toma del video
         */
        public void onGetVideoError();

    }

    /*---------------------------------------------
        CONSTANTES
     ---------------------------------------------*/
    private static final int REQUEST_CAMERA_PERMISSION = 202;
    /**
     * The host activity must forward its permission and activity results to this class. It must
     * not use 202, 203, 2002 or 2003 for its own requests, or this class will claim those results.
     */
    private static final int REQUEST_GALLERY_PERMISSION = 203;

    private static final int REQUEST_TAKE_VIDEO = 2002;
    private static final int REQUEST_SELECT_VIDEO = 2003;
    /**
     * Bundle key under which onSavedInstance stores m_sVideoLocalPath. The activity may be
     * recreated while the camera app is recording.
     */
    public static final String KEY_VIDEOMANAGER_ABSOLUTE_PATH = "KEY_VIDEOANAGER_ABSOLUTE_PATH";

    /*---------------------------------------------
        MEMBERS
     ---------------------------------------------*/
    private File m_fGaleriaDir;

    /**
     * When both flags are true, camera-only wins, because showPickImageDialog checks it first.
     */
    private boolean allowOnlyCameraVideo;
    private boolean allowOnlyGalleryVideo;
    private boolean retrieveVideoThumbnail;

    // componentes básicos del manager
    private Activity activity;
    private IOnVideoRetrieved listener;
    private CharSequence[] m_chPickImageOptions;
    /**
     * Absolute path handed to the camera app in takeVideo. It is the only record of where the
     * recording goes, so it is saved and restored through the Bundle, and REQUEST_TAKE_VIDEO
     * results read it back.
     */
    protected String m_sVideoLocalPath;

    /**
     * init() calls the abstract option-text methods here, before any subclass field initializers
     * have run, so overrides must not depend on subclass state. savedInstanceState may be null.
     */
    public VideoManager(Activity activity, IOnVideoRetrieved listener, Bundle savedInstanceState) {
        this.activity = activity;
        this.listener = listener;
        init();
        onRestoredInstance(savedInstanceState);
    }

    /**
     * Indica si solo se permite grabar vídeos con la cámara
     * @return true, si solo esta permitido grabar vídeos con la cámara
     */
    public boolean isAllowOnlyCameraVideo() {
        return allowOnlyCameraVideo;
    }

    /**
     * Indica si se permite solo grabar vídeos con la cámara
     * @param allowOnlyCameraVideo true, si solo se permite grabar vídeos con la cámara
     */
    public void setAllowOnlyCameraVideo(boolean allowOnlyCameraVideo) {
        this.allowOnlyCameraVideo = allowOnlyCameraVideo;
    }

    /**
     * Indica si solo se permite seleccionar vídeos desde la galería
     * @return true, si solo se permite seleccionar vídeos desde la galería
     */
    public boolean isAllowOnlyGalleryVideo() {
        return allowOnlyGalleryVideo;
    }

    /**
     * Indica si solo se permite seleccionar vídeos desde la galería
     * @param allowOnlyGalleryVideo true, si solo se permiten seleccionar vídeos desde la
     *                              galería
     */
    public void setAllowOnlyGalleryVideo(boolean allowOnlyGalleryVideo) {
        this.allowOnlyGalleryVideo = allowOnlyGalleryVideo;
    }

    /**
     * Indica si se desea obtener un thumbnail del video
     * @return true, si se desea obtener un thumbnail del video
     */
    public boolean isRetrieveVideoThumbnail() {
        return retrieveVideoThumbnail;
    }

    /**
     * Indica si se desea obtener un thumbnail del video
     * @param retrieveVideoThumbnail    true, si se desea obtener un thumbnail del video
     */
    public void setRetrieveVideoThumbnail(boolean retrieveVideoThumbnail) {
        this.retrieveVideoThumbnail = retrieveVideoThumbnail;
    }

    /**
     * Inicializa las opciones del diálogo de selección (galería / cámara)
     */
    private void init() {
        // Index order matters: the dialog handler maps 0 to gallery and 1 to camera.
        m_chPickImageOptions = new CharSequence[2];
        m_chPickImageOptions[0] = getGalleryOptionString();
        m_chPickImageOptions[1] = getCameraOptionString();
    }

    private Context getContext() {
        return activity;
    }

    /**
     * Muestra el diálogo para seleccionar el video desde la cámara / galería.
     * Tiene en cuenta qué permisos están permitidos en el momento de ejecución.
     */
    public void addVideoToHolder() {
        // Storage write permission is requested first in every mode, even camera-only, because
        // both sources write into the public Movies directory. Camera permission is asked for only
        // once the camera source is chosen.
        checkGalleryPermissions();
    }

    /**
     * Muestra el diálogo de elección entre tomar el video con la cámara o subirla desde la
     * galería
     */
    protected void showPickImageDialog() {
        if (isAllowOnlyCameraVideo()) {
            checkCameraPermissions();
        } else if (isAllowOnlyGalleryVideo()) {
            getVideo();
        } else {

            AlertDialog.Builder oBuilder = new AlertDialog.Builder(getContext());
            oBuilder.setTitle(getChooseFromString());
            // With -1, no option is preselected. Tapping an item acts at once and closes the
            // dialog.
            oBuilder.setSingleChoiceItems(m_chPickImageOptions, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {
                            getVideo();
                            break;
                        }
                        case 1: {
                            checkCameraPermissions();
                            break;
                        }
                    }
                    dialog.dismiss();
                }
            });
            oBuilder.show();
        }
    }

    /**
     * Muestra el diálogo de elección de video desde la galería
     */
    protected void getVideo() {
        // The result comes back as REQUEST_SELECT_VIDEO through the host's onActivityResult.
        Intent intent = new Intent (Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(Intent.createChooser(intent , getChooseFromString()), REQUEST_SELECT_VIDEO);
    }

    /**
     * Crea un fichero donde el video va a ser guardado. Para ello, hace una llamada al método:
     * getGaleriaRelativePath() en busca de la ruta.
     * @return  fichero donde se almacenará el video
     */
    protected File getGaleriaDir() {
        // Created once per instance and cached. A failed mkdirs throws instead of returning a path
        // that cannot be written.
        if (m_fGaleriaDir == null) {
            m_fGaleriaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    getGaleriaRelativePath());
            LogUtils.d("Creando directorio para galeria:" + m_fGaleriaDir.getAbsolutePath());
            if (!m_fGaleriaDir.exists() && !m_fGaleriaDir.mkdirs()) {
                throw new RuntimeException("Error al crear el directorio de galeria");
            }
        }
        return m_fGaleriaDir;
    }

    /**
     * Crea un fichero donde el thumbnail del video va a ser guardado. Para ello, hace una llamada al método:
     * getThumbnailRelativePath() en busca de la ruta.
     * @return fichero donde se almacenará el thumbnail del video
     */
    protected File getThumbnailVideoDir() {

        File baseAppFile = activity.getExternalFilesDir(null);
        // The relative path is appended as a plain string with no separator, so
        // getThumbnailRelativePath() needs a leading separator to land inside the app's external
        // files directory. Unlike getGaleriaDir, this is recomputed on every call.
        File f = new File(baseAppFile.getAbsoluteFile() + getThumbnailRelativePath());

        LogUtils.d("Creando fichero para base de datos:" + f.getAbsolutePath());

        if(!f.exists() && !f.mkdirs()) {
            throw new RuntimeException("Error al crear el directorio de galeria");
        }

        return f;
    }

    /**
     * Permite tomar el video desde la cámara y luego guardarla en la galería
     */
    protected void takeVideo() {

        // The file is not created here; the camera app writes to it through EXTRA_OUTPUT.
        File fOutVideo = new File(getGaleriaDir(), generateVideoFilename());
        // Stored before launching so that the result handler and onSavedInstance can find the
        // file.
        m_sVideoLocalPath = fOutVideo.getAbsolutePath();

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fOutVideo));

        // Hacemos activity.start... y abortamos la acción
        // hasta que vuelva a activity.onActivityResult
        activity.startActivityForResult(takeVideoIntent, REQUEST_TAKE_VIDEO);

    }

    /**
     * Gestiona los resultados de las acciones de tomar o seleccionar un video de la galería para
     * guardarla en la ruta definida en la función getGaleriaRelativePath()
     */
    public boolean manageActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns true for both of this class's request codes whatever the result. That includes a
        // cancel, which triggers no listener callback. False tells the caller the request belongs
        // elsewhere.
        boolean isHandled = true;

        if (requestCode == REQUEST_SELECT_VIDEO) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                // Obtenemos la ruta absoluta del vídeo seleccionado desde
                // el content:// de Android obtenido como resultado
                final Uri selectedImageUri = data.getData();
                // A null or empty path, as from a content Uri that cannot be resolved to a file,
                // ends in onGetVideoError.
                final String selectedImagePath = ImagePickerUtils.getPath(getContext(), selectedImageUri);

                if (!StringUtils.isEmpty(selectedImagePath)) {
                    // ahora se crea un fichero donde se va a almacenar y
                    // la copiamos a galería
                    File fOutVideo = new File(getGaleriaDir(), generateVideoFilename());
                    // The picked video is copied, not referenced, so on success the listener gets
                    // a file inside getGaleriaDir().
                    try {
                        FileUtils.copyFile(new File(selectedImagePath), fOutVideo);
                    } catch (IOException e) {
                        LogUtils.e("Error al copiar el vídeo:" + e.getMessage());

                        if (listener != null) {
                            listener.onGetVideoError();
                        }
                        // A failed copy reports an error and stops; no thumbnail is attempted.
                        return isHandled;
                    }

                    // obtenemos el thumbnail del video si así lo desean
                    String videoThumbnailPath = null;
                    if (isRetrieveVideoThumbnail()) {
                        videoThumbnailPath = retrieveVideoThumbnail(fOutVideo.getAbsolutePath());
                    }

                    if (listener != null) {
                        listener.onGetVideoFile(fOutVideo.getAbsolutePath(), videoThumbnailPath);
                    }
                } else {
                    if (listener != null) {
                        listener.onGetVideoError();
                    }
                }
            }
        } else if (requestCode == REQUEST_TAKE_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                // After a restore this path comes from the saved Bundle. If it is empty, the
                // result is dropped without any callback.
                if (!StringUtils.isEmpty(m_sVideoLocalPath)) {

                    // obtenemos el thumbnail del video si así lo desean
                    String videoThumbnailPath = null;
                    if (isRetrieveVideoThumbnail()) {
                        videoThumbnailPath = retrieveVideoThumbnail(m_sVideoLocalPath);
                    }
                    if (listener != null) {
                        listener.onGetVideoFile(m_sVideoLocalPath, videoThumbnailPath);
                    }
                }
            }
        } else {
            // ninguna de las peticiones fue contestada
            isHandled = false;
        }

        return isHandled;
    }

    /**
     * Obtiene los thumbnails del video seleccionado en la ruta devuelta
     * @param videoLocalPath    ruta local donde se encuentra el video
     * @return ruta local donde se ha almacenado el thumbnail
     */
    protected String retrieveVideoThumbnail(String videoLocalPath) {

        // createVideoThumbnail returns null when no frame can be decoded. Null is then passed on
        // as the thumbnail path.
        Bitmap thumbAux = ThumbnailUtils.createVideoThumbnail(videoLocalPath,
                MediaStore.Video.Thumbnails.MINI_KIND);

        if (thumbAux != null) {

            // preparamos el fichero donde se va a almacenar el thumbnail
            final File thumbFile = new File(getThumbnailVideoDir(), generateThumbnailVideoFilename());

            // se almacena el nuevo thumbnail
            if(!thumbFile.exists()) {
                // An existing file with the same name is left untouched and null is returned.
                // Names only change once per second.
                try {
                    FileOutputStream fOut = new FileOutputStream(thumbFile);
                    // JPEG at quality 85. Any write error is printed and turns into a null result.
                    thumbAux.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                    fOut.flush();
                    fOut.close();

                    return thumbFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Obtiene una ruta local para almacenar el fichero de video, el nombre se genera de manera
     * automática combinando el prefijo "video_" con la fecha y hora actual.
     * @return ruta local hacia el fichero de video
     */
    protected String generateVideoFilename() {

        // calculamos un nuevo nombre para el fichero
        Calendar c = Calendar.getInstance();
        // Year, month, day, 24-hour clock, minute and second, each zero-padded, so two different
        // seconds never give the same digits.
        StringBuilder fileBuilder = new StringBuilder();
        fileBuilder.append("video_")
                .append(String.format("%tY%<tm%<td%<tH%<tM%<tS", c))
                .append(".mp4");

        return fileBuilder.toString();
    }

    /**
     * Obtiene una ruta local para almacenar el fichero de imagen (thumbnail), el nombre se genera de manera
     * automática combinando el prefijo "image_" con la fecha y hora actual.
     * @return ruta local hacia el fichero de imagen
     */
    protected String generateThumbnailVideoFilename() {

        // calculamos un nuevo nombre para el fichero
        Calendar c = Calendar.getInstance();
        // Same scheme as generateVideoFilename, so a video and its thumbnail made in the same
        // second share the same digits.
        StringBuilder fileBuilder = new StringBuilder();
        fileBuilder.append("image_")
                .append(String.format("%tY%<tm%<td%<tH%<tM%<tS", c))
                .append(".jpg");

        return fileBuilder.toString();
    }

    /**
     * Comprueba los permisos de escritura en la galería del teléfono para permitir la selección
     * del vídeo.
     */
    private void checkGalleryPermissions() {
        // comprobación en tiempo de ejecución de permisos
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The answer arrives as REQUEST_GALLERY_PERMISSION in manageOnRequestPermissionsResult,
        // which then shows the dialog.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // No hay permisos, hay que pedirlos. Cuando se respondan se pedirán los de la cámara
            String PERMISSIONS_GALERIA = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ActivityCompat.requestPermissions(activity, new String[] {
                    PERMISSIONS_GALERIA },
                    REQUEST_GALLERY_PERMISSION);
        } else {
            // permisos ok, se llama al diálogo
            showPickImageDialog();
        }
    }

    /**
     * Comprueba los permisos de cámara para permitir la captura de vídeos
     */
    private void checkCameraPermissions() {
        // comprobación en tiempo de ejecución de los permisos de la cámara >M
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);

        // The answer arrives as REQUEST_CAMERA_PERMISSION. If granted, recording starts from
        // manageOnRequestPermissionsResult.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // No hay permisos, hay que pedirlos.
            String PERMISSIONS_CAMARA = Manifest.permission.CAMERA;
            ActivityCompat.requestPermissions(activity, new String[] {
                            PERMISSIONS_CAMARA },
                    REQUEST_CAMERA_PERMISSION);
        } else {
            // permisos ok, se llama a la cámara
            takeVideo();
        }
    }

    /**
     * Comprueba el resultado obtenido en las peticiones de permisos tanto para la cámara como para
     * la galería. Si han sido aceptados, pasaremos a hacer la acción correspondiente (grabar
     * un vídeo o seleccionarlo de la galería).
     * Los permisos se deben definir en el AndroidManifest pero tmabién se deberán comprobar
     * en tiempo de ejecución. Para ello, se debe utilizar el método sobreescrito en los
     * activities y fragments: onRequestPermissionsResult
     * @return true si el permiso ha sido concedido y la acción gestionada, false en otro caso
     */
    public boolean manageOnRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {

        boolean isHandled = true;

        // si el permiso no se concede, se cae hasta el caso por defecto
        switch (requestCode) {
            // There is no break after the if. A denied or cancelled gallery request falls into the
            // camera case, whose test fails the same way, and then into default, so false is
            // returned. Only a grant breaks out with true.
            case REQUEST_GALLERY_PERMISSION:
                // Si la petición fue cancelada, grantResults estará vacío.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // ahora llamamos al diálogo de tomar el vídeo de la camara o galería
                    showPickImageDialog();
                    break;
                }

            case REQUEST_CAMERA_PERMISSION:
                // Si la petición fue cancelada, grantResults estará vacío.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permisos ok, se llama a la cámara
                    takeVideo();
                    break;
                }

            // Reached for unknown request codes and for any denial.
            default:
                // la petición no fue contestada
                isHandled = false;
                break;
        }

        return isHandled;
    }

    /**
     * Guarda la ruta del vídeo en curso en el estado de la instancia
     * @param savedInstanceState    estado donde se guarda la ruta
     */
    public void onSavedInstance(Bundle savedInstanceState) {
        // en el caso de que el dispositivo gire se manejarán estos datos salvados y se
        // podrá volver a obtener el vídeo.
        if (!StringUtils.isEmpty(m_sVideoLocalPath)) {
            // Written only when a path is pending. If the key is absent on restore, the field
            // keeps whatever it already holds.
            savedInstanceState.putString(KEY_VIDEOMANAGER_ABSOLUTE_PATH, m_sVideoLocalPath);
        }
    }

    /**
     * Recupera la ruta del vídeo en curso desde el estado guardado
     * @param savedInstanceState    estado guardado, puede ser null
     */
    public void onRestoredInstance(Bundle savedInstanceState) {
        // Called from the constructor. A Bundle without the key leaves the path null.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_VIDEOMANAGER_ABSOLUTE_PATH)) {
            m_sVideoLocalPath = savedInstanceState.getString(KEY_VIDEOMANAGER_ABSOLUTE_PATH);
            LogUtils.d("PhotoManager - Absolute Path Restored->" + m_sVideoLocalPath);
        }
    }

    /*----------------------------------------------------
      ABSTRACT METHODS
      ---------------------------------------------------*/
    /**
     * Texto a mostrar en la opción de tomar el video de la galería
     * @return {@code String} Texto informativo de la opción Tomar el video desde la
     * galería
     */
    public abstract String getGalleryOptionString();

    /**
     * Texto a mostrar en lo opción de grabar el vídeo mediante la cámara
     * @return {@code String} Texto informativo de la opción Grabar el vídeo desde la
     * cámara
     */
    public abstract String getCameraOptionString();

    /**
     * Texto de información sobre la elección del vídeo desde la cámara o desde
     * la galería
     * @return {@code String} Texto sobre la elección del vídeo desde la cámara o galería
     */
    public abstract String getChooseFromString();

    /**
     * Ruta relativa donde se va a almacenar el vídeo que se capture mediante la cámara del terminal
     * o que se obtiene desde la galería del terminal. La ruta se concatena a la ruta externa
     * de vídeos: Environment.DIRECTORY_MOVIES
     * @return {@code String} ruta relativa a añadir a DIRECTORY_MOVIES
     */
    public abstract String getGaleriaRelativePath();

    /**
     * Ruta relativa, dentro del directorio externo de ficheros de la aplicación, donde se
     * almacenan los thumbnails de los vídeos
     * @return {@code String} ruta relativa de los thumbnails
     */
    public abstract String getThumbnailRelativePath();

}
