/*
 * Sends a UserInfo to the register or update service asynchronously and turns each response into
 * one of two UserServiceListener callbacks. Both methods are static and report to the static
 * listener, which the constructor replaces. Callbacks therefore go to whichever listener was set
 * most recently, even for requests started before it was set. A ManageParseUsers must be
 * constructed before either call. A null user starts no request and fires no callback.
 */
package es.zenlato.smartairapp.webservice;

import android.util.Log;

import com.zenmeren.commons.utils.StringUtils;

import es.zenlato.smartairapp.MyApplicationCache;
import es.zenlato.smartairapp.data.UserInfo;
import es.zenlato.smartairapp.utils.JSONResources;
import es.zenlato.smartairapp.webservice.user.register.IRegisterUserServiceListener;
import es.zenlato.smartairapp.webservice.user.register.RegisterUserService;
import es.zenlato.smartairapp.webservice.user.register.RegisterUserServiceRequest;
import es.zenlato.smartairapp.webservice.user.register.RegisterUserServiceResponse;
import es.zenlato.smartairapp.webservice.user.update.IUpdateUserServiceListener;
import es.zenlato.smartairapp.webservice.user.update.UpdateUserService;
import es.zenlato.smartairapp.webservice.user.update.UpdateUserServiceRequest;
import es.zenlato.smartairapp.webservice.user.update.UpdateUserServiceResponse;

import org.json.JSONObject;

public class ManageParseUsers{

	/**
	 * Shared by every instance and both static methods; each constructor call overwrites it.
	 */
	static UserServiceListener listener = null;

	public ManageParseUsers(UserServiceListener mListener) {
		listener = mListener;
	}

	/**
	 * Guarda el nuevo usuario en el servidor.
	 * 
	 * @param mUser
	 *            : Usuario a copiar en el servidor
	 */
	public static void saveNewUserToServer(UserInfo mUser) {
		if (mUser != null) {
			
			RegisterUserService registerUserService = new RegisterUserService();
			registerUserService.doRegisterUserAsync(new RegisterUserServiceRequest(mUser), new IRegisterUserServiceListener(){

				@Override
				public void onRegisterUserServiceFinished(RegisterUserServiceResponse responseData) {
					if (responseData != null) {

						if (responseData.isSuccess()) {

						// The stored token is cleared first. A successful registration whose
						// response lacks AuthToken, or has it as JSON null, therefore leaves an
						// empty token rather than an older one.
						MyApplicationCache.getInstance().saveAuthToken("");

							if (responseData.getData() != null) {

								// The service's data is expected to be a JSONObject; the cast
								// throws for any other type.
								JSONObject response = (JSONObject)responseData.getData();

								if (response != null && response.has(JSONResources.User.AuthToken) && !response.isNull(JSONResources.User.AuthToken)) {
									MyApplicationCache.getInstance().saveAuthToken(response.optString(JSONResources.User.AuthToken));
								}
							}

							Log.d("LOGIN", "User created succesfully");
							listener.onSaveUserInParseSucces();

						}else{
							// Any response not marked successful, whatever its code, takes the
							// error callback; the message is only logged.
							Log.d("LOGIN", "Error creating user: " + StringUtils.getStringNullSafe(responseData.getResponseCodeMessage()));
							listener.onSaveUserInParseError();
						}

					}else{
						Log.d("LOGIN", "Error creating user: null response ");
						listener.onSaveUserInParseError();
					}
				}});

		}
	}

	public static void updateUserInServer(UserInfo mUser) {
		if (mUser != null) {

			UpdateUserService updateUsservice = new UpdateUserService();

			updateUsservice.doUpdateUserAsync(new UpdateUserServiceRequest(mUser), new IUpdateUserServiceListener(){

				@Override
				public void onUpdateUserServiceFinished(UpdateUserServiceResponse responseData) {

					if (responseData != null) {

						if (responseData.isSuccess()) {

							Log.d("UPDATE", "User updated succesfully");
							// Update reports through the same two callbacks as registration, so
							// the listener cannot tell which request finished.
							listener.onSaveUserInParseSucces();

						}else{
							Log.d("UPDATE", "Error updating user: " + StringUtils.getStringNullSafe(responseData.getResponseCodeMessage()));
							listener.onSaveUserInParseError();
						}

					}else{
						Log.d("UPDATE", "Error updating user: null response ");
						listener.onSaveUserInParseError();
					}
				}});
		}
	}



	public interface UserServiceListener extends ParseInterfaceBase{

		abstract void onSaveUserInParseSucces();

		abstract void onSaveUserInParseError();

	}


}
