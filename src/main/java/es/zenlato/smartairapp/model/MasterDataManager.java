/*
 * Keeps the app's master data lists in memory (error codes, model infos, offices, office types,
 * user types and app infos) and stores them as lists of JSON strings through MyApplicationCache.
 * Every getter except getAppInfos returns the in-memory list when it holds at least one item, and
 * otherwise decodes the cached strings into a new list. Setters only change memory and the save
 * methods only write the cache, so a caller that wants both must call each. Every entity converts
 * itself with its own toJSON and fromJSON.
 */
package es.zenlato.smartairapp.model;

import es.zenlato.smartairapp.MyApplicationCache;

import java.util.ArrayList;
import java.util.Iterator;

public class MasterDataManager {

	/**
	 * Shared instance, created lazily by getInstance and also written by the constructor.
	 */
	private static MasterDataManager _INSTANCE;

	private ArrayList<ErrorCode> mErrorCodes = new ArrayList<ErrorCode>();
	private ArrayList<ModelInfo> mModelInfos = new ArrayList<ModelInfo>();
	private ArrayList<Office> mOffices = new ArrayList<Office>();
	private ArrayList<OfficeType> mOfficeTypes = new ArrayList<OfficeType>();
	private ArrayList<SmartAirUserType> mSmartAirUserTypes = new ArrayList<SmartAirUserType>();
	private ArrayList<AppInfo> mAppInfos = new ArrayList<AppInfo>();

	/**
	 * Registers itself as the shared instance, so building a manager directly with new replaces
	 * the instance that every later getInstance call returns.
	 */
	public MasterDataManager(){
		_INSTANCE = this;
		mErrorCodes = new ArrayList<ErrorCode>();
	}

	public static MasterDataManager getInstance(){
		if (_INSTANCE == null) {
			_INSTANCE = new MasterDataManager();
		}
		return _INSTANCE;
	}

	public ArrayList<ErrorCode> getErrorCodes() {
		// A null or empty in-memory list falls back to the cache, and the decoded list is not
		// stored back. Each such call decodes the cache again and returns a new list whose changes
		// are not kept. Example: after setErrorCodes with an empty list, every call reads the
		// cache.
		return mErrorCodes != null && mErrorCodes.size() != 0 ? mErrorCodes : retrieveErrorCodesFromCache();
	}

	public void setErrorCodes(ArrayList<ErrorCode> errorCodes) {
		mErrorCodes = errorCodes;
	}

	public ArrayList<ModelInfo> getModelInfos() {
		return mModelInfos != null && mModelInfos.size() != 0 ? mModelInfos : retrieveModelInfosFromCache();
	}

	public void setModelInfos(ArrayList<ModelInfo> modelInfos) {
		mModelInfos = modelInfos;
	}

	public ArrayList<Office> getOffices() {
		return mOffices != null && mOffices.size() != 0 ? mOffices : retrieveOfficesFromCache();
	}

	public void setOffices(ArrayList<Office> offices) {
		mOffices = offices;
	}

	public ArrayList<OfficeType> getOfficeTypes() {
		return mOfficeTypes != null && mOfficeTypes.size() != 0 ? mOfficeTypes : retrieveOfficeTypesFromCache();
	}

	public void setOfficeTypes(ArrayList<OfficeType> officeTypes) {
		mOfficeTypes = officeTypes;
	}

	public ArrayList<SmartAirUserType> getSmartAirUserTypes() {
		return mSmartAirUserTypes != null && mSmartAirUserTypes.size() != 0 ? mSmartAirUserTypes : retrieveSmartAirUserTypesFromCache();
	}

	public void setSmartAirUserTypes(ArrayList<SmartAirUserType> smartAirUserTypes) {
		mSmartAirUserTypes = smartAirUserTypes;
	}

	/**
	 * Unlike the other getters, this one has no cache fallback: it returns the field as set, which
	 * may be empty or null.
	 */
	public ArrayList<AppInfo> getAppInfos() {
		return mAppInfos;
	}

	public void setAppInfos(ArrayList<AppInfo> appInfos) {
		mAppInfos = appInfos;
	}

	//CACHE
	public void saveErrorCodesToCache(ArrayList<ErrorCode> errorCodes){

		// A null list saves nothing and leaves the earlier cached list in place. Otherwise toJSON
		// is called on every element, so a null element throws, and a failed conversion adds null
		// to the string list. An empty list is saved as an empty list.
		if (errorCodes != null) {
			ArrayList<String> jsonErrorStringRepresentation = new ArrayList<String>();
			ErrorCode aux;
			Iterator<ErrorCode> iterator = errorCodes.iterator();

			while (iterator.hasNext()) {
				aux = iterator.next();
				String jsonErrorCode = aux.toJSON();
				jsonErrorStringRepresentation.add(jsonErrorCode);
			}

			MyApplicationCache.getInstance().saveErrorCodesArrayList(jsonErrorStringRepresentation);
		}
	}

