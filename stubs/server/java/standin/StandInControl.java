/*
 * Test / launcher API of the stand-in backend (StandInServer, the stand-in for the app's backend,
 * which can't be had). The running server is registered under this interface in the platform
 * MBeanServer as "standin:type=StandInServer", so code in any class loader (Robolectric's sandbox,
 * the launcher) reaches the same server.
 */
package standin;

import java.util.List;

public interface StandInControl {
    /** The SMS code currently valid for (phone, type), or null. Types: 1 reset, 2 register, 4 balance lock. */
    String smsCode(String phone, int type);
    /** Sets the "latest" app version (the app itself is 214: higher shows the update dialog); versionName may be null. */
    void setLatestVersion(int code, String versionName, boolean force);
    /** Kills every session: the next session request answers "401", as after a server-side timeout. */
    void expireSessions();
    /** Back to the seed state. */
    void reset();
    /** "METHOD path -> code" of every request so far (newest last). */
    List<String> log();
}
