/*
 * Registers a user with the stub web service through ManageParseUsers and then sends updates. An
 * update with the auth token the registration cached must be stored under that token. An update
 * with an unknown cached token must be refused and leave the stored user as it was. Answers come
 * back to the listener asynchronously, so every server call is followed by a wait until the heard
 * field is set.
 */
package es.zenlato.smartairapp.webservice;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.MyApplicationCache;
import es.zenlato.smartairapp.data.UserInfo;
import server.WebService;

public class ManageParseUsersTest extends AppTest {

    /** The last result heard: "success" or "error". */
    private volatile String heard;

    /**
     * Clears heard before creating the listener, so the next waitFor stops only on the answer to
     * the request that follows.
     */
    private void listen() {
        heard = null;
        new ManageParseUsers(new ManageParseUsers.UserServiceListener() {
            public void onSaveUserInParseSucces() {
                heard = "success";
            }

            public void onSaveUserInParseError() {
                heard = "error";
            }

            public void onUnavailableConnection() {
                heard = "offline";
            }
        });
    }

    @Test
    public void theUserIsUpdatedOnlyWithItsToken() {
        UserInfo user = storeUser(2, false);
        user.setLastName("Lopez");
        user.setPassword("ana@example.com");
        // The stub web service refuses a user whose type is not 1 if it has no company.
        user.setCompany("Frio SL");
        listen();
        ManageParseUsers.saveNewUserToServer(user);
        waitFor(() -> heard != null);
        // The token the registration left in the cache is the key under which WebService.USERS
        // holds this user.
        String token = MyApplicationCache.getInstance().getAuthToken();

        user.setProvince("Madrid");
        listen();
        ManageParseUsers.updateUserInServer(user);
        waitFor(() -> heard != null);
        assertEquals("success", heard);
        // The stub stores the whole posted JSON under the token, so the new province reads back
        // from it.
        assertEquals("Madrid", WebService.USERS.get(token).get("province").getAsString());

        // An unknown token makes the stub answer 401, which the listener must hear as an error,
        // while the stored user keeps Madrid.
        MyApplicationCache.getInstance().saveAuthToken("not-a-token");
        user.setProvince("Sevilla");
        listen();
        ManageParseUsers.updateUserInServer(user);
        waitFor(() -> heard != null);
        assertEquals("error", heard);
        assertEquals("Madrid", WebService.USERS.get(token).get("province").getAsString());
    }
}
