/*
 * Finds a model's details in the in-memory master data by name. It reports the first
 * case-insensitive match, or the lack of one, to ModelInfoListener before returning.
 */
package es.zenlato.smartairapp.webservice;

import android.content.Context;

import es.zenlato.smartairapp.model.MasterDataManager;
import es.zenlato.smartairapp.model.ModelInfo;

import java.util.ArrayList;

public class GetModelInfoSources{
	
	ModelInfoListener listener = null;

	public GetModelInfoSources(ModelInfoListener mListener) {
		this.listener = mListener;
	}

	/**
	 * Obtener toda la información sobre el modelo.
	 * 
	 * @param model: 
	 */
	public void getModelInfoSources(Context context, String model) {
		ArrayList<ModelInfo> modelInfos = MasterDataManager.getInstance().getModelInfos();
		// A null or empty list triggers no callback. model must be non-null, since
		// equalsIgnoreCase is called on it; an entry with a null name simply fails to match.
		if (modelInfos!=null && modelInfos.size()>0){
			ArrayList<ModelInfo> resultArray = new ArrayList<ModelInfo>();
			for(ModelInfo modelInfo : modelInfos){
				if (model.equalsIgnoreCase(modelInfo.getName())){
					resultArray.add(modelInfo);
					break;
				}
			}
			if(resultArray.size()>0){
				listener.onRecoverModelInfoSuccess(resultArray.get(0));
			}else{
				listener.onRecoverModelInfoEmpty();
			}
	
		}
	}

	public interface ModelInfoListener extends ParseInterfaceBase{
		abstract void onStartRecover();
		abstract void onRecoverModelInfoSuccess(ModelInfo modelInfo);
		abstract void onRecoverModelInfoError();
		abstract void onRecoverModelInfoEmpty();
	}

}
