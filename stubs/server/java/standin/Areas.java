/*
 * The endpoint areas of the stand-in backend (see StandInServer). A new area is a class whose
 * constructor registers its routes with server.get/post (and server.onReset for its own state);
 * list it here.
 */
package standin;

final class Areas {
    private Areas() { }

    static void install(StandInServer server) {
        new AccountApi(server);   // jobs.md §2.A: login, logout, SMS, register, passwords
        new PublicApi(server);    // /public/pub/**: reference data, about pages, version
        new MyApi(server);        // jobs.md §2.E J32–J37: profile, avatar, certification audits, certificate
    }
}
