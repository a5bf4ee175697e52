package es.zenlato.smartairapp.webservice.user.update;

import es.zenlato.smartairapp.MyApplicationCache;
import es.zenlato.smartairapp.data.UserInfo;
import es.zenlato.smartairapp.webservice.base.BaseLGSmartAirRequest;
import es.zenlato.smartairapp.webservice.base.HttpHeader;

/**
 * Request of update user data service
 */
public class UpdateUserServiceRequest extends BaseLGSmartAirRequest {

	/**
	 * User data to be sent
	 */
	private UserInfo mUserInfo;

	/**
	 * Constructor
	 * @param userInfo Object which contains user data, which wants to be
	 *                 updated
	 */
	public UpdateUserServiceRequest(UserInfo userInfo) {
		mUserInfo = userInfo;
		// The token is read once here, so a request built before a token change still sends the
		// old one.
		setHeader(new HttpHeader("Auth-Token", MyApplicationCache.getInstance()
				.getAuthToken()));
	}

	@Override
	public String getJSON() {
		// A null user sends an empty body.
		return mUserInfo != null ? mUserInfo.toJson() : "";
	}

}
