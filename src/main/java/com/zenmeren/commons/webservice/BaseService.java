/*
 * Keeps one service's version and payload in the shared application cache and holds its last
 * response in memory, tied to the version it was fetched for. The stored version sits under
 * "VERSION_" plus the id and the payload under "DATA_" plus the id, so services with different ids
 * never overwrite each other. A caller sets the version the server reports through setNewVersion,
 * asks thereIsNewVersion, and after a download calls saveInfoToCache and saveNewVersionToCache.
 * setLastResponse tags the response with the current newVersion, so getLastResponse hands it back
 * only while newVersion is still that value.
 */
package com.zenmeren.commons.webservice;

import com.zenmeren.commons.BaseApplicationCache;
import com.zenmeren.commons.utils.LogUtils;

import java.io.IOException;

public class BaseService {

	protected String id;
	protected String newVersion;
	/**
	 * Version newVersion held when setLastResponse last ran; getLastResponse compares against it.
	 */
	protected String lastVersionResponse;
	protected BaseServiceResponse lastResponse;
	protected String serviceUrl;

	public BaseService(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLastVersion() {
		return BaseApplicationCache.getCurrent().getString("VERSION_"+this.id);
	}
	public void setLastVersion(String lastVersion) {
		BaseApplicationCache.getCurrent().saveString("VERSION_"+this.id, lastVersion);
	}
	public void clearLastVersion() {
		BaseApplicationCache.getCurrent().removeKey("VERSION_"+this.id);
	}
	public String getNewVersion() {
		return newVersion;
	}
	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public void saveNewVersionToCache() {
		this.setLastVersion(this.newVersion);
	}
	public void saveInfoToCache(byte[] content) {
		try {
			BaseApplicationCache.getCurrent().saveFile("DATA_" + this.id, content);
		} catch (IOException e) {
			LogUtils.e(e);
		}
	}
	/**
	 * Returns null if loading throws IOException, which is logged rather than propagated.
	 */
	public byte[] getInfoFromCache() {
		byte[] content = null;
		try {
			content = BaseApplicationCache.getCurrent().loadFile("DATA_" + this.id);
		} catch (IOException e) {
			LogUtils.e(e);
		}
		return content;
	}

	/**
	 * True when no version is stored yet; false when one is stored and newVersion is null or equal
	 * to it. For example, stored "3" and new "4" gives true, and stored "3" and new "3" gives
	 * false.
	 */
	public boolean thereIsNewVersion() {
		boolean isNewVersion = true;
		String lastVersion = this.getLastVersion();
		if (lastVersion != null) {
			if (newVersion == null) {
				isNewVersion = false;
			} else if (lastVersion.equals(newVersion)) {
				isNewVersion = false;
			}
		}
		return isNewVersion;
	}

	public BaseServiceResponse getLastResponse() {
		if ((lastVersionResponse != null) && lastVersionResponse.equals(this.newVersion))
			return lastResponse;
		else
			return null;
	}
	/**
	 * Call setNewVersion first, because the response is tagged with whatever newVersion holds at
	 * this moment.
	 */
	public void setLastResponse(BaseServiceResponse lastResponse) {
		this.lastResponse = lastResponse;
		this.lastVersionResponse = this.newVersion;
	}
	public boolean hasCachedResponse()
	{
		return (this.getLastResponse() != null);
	}

	public String getServiceUrl()
	{
		return serviceUrl;
	}
	public void setServiceUrl(String serviceUrl){
		this.serviceUrl = serviceUrl;
	}

}
