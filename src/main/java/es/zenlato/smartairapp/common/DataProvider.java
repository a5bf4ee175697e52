/*
 * Gets a PDF for a model, an error code, a form or a finder guide, either from a local cache
 * folder on external storage or from remote storage, and lets the user read or share it. getFile
 * checks the cache. A cached file opens the read-or-share dialog; otherwise AWSFileSizeDiscover
 * reports the remote size through onDiscoverSizeSuccess or onDiscoverSizeError, and both open the
 * download-or-share dialog. A download writes to a ".part" file through AWSDownloader, whose
 * callbacks dismiss the shared progress dialog and then rename or delete that file. Results reach
 * the caller only through providerListener.
 */
package es.zenlato.smartairapp.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.model.ErrorCode;
import es.zenlato.smartairapp.model.ModelInfo;
import es.zenlato.smartairapp.webservice.AWSDownloader;
import es.zenlato.smartairapp.webservice.AWSFileSizeDiscover;
import es.zenlato.smartairapp.webservice.AWSUrlBuilder;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Implements both callback interfaces, so the size check and the download task report back to this
 * same instance, which holds the listener.
 */
public class DataProvider implements AWSDownloader.downloadListener, AWSFileSizeDiscover.DiscoversizeListener {
    /**
     * Read once when the object is built; every cache lookup and download target is resolved under
     * this directory.
     */
    String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
    private Context mContext;
    public providerListener mListener = null;
    /**
     * Static, so it holds the dialog most recently made by onCreateDialog across all instances.
     * The download callbacks dismiss whatever this holds, so onCreateDialog must run before a
     * download starts.
     */
    private static ProgressDialog mProgressDialog;
    /**
     * Added to a document's file name while it downloads; the file takes its own name only once
     * complete.
     */
    private static final String PART_SUFFIX = ".part";


    /**
     * Tipos de documentos técnicos que es posible solicitar.
     */
    public enum TECHNICAL_DOC_TYPE {
        /**
         * All seven values have a case in getTechnicalDoc. Most map to a MODEL_INFO key with the
         * same letters, but MI maps to URL_MI, whose value is "MIS".
         */
        CE, FT, MI, MS, MU, PDB, EE
    }

    /**
     * Interfaz para notificar el resultado de obtener los documentos.
     */
    public interface providerListener {
        void onProvideSuccess(String path);
        void onProvideError();
        void onProvideExit();
    }

    /**
     * This context supplies the read dialog's message, the plain download message and the
     * download's progress dialog. Each request method takes its own context for the choice dialogs
     * and the share intent.
     */
    public DataProvider(Context context, providerListener listener) {
        this.mContext = context;
        mListener = listener;
    }

    /**
     * Obtenemos el file con el doctype y el objeto de ModelInfo
     * @param doctype
     * @param model
     */
    public void getTechnicalDoc(TECHNICAL_DOC_TYPE doctype, final ModelInfo model, Context context) {

        // Each case builds the remote path from the technical-doc folder, the type key and the
        // model's file name. It caches the file locally under that file name plus ".pdf", and
        // builds a share text that ends in " )" after the model name.
        switch (doctype) {
            case EE:

                String path_ee = AWSUrlBuilder.getUrlTechnicaldoc(Constants.TECHCNICAL_DOC_PATH, Constants.MODEL_INFO.URL_EL, model.getEeFile());
                Log.d("EE", "path_ee: " + path_ee);
                // Example: a model whose energy-label file is "abc" is cached as "abc.pdf" in the
                // app folder.
                getFile(path_ee, model.getEeFile() + ".pdf", context.getString(R.string.share_message_energy_label_reference) + " " + model.getName() + " )", context);
                break;

            case CE:
                String path_ce = AWSUrlBuilder.getUrlTechnicaldoc(Constants.TECHCNICAL_DOC_PATH, Constants.MODEL_INFO.URL_CE, model.getCcFile());
                getFile(path_ce, model.getCcFile() + ".pdf", context.getString(R.string.share_message_ce_certificate_reference) + " " + model.getName() + " )", context);
                break;

            case FT:
                String path_ft = AWSUrlBuilder.getUrlTechnicaldoc(Constants.TECHCNICAL_DOC_PATH, Constants.MODEL_INFO.URL_FT, model.getFtFile());
                getFile(path_ft, model.getFtFile() + ".pdf", context.getString(R.string.share_message_technical_sheet_reference) + " " + model.getName() + " )", context);
                break;

            case MI:
                String path_mi = AWSUrlBuilder.getUrlTechnicaldoc(Constants.TECHCNICAL_DOC_PATH, Constants.MODEL_INFO.URL_MI, model.getMisFile());
                getFile(path_mi, model.getMisFile() + ".pdf", context.getString(R.string.share_message_installation_manual_reference) + " " + model.getName() + " )", context);
                break;

            case MS:
                String path_ms = AWSUrlBuilder.getUrlTechnicaldoc(Constants.TECHCNICAL_DOC_PATH, Constants.MODEL_INFO.URL_MS, model.getMsFile());
                getFile(path_ms, model.getMsFile() + ".pdf", context.getString(R.string.share_message_service_manual_reference) + " " + model.getName() + " )", context);
                break;

            case MU:
                String path_mu = AWSUrlBuilder.getUrlTechnicaldoc(Constants.TECHCNICAL_DOC_PATH, Constants.MODEL_INFO.URL_MU, model.getMuFile());
                getFile(path_mu, model.getMuFile() + ".pdf", context.getString(R.string.share_message_user_manual_reference) + " " + model.getName() + " )", context);
                break;

            case PDB:
                String path_pdb = AWSUrlBuilder.getUrlTechnicaldoc(Constants.TECHCNICAL_DOC_PATH, Constants.MODEL_INFO.URL_PDB, model.getPdbFile());
                getFile(path_pdb, model.getPdbFile() + ".pdf", context.getString(R.string.share_message_pdb_reference)+ " " + model.getName() + " )", context);
                break;
        }
    }