	/**
	 * Returns an empty list, not null, when the cache has nothing. An entry that fails to parse
	 * becomes a null element, so the result keeps the cached size and order. Example: three cached
	 * strings with one malformed give three elements, one of them null.
	 */
	public ArrayList<ErrorCode> retrieveErrorCodesFromCache(){
		ArrayList<ErrorCode> errorCodes = new ArrayList<ErrorCode>();
		ArrayList<String> jsonErrorStringRepresentation = MyApplicationCache.getInstance().getErrorCodesAsStringArrayList();

		if (jsonErrorStringRepresentation != null) {
			Iterator<String> iterator = jsonErrorStringRepresentation.iterator();
			ErrorCode aux;
			String jsonError;

			while (iterator.hasNext()) {
				jsonError = iterator.next();
				aux = new ErrorCode().fromJSON(jsonError);
				errorCodes.add(aux);
			}
		}
		return errorCodes;
	}

	//CACHE
	public void saveModelInfosToCache(ArrayList<ModelInfo> modelInfos){

		// Same pattern as for error codes: null input writes nothing, and each element is
		// converted with its own toJSON.
		if (modelInfos != null) {
			ArrayList<String> jsonModelInfosStringRepresentation = new ArrayList<String>();
			ModelInfo aux;
			Iterator<ModelInfo> iterator = modelInfos.iterator();

			while (iterator.hasNext()) {
				aux = iterator.next();
				String jsonModelInfo = aux.toJSON();
				jsonModelInfosStringRepresentation.add(jsonModelInfo);
			}

			MyApplicationCache.getInstance().saveModelInfosArrayList(jsonModelInfosStringRepresentation);
		}
	}

	/**
	 * Decodes the cached model info strings in order into a new list; the list is never null, but
	 * malformed entries give null elements.
	 */
	public ArrayList<ModelInfo> retrieveModelInfosFromCache(){
		ArrayList<ModelInfo> modelInfos = new ArrayList<ModelInfo>();
		ArrayList<String> jsonModelInfoStringRepresentation = MyApplicationCache.getInstance().getModelInfosAsStringArrayList();

		if (jsonModelInfoStringRepresentation != null) {
			Iterator<String> iterator = jsonModelInfoStringRepresentation.iterator();
			ModelInfo aux;
			String jsonModelInfo;

			while (iterator.hasNext()) {
				jsonModelInfo = iterator.next();
				aux = new ModelInfo().fromJSON(jsonModelInfo);
				modelInfos.add(aux);
			}
		}
		return modelInfos;
	}

	public void saveOfficesToCache(ArrayList<Office> offices){

		// Null input writes nothing; otherwise each office is stored as its JSON string, in list
		// order.
		if (offices != null) {
			ArrayList<String> jsonOfficesStringRepresentation = new ArrayList<String>();
			Office aux;
			Iterator<Office> iterator = offices.iterator();

			while (iterator.hasNext()) {
				aux = iterator.next();
				String jsonOffice = aux.toJSON();
				jsonOfficesStringRepresentation.add(jsonOffice);
			}

			MyApplicationCache.getInstance().saveOfficesArrayList(jsonOfficesStringRepresentation);
		}
	}

	/**
	 * Returns a new list, empty when nothing is cached; an entry that fails to parse stays in the
	 * list as null.
	 */
	public ArrayList<Office> retrieveOfficesFromCache(){
		ArrayList<Office> offices = new ArrayList<Office>();
		ArrayList<String> jsonOfficesStringRepresentation = MyApplicationCache.getInstance().getOfficesAsStringArrayList();

		if (jsonOfficesStringRepresentation != null) {
			Iterator<String> iterator = jsonOfficesStringRepresentation.iterator();
			Office aux;
			String jsonOffice;

			while (iterator.hasNext()) {
				jsonOffice = iterator.next();
				aux = new Office().fromJSON(jsonOffice);
				offices.add(aux);
			}
		}
		return offices;
	}

