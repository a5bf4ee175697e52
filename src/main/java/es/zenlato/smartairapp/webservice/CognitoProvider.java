/*
 * Keeps one Cognito caching credentials provider in a static field, created by the first
 * getSingletonInstance call with that call's Context. getCognitoProvider returns null until then,
 * so the S3 helpers need that call first.
 */
package es.zenlato.smartairapp.webservice;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

public class CognitoProvider {

    private static  CognitoCachingCredentialsProvider provider;

    private static CognitoProvider singletonInstance;

    public static CognitoCachingCredentialsProvider getCognitoProvider() {
        return provider;
    }

    private CognitoProvider(Context context) {
        provider = new CognitoCachingCredentialsProvider(
                context,
                "YOUR_AWS_ACCOUNT_ID",
                "YOUR_COGNITO_IDENTITY_POOL_ID",
                "YOUR_UNAUTH_ROLE_ARN",
                "YOUR_AUTH_ROLE_ARN",
                Regions.EU_WEST_1);
    }

    public static CognitoProvider getSingletonInstance(Context context) {
        // Later calls return the first instance and ignore their Context.
        if (singletonInstance == null) {
            singletonInstance = new CognitoProvider(context);
        }
        return singletonInstance;
    }

}