    /**
     * The finder guides get both the remote path and the local file name from AWSUrlBuilder, so no
     * ".pdf" is added here.
     */
    public void getDiscoverModelGeneral(Context context){
        String amazonPath = AWSUrlBuilder.getUrlModelFinder();
        String fileName = AWSUrlBuilder.getModelFinderFileName();
        getFile(amazonPath, fileName, context.getString(R.string.share_message_how_discover_my_model_reference), context);
    }

    public void getErrorDocument(String family, ErrorCode error, Context context) {
        Log.d("AMAZON","getErrorDocument. family: "+family);
        // The family picks the sub-folder under the error-code folder, but the local name ignores
        // it. Two families with the same error file name therefore share one cached file.
        String path_error = AWSUrlBuilder.getUrlErrorDocument(Constants.ERROR_CODE_PATH, family, error.getFile());
        Log.d("AMAZON","getUrlErrorDocument: "+path_error);
        getFile(path_error, error.getFile() + ".pdf", context.getString(R.string.share_message_error_code_reference) + " " + error.getCode() + " ) ", context);
    }

    public void getDiscoverErrorGeneral(Context context){
        String amazonPath = AWSUrlBuilder.getUrlErrorFinder();
        String fileName = AWSUrlBuilder.getErrorFinderFileName();
        getFile(amazonPath, fileName, context.getString(R.string.share_message_how_discover_error_code_reference), context);
    }

    public void getFormDocument(String docName, Context context){
        String path_form = AWSUrlBuilder.getUrlFormDocument(docName);
        getFile(path_form, docName + ".pdf", context.getString(R.string.share_message_from_lg_reference), context);
    }


    /**
     * Método que obtendrá el file localmente o en amazon.
     * @param filePath
     * @param fileName
     */
    private void getFile(final String filePath, final String fileName, final String shareMessage, final Context context){
        // The result of mkdir is ignored; for a folder that already exists it just returns false,
        // and the lookup goes ahead either way.
        File folder = new File(extStorageDirectory, Constants.APP_FILE);
        folder.mkdir();

        // Only a file with the final name counts as cached; a leftover ".part" file does not.
        final File pdfFile = new File(folder, fileName);

        //Comprobamos que el file existe en local.
        if(pdfFile.exists()){
            launchSendOrRead(context, shareMessage, pdfFile, filePath);
        } else {
            // The size check runs asynchronously. It carries the context, share message, name and
            // path, so its callback can open the download dialog without any state kept here.
            new AWSFileSizeDiscover(context, shareMessage, fileName, filePath, this).execute();
        }

    }

