/*
 * The endpoint areas of the stand-in backend (see StandInServer). A new area is a class whose
 * constructor registers its routes with server.get/post (and server.onReset for its own state);
 * list it here.
 */
package standin;

final class Areas {
    private Areas() { }

    static void install(StandInServer server) {
        new AccountApi(server);   // login, logout, SMS, register, passwords
        new PublicApi(server);    // /public/pub/**: reference data, about pages, version
        new PatientApi(server);   // service applications, projects, pass/unPass
        new MoneyApi(server);     // balance, withdrawal, bills, lock reset, love value
        HomeApi home = new HomeApi(server); // home page, cities, messages, doctors
        new AcademicsApi(server, home); // feed, details, votes, follows, studies, comments, Q&A
        new MyListsApi(server);   // my questions, shares, reads, collections, follows, feedback
        new MyApi(server);        // profile, avatar, certification audits, certificate
        new PublishApi(server);   // publishing, editing and continuing articles and cases
    }
}
