package es.zenlato.smartairapp.webservice.user.update;

/**
 * Receives the update result; the response passed in is never null.
 */
public interface IUpdateUserServiceListener {
	/**
	 * Called when finished request
	 * @param response Response of the request
	 */
	public void onUpdateUserServiceFinished(UpdateUserServiceResponse response);
}
