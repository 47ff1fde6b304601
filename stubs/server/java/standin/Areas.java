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
        new MoneyApi(server);     // jobs.md §2.E: balance, withdrawal, bills, lock reset, love value
        HomeApi home = new HomeApi(server); // jobs.md §2.B: home page, cities, messages, doctors
        new AcademicsApi(server, home); // §2.D J18, J20-J26, J31: feed, details, votes, follows, studies, comments, Q&A
        new MyListsApi(server);   // jobs.md J43-J46: my questions, shares, reads, collections, follows, feedback
        new MyApi(server);        // jobs.md §2.E J32–J37: profile, avatar, certification audits, certificate
        new PublishApi(server);   // jobs.md J27-J30: publishing, editing and continuing articles and cases
    }
}
