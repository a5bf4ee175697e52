/*
 * Looks up the size of an S3 object in the background and hands it to a listener in mebibytes,
 * truncated to two decimals. doInBackground checks connectivity, fetches the byte count through
 * getSizeOfFile and scales it. onPostExecute then picks the success or error callback by whether
 * the value is above zero. The share message, file name and path pass unchanged to whichever
 * callback fires. getSizeOfFile uses CognitoProvider's static provider, so
 * CognitoProvider.getSingletonInstance must have run first.
 */
package es.zenlato.smartairapp.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.ObjectMetadata;

import es.zenlato.smartairapp.utils.Utils;

public class AWSFileSizeDiscover extends AsyncTask<Void, Void, Float> {

	/**
	 * Bytes per mebibyte (1024 × 1024), the divisor that turns the S3 content length into the
	 * reported size.
	 */
	private static float byteSize = 1048576;

	/**
	 * Each lookup keeps its own context, names and listener, so a second one leaves a running
	 * task's untouched.
	 */
	public DiscoversizeListener mListener;
	private Context mContext = null;
	private ProgressDialog mProgressDialog = null;
	private String filePath = null;
	private String fileName = null;
	private static String AMAZON_BUCKET = "lgservice";
	private String shareMessage;

	public interface DiscoversizeListener {
		public void onDiscoverSizeSuccess(float fileSize, Context context,
				String messageToShow, String fileName, String filePath);

		public void onDiscoverSizeError(Context context, String messageToShow,
				String fileName, String filePath);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Que invoca el AWSFileSizeDiscover
	 * @param listener
	 *            Listener del AWSFileSizeDiscover
	 */
	public AWSFileSizeDiscover(Context context, String shareMessage,
			String fileName, String filePath, DiscoversizeListener listener) {
		super();
		mContext = context;
		this.filePath = filePath;
		this.fileName = fileName;
		mListener = listener;
		this.shareMessage = shareMessage;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Float doInBackground(Void... params) {

		// Check Connection Available
		if (!Utils.isConnectionAvailable(mContext)) {
			// Negative, so onPostExecute sends it to the error callback.
			return -1f;
		}
		float size = getSizeOfFile(filePath);
		// The two-decimal step truncates rather than rounds: 2,500,000 bytes gives 2.3841858, then
		// 238.41858, then 238, then 2.38. A failed lookup's -1 becomes about -0.00000095 and
		// truncates to 0. Any object under 10,486 bytes also truncates to 0, and both reach the
		// error callback.
		size = size / byteSize;

		// I obtain the first 2 decimals of the number
		return (int) (size * 100) / 100f;
	}

	@Override
	protected void onPostExecute(Float result) {
		super.onPostExecute(result);
		if (result > 0) {
			Log.d("SHARE", " Size got. ShareName: " + shareMessage);
			mListener.onDiscoverSizeSuccess(result, mContext, shareMessage,
					fileName, filePath);
		} else {
			mListener.onDiscoverSizeError(mContext, shareMessage, fileName,
					filePath);
		}

	}

	/**
	 * Builds a fresh TransferManager for each call and shuts it down in the finally block. Returns
	 * the content length, or -1 when any exception is thrown.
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
