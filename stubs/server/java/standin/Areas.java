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
        new PatientApi(server);   // jobs.md J19: service applications, E61, E62, pass/unPass
        new AcademicsApi(server); // jobs.md §2.D J20-J26, J31: feed, details, votes, studies, comments, Q&A
        new PublishApi(server);   // jobs.md J27-J30: publishing, editing and continuing articles and cases
    }
}
