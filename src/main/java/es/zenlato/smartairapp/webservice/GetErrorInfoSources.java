/*
 * Looks up one error code in the in-memory master data and reports it through ErrorInfoListener.
 * getErrorInfo scans the list synchronously, so the callback fires before the method returns.
 */
package es.zenlato.smartairapp.webservice;

import android.content.Context;
import android.util.Log;

import es.zenlato.smartairapp.model.ErrorCode;
import es.zenlato.smartairapp.model.MasterDataManager;

import java.util.ArrayList;

public class GetErrorInfoSources {
	
	ErrorInfoListener listener = null;
	Context context = null;

	public GetErrorInfoSources(Context context, ErrorInfoListener mListener) {
		this.listener = mListener;
		this.context = context;
	}

	/**
	 * Busca en los datos maestros el error con el mismo código y family
	 * pasados por parametro
	 * 
	 * @param context
	 * @param errorName
	 * @param errorFamily
	 */
	public void getErrorInfo(Context context, String errorName,
			String errorFamily) {

		ArrayList<ErrorCode> mErrorCodeList = MasterDataManager.getInstance().getErrorCodes();
		// When the master data holds no list, no listener method is called at all.
		if (mErrorCodeList != null) {
			ArrayList<ErrorCode> resultQuery = new ArrayList<ErrorCode>();
			for (ErrorCode errorCode: mErrorCodeList){
				// Code and family are both compared ignoring case, and null entries are skipped.
				// The loop stops at the first match, so the result list holds at most one item.
				if(errorCode != null && errorCode.getCode().equalsIgnoreCase(errorName) && errorCode.getFamily().equalsIgnoreCase(errorFamily)){
					resultQuery.add(errorCode);
					break;
				}
			}

			if (resultQuery != null) {
				if(resultQuery.size()>0){
					listener.onRecoverErrorInfoSuccess(resultQuery.get(0));
				}else{
					// Reached when no entry matched both code and family.
					listener.onRecoverErrorInfoEmpty();
				}

			} else {
				listener.onRecoverErrorInfoError();
				Log.d("Brand", "Error obteniendo código de error");
			}
		}
	}

	public interface ErrorInfoListener extends ParseInterfaceBase {

		abstract void onStartRecover();

		abstract void onRecoverErrorInfoSuccess(ErrorCode errorInfoModel);

		abstract void onRecoverErrorInfoError();

		abstract void onRecoverErrorInfoEmpty();

	}

	

}
