package es.zenlato.smartairapp.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transfermanager.Download;
import com.amazonaws.mobileconnectors.s3.transfermanager.Transfer.TransferState;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferProgress;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.ObjectMetadata;

import es.zenlato.smartairapp.utils.Utils;

import java.io.File;

/**
 * Downloads one S3 object from AMAZON_BUCKET into a local file off the main thread. It then
 * reports the result to the listener, along with the file's path.
 */
public class AWSDownloader extends AsyncTask<Void, Void, Boolean> {
	
	/**
	 * Each downloader keeps its own context, dialog, key, file and listener, so a second one
	 * leaves a running task's untouched.
	 */
	public downloadListener mListener;
	private Context mContext = null;
	private ProgressDialog mProgressDialog = null;
	private String fileUrl = null;
	private File pdfFile = null;
	private static String AMAZON_BUCKET = "lgservice";

	
	public interface downloadListener {
		public void onDownloadSuccess(String filePath);
		public void onDownloadError(String filePath);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param context Que invoca el AWSDownloader
	 * @param listener Listener del AWSDownloader
	 */
	public AWSDownloader(Context context, ProgressDialog dialog, String fileUrl, File pdfFile, downloadListener listener) {
		super();
		mContext = context;
		mListener = listener;
		mProgressDialog = dialog;
		this.fileUrl = fileUrl;
		this.pdfFile = pdfFile;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();


	}



	@Override
	protected Boolean doInBackground(Void... params) {

		// Check Connection Available
		if (!Utils.isConnectionAvailable(mContext)) {
			return false;
		}
		return downloadAmazonfile(mContext,fileUrl,pdfFile, mProgressDialog);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		// Runs on the main thread. Both outcomes pass the same local path, so a listener tells
		// success from failure only by which method is called.
		if (result) {
			mListener.onDownloadSuccess(pdfFile.getPath());
		} else {
			mListener.onDownloadError(pdfFile.getPath());
		}

	}
	
	
	/**
	 * Blocks the calling thread until the transfer ends. A new TransferManager is built on each
	 * call, from the shared Cognito provider, and shut down when the call ends.
	 */
	public static Boolean downloadAmazonfile (Context context,String fileUrl, File pdfFile,final ProgressDialog progressDialog){
		// S3 set up
		CognitoCachingCredentialsProvider credentialsProvider = CognitoProvider.getCognitoProvider();
		TransferManager transferManager = new TransferManager(credentialsProvider);

			try {
				Log.d("AMAZON", "Download from amazon "+fileUrl + ", directory: "+pdfFile);
				
				Download download = transferManager.download(AMAZON_BUCKET, fileUrl, pdfFile);
				
				final TransferProgress progress = download.getProgress();
				// Polls without sleeping. The percentage is a double from 0 to 100 that is cut to
				// an int, so 42.7 shows as 42.
				while (!download.isDone()) {
					progressDialog.setProgress((int)progress.getPercentTransferred());
				}
				// A transfer that failed or was canceled is done too; only a completed one counts.
				return download.getState() == TransferState.Completed;
			} catch (AmazonS3Exception ex) {
				Log.d("AMAZON", "AmazonS3Exception " + ex);
				return false;
			}catch (Exception ex) {
				Log.d("AMAZON", "AmazonS3Exception " + ex);
				return false;
			} finally {
				transferManager.shutdownNow();
			}
		
	}

	/**
	 * Returns the object's content length in bytes, or -1 when the lookup throws.
	 */
	public long getSizeOfFile(String fileUrl) {
		// S3 set up
		CognitoCachingCredentialsProvider credentialsProvider = CognitoProvider
				.getCognitoProvider();
		TransferManager transferManager = new TransferManager(credentialsProvider);

		long size = -1;
			try {
				Log.d("AMAZON", "Get Size of " + fileUrl);
				ObjectMetadata metadata = transferManager.getAmazonS3Client().getObjectMetadata(AMAZON_BUCKET, fileUrl);

				Log.d("AMAZON", "Trying to get size: " + metadata.getContentLength());

				return metadata.getContentLength();
			} catch (AmazonS3Exception ex) {
				Log.d("AMAZON",
						"GetSize AmazonS3Exception: " + ex.getErrorMessage() + " , "
								+ ex.getMessage());
			} catch (Exception e) {
				Log.d("AMAZON", "GetSize Exception: " + e.getLocalizedMessage());
			} finally {
				transferManager.shutdownNow();
			}

		return size;
	}
}
