package es.zenlato.smartairapp.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transfermanager.Download;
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
	 * These fields are static, so every instance shares them. The most recently constructed
	 * downloader sets the context, dialog, key, file and listener that any running task reads.
	 */
	public static downloadListener mListener;
	private static Context mContext = null;
	private static ProgressDialog mProgressDialog = null;
	private static String fileUrl = null;
	private static File pdfFile = null;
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
		AWSDownloader.fileUrl = fileUrl;
		AWSDownloader.pdfFile = pdfFile;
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
	 * call, from the shared Cognito provider.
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
				// Reached once the transfer reports done; its final state is not inspected here.
				return true;
			} catch (AmazonS3Exception ex) {
				Log.d("AMAZON", "AmazonS3Exception " + ex);
				return false;
			}catch (Exception ex) {
				Log.d("AMAZON", "AmazonS3Exception " + ex);
				return false;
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
			}

		return size;
	}
}