    /**
     * Creamos la alerta con las opciones:
     *      - Compartir: Se ejecuta un ShareIntent con la url del archivo.
     *      - Descargar: Descargamos el archivo (si no existe ya en local) y lo entregamos al listener.
     * @param message
     */
    public void launchShareOrDownloadDialog(final Context context, final String shareMessage, String message, final String fileName, final String filePath){

        // Both size-check callbacks end here; only the message differs, with or without the size.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.alert_button_download, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {

                // The file may have appeared since getFile looked, so the cache is checked again
                // on click; if the file exists it is handed over without a download.
                File folder = new File(extStorageDirectory, Constants.APP_FILE);
                folder.mkdir();
                final File pdfFile = new File(folder, fileName);
                if (pdfFile.exists()) {
                    Log.d("AMAZON", " " + fileName + " already exist");
                    mListener.onProvideSuccess(pdfFile.getPath());
                } else {
                    Log.d("AMAZON", " " + fileName + " not exist yet locally. Create and download");
                    try {
                        // The download goes to an empty ".part" file made first, so neither a
                        // running nor an interrupted download is taken for a cached document.
                        // onDownloadSuccess gives it the document's name; onDownloadError deletes it.
                        File partFile = new File(folder, fileName + PART_SUFFIX);
                        partFile.createNewFile();
                        // The progress dialog is made before the task starts, so the download
                        // callbacks find one to dismiss through the static field.
                        ProgressDialog pDialog = onCreateDialog(mContext);
                        // The callbacks expect the ".part" path back: onDownloadSuccess strips the
                        // suffix from it to get the final name.
                        new AWSDownloader(mContext, pDialog, filePath, partFile, DataProvider.this).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the empty ".part" file cannot be made, no progress dialog is shown
                        // and no download starts.
                        mListener.onProvideError();
                    }
                }
            }
        });

        builder.setNegativeButton(R.string.alert_button_share, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mListener.onProvideExit();
                // Shares a link to the remote document, made by prefixing the path with the
                // storage root, so sharing needs no download.
                launchShareIntent(context, shareMessage, getCompleteDocumentPath(filePath));
            }
        });

        AlertDialog dialog = builder.create();
        // Every dismissal calls onProvideExit, including the one that follows a button click. A
        // listener can therefore get onProvideExit after onProvideSuccess, or twice after sharing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mListener.onProvideExit();
            }
        });
        dialog.show();
    }

    public void launchSendOrRead(final Context context, final String shareMessage, final File pdfFile, final String filePath)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The message comes from the constructor's context, while the dialog itself uses the
        // request's context.
        builder.setMessage(mContext.getResources().getString(R.string.alert_msg_send_or_read));
        builder.setPositiveButton(R.string.alert_button_read, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                mListener.onProvideSuccess(pdfFile.getPath());
            }
        });

        builder.setNegativeButton(R.string.alert_button_share, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mListener.onProvideExit();
                launchShareIntent(context, shareMessage, getCompleteDocumentPath(filePath));
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mListener.onProvideExit();
            }
        });
        dialog.show();
    }

    /*
      * Mostrar un ProgressDialog
      */
     private static ProgressDialog onCreateDialog(Context context) {
         mProgressDialog = new ProgressDialog(context);
         mProgressDialog.setMessage("Downloading file..");
         mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
         mProgressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_drawable));
         // Not cancelable, so the dialog stays up until a download callback dismisses it.
         mProgressDialog.setCancelable(false);
         mProgressDialog.show();
         return mProgressDialog;
     }


    /**
     * Cerramos el ProgressDialog y comprobamos si se ha descargado correctamente:
     *      - OK: entregamos la ruta del archivo al listener.
     *      - KO: notificamos el error al listener.
     * @param filePath
     */
    @Override
    public void onDownloadSuccess(String filePath) {
        // Dismissed first, so the dialog closes whatever the outcome.
        mProgressDialog.dismiss();
        // An empty path from the downloader counts as a failure even on the success callback, and
        // so does a ".part" file that cannot take the document's name.
        File pdfFile = new File(filePath.replaceFirst(Pattern.quote(PART_SUFFIX) + "$", ""));
        // Success is reported only after the rename works, so the listener never gets the path of
        // a file still named ".part".
        if(!TextUtils.isEmpty(filePath) && new File(filePath).renameTo(pdfFile)) {
            mListener.onProvideSuccess(pdfFile.getPath());
        } else {
            mListener.onProvideError();
        }
    }

    /**
     * En el caso de descarga erronea borraremos el archivo.
     */
    @Override
    public void onDownloadError(String filePath) {
        // Removes the partial or empty ".part" file.
        File file = new File(filePath);
        // The result of delete is ignored; the listener is told of the error even if the file
        // stays.
        file.delete();
        mProgressDialog.dismiss();
        mListener.onProvideError();
    }

    /**
     * The second argument goes after the introduction text and the third after the "here"
     * indicator. Both callers pass the share message second and the full remote URL third.
     */
    public void launchShareIntent(Context context, String filename, String message){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_message_introduction) + " " + filename + " " + context.getString(R.string.share_message_here_indicator) + message);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);

    }

    public String getCompleteDocumentPath(String relativePath){
        // Joins the two strings directly; AMAZON_ROOT ends in "/", so relativePath is added as
        // given.
        return Constants.AMAZON_ROOT+relativePath;
    }


    @Override
    public void onDiscoverSizeSuccess(float size, Context context, String shareMessage, String fileName, String filePath) {
        // The float is printed as is between the two message halves; for example, a size of 2.5
        // shows as "2.5".
        String message = context.getResources().getString(R.string.alert_msg_share_or_download_file_size_first) + " " + size + " " +
                context.getResources().getString(R.string.alert_msg_share_or_download_file_size_second);
        launchShareOrDownloadDialog(context, shareMessage, message, fileName, filePath);
    }

    @Override
    public void onDiscoverSizeError(Context context, String shareMessage, String fileName, String filePath) {
        // If the size check fails, the plain message is used, so the user can still download or
        // share.
        String message = mContext.getResources().getString(R.string.alert_msg_share_or_download_file);
        launchShareOrDownloadDialog(context, shareMessage, message, fileName, filePath);
    }

}
