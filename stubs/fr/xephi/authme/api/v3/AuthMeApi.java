// Stand-in for AuthMe's API (v3): the AuthMe plug-in that the stand-in server counts as enabled
// when started with the argument AuthMe.
package fr.xephi.authme.api.v3;

public class AuthMeApi {
	private static final AuthMeApi INSTANCE = new AuthMeApi();

	public static AuthMeApi getInstance() {
		return INSTANCE;
	}

	public String getPluginVersion() {
		return "5.6.0-standin";
	}
}