	public void saveOfficeTypesToCache(ArrayList<OfficeType> officeTypes){

		// Null input writes nothing; otherwise each office type is stored as its JSON string.
		if (officeTypes != null) {
			ArrayList<String> jsonOfficeTypesStringRepresentation = new ArrayList<String>();
			OfficeType aux;
			Iterator<OfficeType> iterator = officeTypes.iterator();

			while (iterator.hasNext()) {
				aux = iterator.next();
				String jsonOfficeType = aux.toJSON();
				jsonOfficeTypesStringRepresentation.add(jsonOfficeType);
			}

			MyApplicationCache.getInstance().saveOfficeTypesArrayList(jsonOfficeTypesStringRepresentation);
		}
	}

	/**
	 * Returns a new list, empty when nothing is cached; malformed entries become null elements.
	 */
	public ArrayList<OfficeType> retrieveOfficeTypesFromCache(){
		ArrayList<OfficeType> officeTypes = new ArrayList<OfficeType>();
		ArrayList<String> jsonOfficeTypesStringRepresentation = MyApplicationCache.getInstance().getOfficeTypesAsStringArrayList();

		if (jsonOfficeTypesStringRepresentation != null) {
			Iterator<String> iterator = jsonOfficeTypesStringRepresentation.iterator();
			OfficeType aux;
			String jsonOfficeType;

			while (iterator.hasNext()) {
				jsonOfficeType = iterator.next();
				aux = new OfficeType().fromJSON(jsonOfficeType);
				officeTypes.add(aux);
			}
		}
		return officeTypes;
	}

	public void saveSmartAirUserTypesToCache(ArrayList<SmartAirUserType> smartAirUserTypes){

		// Null input writes nothing; otherwise each user type is stored as its JSON string.
		if (smartAirUserTypes != null) {
			ArrayList<String> jsonSmartAirUserTypesStringRepresentation = new ArrayList<String>();
			SmartAirUserType aux;
			Iterator<SmartAirUserType> iterator = smartAirUserTypes.iterator();

			while (iterator.hasNext()) {
				aux = iterator.next();
				String jsonSmartAirUserType = aux.toJSON();
				jsonSmartAirUserTypesStringRepresentation.add(jsonSmartAirUserType);
			}

			MyApplicationCache.getInstance().saveSmartAirUserTypesArrayList(jsonSmartAirUserTypesStringRepresentation);
		}
	}

	/**
	 * Returns a new list, empty when nothing is cached; malformed entries become null elements.
	 */
	public ArrayList<SmartAirUserType> retrieveSmartAirUserTypesFromCache(){
		ArrayList<SmartAirUserType> smartAirUserTypes = new ArrayList<SmartAirUserType>();
		ArrayList<String> jsonSmartAirUserTypesStringRepresentation = MyApplicationCache.getInstance().getSmartAirUserTypesAsStringArrayList();

		if (jsonSmartAirUserTypesStringRepresentation != null) {
			Iterator<String> iterator = jsonSmartAirUserTypesStringRepresentation.iterator();
			SmartAirUserType aux;
			String jsonSmartAirUserTypes;

			while (iterator.hasNext()) {
				jsonSmartAirUserTypes = iterator.next();
				aux = new SmartAirUserType().fromJSON(jsonSmartAirUserTypes);
				smartAirUserTypes.add(aux);
			}
		}
		return smartAirUserTypes;
	}


	/**
	 * Saves every app info, although retrieveAppInfoFromCache reads back only the first one.
	 */
	public void saveAppInfosToCache(ArrayList<AppInfo> appInfos){

		if (appInfos != null) {
			ArrayList<String> jsonAppInfosStringRepresentation = new ArrayList<String>();
			AppInfo aux;
			Iterator<AppInfo> iterator = appInfos.iterator();

			while (iterator.hasNext()) {
				aux = iterator.next();
				String jsonAppInfo = aux.toJSON();
				jsonAppInfosStringRepresentation.add(jsonAppInfo);
			}

			MyApplicationCache.getInstance().saveAppInfosArrayList(jsonAppInfosStringRepresentation);
		}
	}

	/**
	 * Returns one AppInfo built from the first cached string. With no cached list or an empty one
	 * it returns a new empty AppInfo, and if that first string fails to parse it returns null.
	 * Example: cached strings [a, b] give the parse of a only.
	 */
	public AppInfo retrieveAppInfoFromCache(){
		ArrayList<String> jsonAppInfoStringRepresentation = MyApplicationCache.getInstance().getAppInfosAsStringArrayList();

		AppInfo aux = jsonAppInfoStringRepresentation != null && jsonAppInfoStringRepresentation.size() > 0 ?
				new AppInfo().fromJSON(jsonAppInfoStringRepresentation.get(0)) : new AppInfo();
		return aux;
	}
}
