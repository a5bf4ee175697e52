/*
 * Sends user data as a POST request to the update-user endpoint and reports the outcome to a
 * listener given with each call. doUpdateUserAsync stores the listener and passes the request on,
 * and processServiceResponse wraps the raw response in an UpdateUserServiceResponse for it. A
 * later call on the same instance replaces the stored listener.
 */
package es.zenlato.smartairapp.webservice.user.update;

import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirResponse;
import es.zenlato.smartairapp.utils.StaticResources;
import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirService;

/**
 * Update user data from {@link es.zenlato.smartairapp.data.UserInfo}
 */
public class UpdateUserService extends BaseLGSmartAirService {

	/**
	 * Listener of service
	 */
	private IUpdateUserServiceListener registerUserListener;

	/**
	 * Constructor
	 */
	public UpdateUserService() {
		super("UPDATE_USER_SERVICE", true);
		setServiceUrl(mBaseURLService + "/" + StaticResources.WS_UPDATE_USER);
	}

	/**
	 * Perform async request
	 */
	public void doUpdateUserAsync(UpdateUserServiceRequest updateUserRequest, IUpdateUserServiceListener listener) {
		this.registerUserListener = listener;
		processServiceRequest(updateUserRequest);
	}

	@Override
	public boolean isPost() {
		return true;
	}

	@Override
	public void processServiceResponse(
			BaseLGSmartAirResponse baseLGSmartAirResponse) {
		// With no listener set, the response is dropped.
		if (registerUserListener != null) {
			registerUserListener .onUpdateUserServiceFinished(new UpdateUserServiceResponse(baseLGSmartAirResponse));
		}
	}
}
